/*
 * A NullPointerException subclass whose one constructor passes the message up unchanged.
 */
package com.lanbebex.steel.frescopluslib.exception;

public class FPNullPointerException extends NullPointerException {
    public FPNullPointerException(String detailMessage) {
        super(detailMessage);
    }
}
