/*
 * Static helper that turns a string into UTF-8 bytes. A null string maps to a new empty array, so
 * callers never get null.
 */
package com.lanbebex.imcore.util.codec;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 编码
 */
public class UTF8 {

    private UTF8() {
    }

    /**
     * 字符串按UTF-8编码为字节，null 得到空数组
     */
    public static byte[] toBytes(String s) {
        if (s == null) {
            return new byte[0];
        }
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
