package com.lanbebex.steel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The system's notification shade and clipboard for the start command. Each notification the app
 * posts (or posts again in its place) is printed with a number, its title and its text; tapping
 * it sends its content intent, as the shade does, and takes it away if it cancels itself on a tap
 * (FLAG_AUTO_CANCEL). While the app's notifications are off in the system settings the shade
 * shows none of them, as a phone's. The clipboard prints what the app put there last.
 */
final class SystemUi {

    private final Context context;
    private final NotificationManager notifications;
    /** every notification seen, in the order posted: its number is its place here, from 1 */
    private final List<StatusBarNotification> posted = new ArrayList<>();

    SystemUi(Context context) {
        this.context = context;
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Prints the notifications posted since the last look.
     */
    void showNotifications() {
        if (!notifications.areNotificationsEnabled()) {
            return;
        }
        for (StatusBarNotification shown : shadowOf(notifications).getActiveNotifications()) {
            if (find(shown.getNotification()) == null) {
                posted.add(shown);
                Notification notification = shown.getNotification();
                System.out.println("notification " + posted.size() + ": "
                        + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /**
     * "notification N": the user taps the notification of that number in the shade.
     */
    void tap(int number) {
        StatusBarNotification shown = number >= 1 && number <= posted.size() ? posted.get(number - 1) : null;
        if (shown == null || !isActive(shown.getNotification())) {
            throw new IllegalArgumentException("notification " + number + " is not in the shade");
        }
        Notification notification = shown.getNotification();
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notifications.cancel(shown.getTag(), shown.getId());
        }
        try {
            if (notification.contentIntent != null) {
                notification.contentIntent.send();
            }
        } catch (PendingIntent.CanceledException e) {
            // a one-shot intent that was sent before: the tap opens nothing, as on a device
        }
    }

    /**
     * "clipboard": what the clipboard holds.
     */
    void printClipboard() {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        System.out.println("clipboard: " + (clip == null || clip.getItemCount() == 0 ? "(empty)"
                : clip.getItemAt(0).coerceToText(context)));
    }

    private StatusBarNotification find(Notification notification) {
        for (StatusBarNotification seen : posted) {
            if (seen.getNotification() == notification) {
                return seen;
            }
        }
        return null;
    }

    private boolean isActive(Notification notification) {
        for (StatusBarNotification shown : shadowOf(notifications).getActiveNotifications()) {
            if (shown.getNotification() == notification) {
                return true;
            }
        }
        return false;
    }
}
