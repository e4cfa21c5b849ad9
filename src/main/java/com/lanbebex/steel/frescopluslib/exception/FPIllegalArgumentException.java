/*
 * An IllegalArgumentException subclass that only passes its message to the parent.
 */
package com.lanbebex.steel.frescopluslib.exception;

public class FPIllegalArgumentException extends IllegalArgumentException {

    public FPIllegalArgumentException(String detailMessage) {
        super(detailMessage);
    }
}
