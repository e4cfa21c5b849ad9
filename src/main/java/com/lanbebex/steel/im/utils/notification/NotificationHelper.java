/*
 * Keeps five notification switches in static fields. Each setter also saves its value through
 * SharePrefManager under the key prefix followed by the current user id, so every account has its
 * own values. initNotificationSetting has to run before any setter, because it stores the context
 * that key and save use. Calling it again after an account change reloads that account's values;
 * until the first call the fields hold their defaults.
 */
package com.lanbebex.steel.im.utils.notification;

import android.content.Context;

import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;

/**
 * 消息通知设置：声音、震动、详情显示、自动回复、消息提醒，按账号存在本地配置里。
 * initNotificationSetting 在启动和登录后读取当前账号的设置，NotificationHandler 直接读 sNeedShake、sNeedSound。
 */
public class NotificationHelper {

    /**
     * Key prefixes; key appends the current user id to each one.
     */
    private static final String NEED_SOUND = "need_sound_";
    private static final String NEED_SHAKE = "need_shake_";
    private static final String NEED_DETAIL_SHOW = "need_detail_show_";
    private static final String NEED_AUTO_REPLY = "need_auto_reply_";
    private static final String NEED_REMIND = "need_remind_";

    /**
     * The application context, not the caller's, so keeping it in a static field holds no
     * activity.
     */
    public static Context context;
    /**
     * Public and read directly elsewhere; assigning them directly skips saving, so changes should
     * go through the setters.
     */
    public static boolean sNeedSound = true;
    public static boolean sNeedShake = true;
    private static boolean sNeedDetailShow = true;
    private static boolean sNeedAutoReply = false;
    /**
     * There is no setter here, so this value changes only when initNotificationSetting reads it.
     */
    private static boolean sNeedRemind = true;

    /**
     * 读取当前账号的通知设置，没有存过的取默认值（声音、震动、详情、提醒开，自动回复关）
     */
    public static void initNotificationSetting(Context cont) {
        context = cont.getApplicationContext();
        SharePrefManager manager = SharePrefManager.getInstance(context);
        sNeedSound = manager.getBoolean(key(NEED_SOUND), true);
        sNeedShake = manager.getBoolean(key(NEED_SHAKE), true);
        sNeedDetailShow = manager.getBoolean(key(NEED_DETAIL_SHOW), true);
        sNeedAutoReply = manager.getBoolean(key(NEED_AUTO_REPLY), false);
        sNeedRemind = manager.getBoolean(key(NEED_REMIND), true);
    }

    /**
     * The user id is read on every call, so a save after an account switch goes to the new
     * account's key even before the fields are reloaded.
     */
    private static String key(String name) {
        return name + AccountHelper.getInstance(context).getUserId();
    }

    private static void save(String name, boolean value) {
        SharePrefManager.getInstance(context).putBoolean(key(name), value);
    }

    public static boolean getNeedSound() {
        return sNeedSound;
    }

    public static void setNeedSound(boolean needSound) {
        // Memory is updated before storage, so readers of the field see the new value at once.
        sNeedSound = needSound;
        save(NEED_SOUND, needSound);
    }

    public static boolean getNeedShake() {
        return sNeedShake;
    }

    public static void setNeedShake(boolean needShake) {
        sNeedShake = needShake;
        save(NEED_SHAKE, needShake);
    }

    public static boolean getNeedDetailShow() {
        return sNeedDetailShow;
    }

    public static void setNeedDetailShow(boolean needDetailShow) {
        sNeedDetailShow = needDetailShow;
        save(NEED_DETAIL_SHOW, needDetailShow);
    }

    public static boolean getNeedAutoReply() {
        return sNeedAutoReply;
    }

    public static void setNeedAutoReply(boolean needAutoReply) {
        sNeedAutoReply = needAutoReply;
        save(NEED_AUTO_REPLY, needAutoReply);
    }

    /**
     * 消息提醒总开关，关闭时（静音模式）不发通知
     */
    public static boolean getNeedRemind() {
        return sNeedRemind;
    }
}
