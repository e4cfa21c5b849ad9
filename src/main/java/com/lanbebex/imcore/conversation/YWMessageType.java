/*
 * Groups the message state enums. DownloadState has a single value. ReadState and SendState each
 * pair every constant with an int code and offer a lookup from int back to enum.
 */
package com.lanbebex.imcore.conversation;

/**
 * 消息的各种状态，value 存入消息表的 read_status / send_status 列
 */
public class YWMessageType {

    /**
     * 文件（语音、图片）下载状态
     */
    public enum DownloadState {
        init
    }

    /**
     * 已读状态
     */
    public enum ReadState {
        init(0),
        read(1);

        private final int value;

        ReadState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 未知的值当作 init
         */
        public static ReadState valueOf(int value) {
            // This is a linear search over values(). For example, 1 gives read, while 7 matches
            // nothing and returns init. The method takes an int, so the enum's own valueOf(String)
            // still exists beside it.
            for (ReadState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return init;
        }
    }

    /**
     * 发送状态
     */
    public enum SendState {
        init(0),
        sending(1),
        failed(2),
        sended(3);

        private final int value;

        SendState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * 未知的值当作 init
         */
        public static SendState valueOf(int value) {
            // Same lookup as ReadState. A code of 3 gives sended, while -1 or 4 fall through to
            // init, so a bad stored code reads as not yet sent instead of throwing.
            for (SendState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return init;
        }
    }
}
