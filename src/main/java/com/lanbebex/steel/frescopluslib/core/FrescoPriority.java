/*
 * Holds two int constants, LOW and HIGH, for priority values.
 */
package com.lanbebex.steel.frescopluslib.core;

public final class FrescoPriority {
    public static final int LOW  = 0x0100;
    public static final int HIGH = 0x0101;
}
