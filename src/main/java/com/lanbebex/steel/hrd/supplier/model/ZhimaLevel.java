package com.lanbebex.steel.hrd.supplier.model;

/**
 * 芝麻信用等级, from the lowest to the highest.
 */
public enum ZhimaLevel {
    BB,
    BBB,
    A,
    AA,
    AAA
}
