/*
 * Callback told of a dismissal, receiving an untyped Object argument.
 */
package com.lanbebex.steel.libview.pickerview.listener;

/**
 * 对话框关闭
 */

public interface OnDismissListener {
    void onDismiss(Object o);
}
