package com.lanbebex.steel.v2.utils.http;

/**
 * A reply whose code is not 600, carrying the reply's code and message.
 */
public class ResultException extends RuntimeException {

    private int code;
    private String msg;

    public ResultException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
