/*
 * Wraps Activity.overridePendingTransition with named presets. Each helper passes a pair of enter
 * and exit animation resources to startActivityAnimation, where 0 means no animation on that side.
 */
package com.lanbebex.steel.libutils.utils;

import android.app.Activity;
import android.os.Build;

import com.lanbebex.steel.libutils.R;

public class ActivitySwitchUtils {

    /**
     * Calls overridePendingTransition by name through the Reflection helper, with two int
     * arguments, and ignores every exception. A failure therefore just means the default
     * transition is used.
     */
    public static void startActivityAnimation(Activity activity, int enter_anim, int exit_anim) {
        if (Build.VERSION.SDK_INT >= 5) {
            try {
                Reflection reflection = new Reflection();
                reflection.invokeMethod(activity, "overridePendingTransition", new Class[]{Integer.TYPE,
                        Integer.TYPE}, new Object[]{Integer.valueOf(enter_anim), Integer.valueOf(exit_anim)});
            } catch (Exception e) {
            }
        }
    }

    /**
     * activity切换时没有动画
     *
     * @param activity
     */
    public static void noAnimationEnter(Activity activity) {
        startActivityAnimation(activity, 0, 0);
    }

    /**
     * 渐大渐小动画
     *
     * @param activity
     */
    public static void zoomEnterAnimation(Activity activity) {
        startActivityAnimation(activity, R.anim.zoom_enter, R.anim.fade_exit);
    }

    /**
     * The exit helpers pass 0 for the enter animation, so only the leaving screen animates. Like
     * overridePendingTransition itself, they must be called right after finish() or startActivity.
     */
    public static void zoomExitAnimation(Activity activity) {
        startActivityAnimation(activity, 0, R.anim.zoom_exit);
    }

    public static void fadingInAnimation(Activity activity) {
        startActivityAnimation(activity, R.anim.fading_in, R.anim.fade_exit);
    }

    public static void fadingOutAnimation(Activity activity) {
        startActivityAnimation(activity, 0, R.anim.fading_out);
    }

    /**
     * 从底部进入的
     */
    public static void translateInAnimation(Activity activity) {
        startActivityAnimation(activity, R.anim.translate_bottom_in, R.anim.identity);
    }

    public static void translateOutAnimation(Activity activity) {
        startActivityAnimation(activity, 0, R.anim.translate_bottom_out);
    }

    /**
     * 从右侧进入的
     *
     * @param activity
     */
    public static void rightInAnimation(Activity activity) {
        startActivityAnimation(activity, R.anim.enter_right, R.anim.fading_out);
    }

    /**
     * 从右侧退出
     *
     * @param activity
     */
    public static void rightOutAnimation(Activity activity) {
        startActivityAnimation(activity, 0, R.anim.exit_right);
    }

    /**
     * 从底部进入,向底部退出
     */
    public static void bottomShowExitDownAnimation(Activity activity) {
        startActivityAnimation(activity, R.anim.enter_bottom, R.anim.exit_down);
    }
}
