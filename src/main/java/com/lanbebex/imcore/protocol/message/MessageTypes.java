/*
 * Defines numeric type codes for protocol messages as static constants, and each value shown is
 * distinct, so no two kinds of message share a code.
 */
package com.lanbebex.imcore.protocol.message;

public class MessageTypes {

    /**
     * 公钥协商请求
     */
    public static final short PUBLIC_KEY_REQUEST = 1;

    /**
     * 登录请求：进行密码校验以及连接绑定
     */
    public static final short LOGIN_REQUEST = 3;

    /**
     * 发送消息
     */
    public static final short SEND_MESSAGE = 9;

    /**
     * 接收消息
     */
    public static final short PUSH_MESSAGE = 0xb;

    /**
     * 标记已读
     */
    public static final short MARKD_READED = 0xf;

    /**
     * 获取离线消息
     */
    public static final short RETURN_MESSAGE = 10;

    /**
     * 获取已读消息列表
     * */
    public static final short RETURN_READ_MESSAGE = 22;

    /**
     * Declared int rather than short like the other codes, so storing it in a short variable needs
     * an explicit cast.
     */
    public static final int EXCEPTION_MESSAGE = 13;

    public static final short LOGIN_RESPONSE = 4;

    public static final short CONTACT_FRIENDSHIP_NOTIFY = 20;

    /**
     * 公钥协商回复
     */
    public static final short PUBLIC_KEY_RESPONSE = 2;
    /**
     * web端发送过来的正在输入消息的类型
     * */
    public static final short NATIVE_MSG_TYPE_STATE = 10002;

    /**
     * 发送已读消息
     * */
    public static final short SEND_READ_MESSAGE = 21;
}
