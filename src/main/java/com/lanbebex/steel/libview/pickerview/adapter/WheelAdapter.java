package com.lanbebex.steel.libview.pickerview.adapter;

/**
 * Wheel adapter.
 * 选项选择器、时间选择器（除了弹出可下滑+pickview）适配器
 */

public interface WheelAdapter<T> {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * Gets the index of the given item.
     *
     * @return the item index
     */
    int indexOf(T t);
}
