/*
 * Static holder for the application context, set by IMAccount.init and checked by
 * IMAccount.getInstance, and for a stored server time.
 */
package com.lanbebex.imcore;

import android.content.Context;

/**
 * 服务常用Util方法提供者
 */
public class IMSysUtil {

    /**
     * 全局的ApplicationContext,使用前要注意确保sAppContext不为空
     */
    public static Context sAppContext = null;

    /**
     * 服务器同步时间
     */
    private static long sServerTime = 0;

    public static void getServerTime() {
    }

    public static void setServerTime(long serverTime) {
        IMSysUtil.sServerTime = serverTime;
    }
}
