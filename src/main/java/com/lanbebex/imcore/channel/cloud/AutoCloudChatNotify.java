/*
 * Callback contract for automatic sync: one call when it starts and one when a conversation's
 * messages arrive.
 */
package com.lanbebex.imcore.channel.cloud;

import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.YWMessage;

import java.util.List;

public interface AutoCloudChatNotify {
    
    public void onStartAutoSync(IWxCallback callback);
    
    public void onFinishSync(String conversationId, int syncType, List<YWMessage> messageList, IWxCallback callback);

}
