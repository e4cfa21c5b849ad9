package com.lanbebex.steel.libutils.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper for the whole process.
 */
public class UiHandler {
    private static Handler sHandler;

    public static synchronized Handler get() {
        if (sHandler == null || sHandler.getLooper() != Looper.getMainLooper()) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    /**
     * Runs at once when already on the main thread, otherwise posts it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            get().post(runnable);
        }
    }
}
