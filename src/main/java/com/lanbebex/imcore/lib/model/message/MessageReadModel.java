/*
 * Read receipt payload holding a conversation id, the ids of the messages read and the receiving
 * member id, which toJson turns into JSON.
 */
package com.lanbebex.imcore.lib.model.message;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.lanbebex.steel.libutils.utils.GsonUtils;

import java.util.List;

public class MessageReadModel {
    @Expose
    private String conversationId;

    @Expose
    private List<Long> messageIds;

    @Expose
    private String receiveMemberId;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public List<Long> getMessageId() {
        return messageIds;
    }

    public void setMessageId(List<Long> messageId) {
        this.messageIds = messageId;
    }

    public void setReceiveMemberId(String receiveMemberId) {
        this.receiveMemberId = receiveMemberId;
    }

    public String toJson(){
        Gson gson = GsonUtils.getDefaultExposeGson();
        return gson.toJson(this);
    }
}
