/*
 * Unchecked exception carrying a message, raised when decoding fails.
 */
package com.lanbebex.imcore.util.codec;

/**
 * 解码异常
 */
public class DecoderException extends RuntimeException {
    public DecoderException(String msg) {
        super(msg);
    }
}
