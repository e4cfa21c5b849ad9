/*
 * Conversation kinds with fixed integer codes; unknow uses -1, which no other kind here uses.
 */
package com.lanbebex.imcore.conversation;

/**
 * 会话类型，value 存入会话表的 type 列
 */
public enum YWConversationType {
    unknow(-1),
    P2P(1),
    Tribe(2),
    HJTribe(3),
    SHOP(4);

    private final int value;

    YWConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
