package com.lanbebex.imcore;

import com.lanbebex.imcore.contact.IContact;
import com.lanbebex.imcore.conversation.YWMessage;

import java.util.List;

/**
 * <p>
 * 监听P2P类型的消息推送给消息监听者。
 * @see YWMessage
 * </p>
 */
public interface IYWP2PPushListener {

    /**
     * P2P消息推送回调
     *
     * @param contact  会话对象
     * @param messages 消息列表
     * @see IContact
     * @see YWMessage
     */
    void onPushMessage(IContact contact, List<YWMessage> messages);

}
