/*
 * Has one method that takes an IMsg and a receiver id; it returns null.
 */
package com.lanbebex.imcore.lib.presenter.message;

import com.lanbebex.imcore.channel.message.IMsg;
import com.lanbebex.imcore.lib.model.message.Message;

public class MsgPacker {

    public Message unpackMessage(IMsg mMsg, String receiverId) {
        return null;
    }
}
