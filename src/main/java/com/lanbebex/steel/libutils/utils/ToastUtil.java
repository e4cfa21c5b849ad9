/*
 * Wraps Toast.makeText so every toast is made on the application context, and each overload
 * returns quietly for a null context; the text overloads also skip empty text, and the resource
 * overloads resolve the string first.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts shown on the application context, so a finishing activity does not leak or lose them.
 * An empty text shows nothing.
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // Resolving here and calling the text overload means an empty resource string is dropped
        // too.
        showToast(context, context.getString(resId), duration);
    }

    public static void showToastInCenter(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), context.getString(resId), duration);
        // Gravity CENTER with zero offsets moves the toast from its default position to the middle
        // of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
