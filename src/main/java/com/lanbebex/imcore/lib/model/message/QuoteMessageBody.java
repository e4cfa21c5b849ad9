/*
 * Read-only content of a quote card. It holds a head title; a body with a title, content and
 * key-value attribute rows; separate buttons for the sender and the receiver; and a list of tags.
 * Every field has only a getter.
 */
package com.lanbebex.imcore.lib.model.message;

import java.util.List;

/**
 * 报价卡片消息（子类型72）的内容
 */
public class QuoteMessageBody {

    private String head;            //卡片标题
    private BodyBean body;          //询价内容
    private LinkBean fromLink;      //发送方看到的按钮
    private LinkBean toLink;        //接收方看到的按钮
    private List<String> tags;      //标签

    public String getHead() {
        return head;
    }

    public BodyBean getBody() {
        return body;
    }

    public LinkBean getFromLink() {
        return fromLink;
    }

    public LinkBean getToLink() {
        return toLink;
    }

    public List<String> getTags() {
        return tags;
    }

    public static class BodyBean {
        private String title;
        private String content;
        /**
         * attrs is a list of key-value rows rather than a map, so row order is kept and the same
         * key can appear more than once.
         */
        private List<AttrsBean> attrs;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<AttrsBean> getAttrs() {
            return attrs;
        }

        public static class AttrsBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * 卡片底部的按钮：文字和点击打开的地址
     */
    public static class LinkBean {
        private String text;
        private String appUrl;

        public String getText() {
            return text;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
