/*
 * Read-only content of an auto-reply message: a list of segments. Each segment has a prefix, text,
 * a type that marks it clickable, an opType that picks the click action, and a DataBean with the
 * member id, question id or link that an action may need.
 */
package com.lanbebex.imcore.lib.model.message;

import java.util.List;

/**
 * 智能回复消息（子类型71）的内容：一段段文字，其中一些可以点击
 */
public class AutoReplyQuestions implements IMessageInnerContent {

    private List<AutoReplyContent> autoReplys;

    public List<AutoReplyContent> getAutoReplys() {
        return autoReplys;
    }

    /**
     * 一段回复
     */
    public static class AutoReplyContent {
        private String prefix;      //前缀，例如序号
        private String text;        //文字
        private int type;           //1 可点击的问题，其他为普通文字
        private int opType;         //点击后：0 打开链接，1 打开与某人的聊天，2 发送这个问题
        private DataBean data;

        public String getPrefix() {
            return prefix;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public int getOpType() {
            return opType;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * 点击用到的数据
         */
        public static class DataBean {
            private String memberId;
            /**
             * questionId is an int, so it defaults to 0 when absent. A missing id cannot be told
             * apart from a real id of 0.
             */
            private int questionId;
            private String linkUrl;

            public String getMemberId() {
                return memberId;
            }

            public int getQuestionId() {
                return questionId;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
