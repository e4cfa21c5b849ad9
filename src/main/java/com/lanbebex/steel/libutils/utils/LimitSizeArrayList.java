/*
 * An ArrayList whose single-element add methods consult an optional callback once an add would
 * exceed sizeLimit. The callback's answer decides whether the element is added or silently
 * dropped. Without a callback, the limit is never enforced.
 */
package com.lanbebex.steel.libutils.utils;

import java.util.ArrayList;

public class LimitSizeArrayList<E> extends ArrayList<E> {

    /**
     * transient keeps the callback out of Java serialization of the list.
     */
    private transient IExceedLimitCallback exceedLimitCallback;
    private int sizeLimit;

    public LimitSizeArrayList(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }


    @Override
    public boolean add(E object) {
        boolean continueAdd = true;
        // With a limit of 3 and 3 elements, size() + 1 = 4 > 3 triggers the callback.
        if (size() + 1 > sizeLimit && null != exceedLimitCallback) {
            continueAdd = exceedLimitCallback.exceedCallback();
        }

        if (continueAdd) {
            return super.add(object);
        } else {
            //超出限制了，但是不想清空旧数据，直接返回true

            return true;
        }
    }

    @Override
    public void add(int index, E object) {
        boolean continueAdd = true;
        if (size() + 1 > sizeLimit && null != exceedLimitCallback) {
            continueAdd = exceedLimitCallback.exceedCallback();
        }

        // When the callback refuses, the element is dropped with no signal to the caller.
        if (continueAdd) {
            super.add(index, object);
        }
    }

    public void setExceedLimitCallback(IExceedLimitCallback exceedLimitCallback) {
        this.exceedLimitCallback = exceedLimitCallback;
    }

    /**
     * 超出数量限制时回调，返回true才会继续添加新元素，返回false则丢弃新元素
     */
    public interface IExceedLimitCallback {
        boolean exceedCallback();
    }

}
