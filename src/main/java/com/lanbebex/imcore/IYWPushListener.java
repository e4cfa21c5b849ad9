package com.lanbebex.imcore;

import com.lanbebex.imcore.contact.IContact;
import com.lanbebex.imcore.conversation.YWMessage;

/**
 * <p>
 * 监听消息推送给消息监听者，参数包含两个 1st：会话对象 ，2nd：消息本身。
 * @see YWMessage
 * </p>
 */
public interface IYWPushListener {

    /**
     * 新消息推送回调
     *
     * @param contact 会话对象
     * @param message 新消息
     */
    void onPushMessage(IContact contact, YWMessage message);

}
