/*
 * Runs as a foreground service with a low-importance notification and offers a static switch that
 * starts or stops another service. On creation it enters the foreground, and from API 18 it also
 * starts InnerService. InnerService enters the foreground under the same notification id, stops
 * itself at once, and removes that notification in onDestroy. Of the IService hooks only
 * doWhenCreate acts, starting this service through the application instance.
 */
package com.lanbebex.steel.libutils.business;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.lanbebex.steel.libutils.R;
import com.lanbebex.steel.libutils.WuageBaseApplication;

/**
 * 该Service会帮助原生Service保活
 * */
public class KeepAliveService extends Service implements IService {
    public static final String KEEP_ALIVE_SERVICE_ACTION = "com.wuage.keepalive_service";
    private static final int NOTIFICATION_ID = 0x3f9;
    private static final String CHANNEL_ID = "com.wuage.keepalive_channel";
    /**
     * Process-wide flag flipped by trigger; it records what trigger last requested, not whether
     * the service is running.
     */
    private static boolean start = false;

    @Override
    public void doWhenCreate() {
        Intent intent = new Intent(WuageBaseApplication.instance, KeepAliveService.class);
        // Exceptions from startService are swallowed, so a refused start is silent.
        try {
            WuageBaseApplication.instance.startService(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean checkBeforeStart(Intent intent, int startId) {
        return false;
    }

    @Override
    public void doWhenStart(Intent intent, int startId) {
    }

    @Override
    public void doWhenDestroy() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundCompat();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Alternates between starting and stopping the service, beginning with a start, and returns
     * the new flag, true right after a start.
     */
    public static boolean trigger(Context context) {
        Context appContext = context.getApplicationContext();
        if (!start) {
            appContext.startService(new Intent(appContext, WuageService.class));
        } else {
            appContext.stopService(new Intent(appContext, WuageService.class));
        }
        start ^= true;
        return start;
    }

    private void startForegroundCompat() {
        // Below API 18 a bare Notification is used; from 18 on the built notification is used and
        // InnerService is started as well.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else {
            startForeground(NOTIFICATION_ID, fadeNotification(this));
            startService(new Intent(this, InnerService.class));
        }
    }

    private static Notification fadeNotification(Context context) {
        // From Android 8.0 the system rejects a foreground notification without a channel and a
        // small icon, and the app crashes; the low channel shows it without sound or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "后台运行", NotificationManager.IMPORTANCE_LOW));
            return new Notification.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.app_statu_icon).build();
        }
        Notification notification = new Notification();
        return notification;

    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Uses the same NOTIFICATION_ID as the outer service, and stopSelf in onCreate ends it right
     * after it enters the foreground.
     */
    public static class InnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
            startForeground(NOTIFICATION_ID, fadeNotification(this));
            stopSelf();
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

}
