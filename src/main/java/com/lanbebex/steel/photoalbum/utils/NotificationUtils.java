/*
 * Answers whether the app may post notifications, as reported by NotificationManagerCompat; a null
 * context yields false instead of throwing.
 */
package com.lanbebex.steel.photoalbum.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        boolean result = managerCompat.areNotificationsEnabled();
        return result;
    }
}
