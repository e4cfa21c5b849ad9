/*
 * Takes the top edge of the activity's visible display frame, read from its decor view, as the
 * status bar height in pixels.
 */
package com.lanbebex.steel.libutils.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 手机等设备
 *
 */
public class PhoneUiUitls {

    /**
     * 获取状态栏高度，单位px
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Activity context) {
        View dview = context.getWindow().getDecorView();
        Rect rect = new Rect();
        dview.getWindowVisibleDisplayFrame(rect);
        int statuHeigh = rect.top;
        return statuHeigh;
    }

}
