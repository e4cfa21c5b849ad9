/*
 * Serializable base for card data whose compareTo always returns -1.
 */
package com.lanbebex.steel.libutils.model;

import java.io.Serializable;

public class BaseCardInfo implements Serializable,Comparable<BaseCardInfo> {
    @Override
    public int compareTo(BaseCardInfo another) {
        return  -1;
    }
}
