/*
 * Distinct int constants, implicitly public static final, used as request and result codes.
 */
package com.lanbebex.steel.v2.common;

/**
 * 全局唯一常量值
 */
public interface ContactIntf {
    int REQUEST_CODE = 10000;
    int RESULT_CODE = 10001;
    int SELECT_PIC_REQUEST_CODE = 20000;
    int SELECT_PIC_RESULT_CODE = 20001;
}
