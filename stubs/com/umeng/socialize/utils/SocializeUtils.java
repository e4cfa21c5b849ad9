// Stand-in for com.umeng.socialize.utils.SocializeUtils of the Umeng share SDK, which is not
// served.
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {

    /**
     * Dismisses the dialog if it is showing; a dialog whose window is already gone is left alone.
     */
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
