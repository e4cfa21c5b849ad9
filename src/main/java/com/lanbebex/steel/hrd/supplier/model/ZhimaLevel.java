package com.lanbebex.steel.hrd.supplier.model;

/**
 * Zhima credit levels, from the lowest to the highest.
 */
public enum ZhimaLevel {
    BB,
    BBB,
    A,
    AA,
    AAA
}
