/*
 * Hides the soft keyboard of an Activity by asking the input method service to hide input from the
 * window that holds the focused view.
 */
package com.lanbebex.steel.v2.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeybordUtil {

    /**
     * 关闭软键盘。context 须是 Activity，才能拿到当前焦点所在窗口；其他 context 不做处理。
     */
    public static void closeKeybord(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's token is used instead, so the keyboard is still
        // hidden from this activity's window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
