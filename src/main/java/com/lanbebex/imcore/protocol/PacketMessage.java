/*
 * Immutable packet made of a short type, an int status code and a json body string. The nested
 * classes give shapes for body content: ErrorPacketContent for a reply whose code is not 200, and
 * RelationshipPacketContent for a relationship push. Neither is parsed here, so callers read the
 * body into them.
 */
package com.lanbebex.imcore.protocol;

/**
 * WAG数据包：消息类型、状态码和json实体。由MessageCodec从网络消息解码得到
 */
public class PacketMessage {

    private final short type;  //消息类型
    private final int code;    //状态码，200 成功；实体为空时为 -1
    private final String body; //json实体

    public PacketMessage(short type, int code, String body) {
        this.type = type;
        this.code = code;
        this.body = body;
    }

    public short getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        // The body is printed whole, with no truncation.
        return "PacketMessage{" +
                "type:" + type +
                ", code:" + code +
                ", body:" + body +
                '}';
    }

    /**
     * 状态码不是200时的实体：{"code":..., "msg":"..."}
     */
    public static class ErrorPacketContent {
        /**
         * This code is read from the body and is a separate value from the packet's own code
         * field.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * 好友关系推送（类型20）的实体
     */
    public static class RelationshipPacketContent {
        /**
         * 1 收到申请，2 对方同意，3 对方拒绝，4 被删除，5 在其他设备同意，6 在其他设备删除，
         * 见IContactRelationChangeListener.EContactStatusNotifyType
         */
        private int opType;
        private String memberId;    //对方id
        private String info;        //申请内容
        private long timestamp;     //推送时间

        public int getOpType() {
            return opType;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getInfo() {
            return info;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
