/*
 * Message body for custom messages. It adds two fields to YWMessageBody: an int transparent flag
 * and a degrade strategy. Both are plain stored values with no checks, defaulting to 0 and null.
 */
package com.lanbebex.imcore.conversation;

import com.lanbebex.imcore.conversation.custommsg.YWDegradeStrategy;

/**
 * 自定义消息体（子类型 66、17），多了透传标记和降级策略
 */
public class YWCustomMessageBody extends YWMessageBody {

    private int transparentFlag;
    private YWDegradeStrategy degradeStrategy;

    /**
     * 1 表示透传消息，不在会话里显示
     */
    public int getTransparentFlag() {
        return transparentFlag;
    }

    public void setTransparentFlag(int transparentFlag) {
        this.transparentFlag = transparentFlag;
    }

    public YWDegradeStrategy getDegradeStrategy() {
        return degradeStrategy;
    }

    public void setDegradeStrategy(YWDegradeStrategy degradeStrategy) {
        this.degradeStrategy = degradeStrategy;
    }
}
