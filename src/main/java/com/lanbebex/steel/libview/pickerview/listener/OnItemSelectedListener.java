/*
 * Single-method callback taking an int item index; usable as a lambda.
 */
package com.lanbebex.steel.libview.pickerview.listener;

/**
 * 监听滚轮滚动停止时返回当前item的position
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
