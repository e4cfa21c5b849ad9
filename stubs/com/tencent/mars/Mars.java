/*
 * Stand-in for Tencent Mars (com.tencent.mars.Mars), which is not served. Only the members that
 * imcore/net/NetworkChannelMarsImpl calls. The long link itself is in stn/LongLink.
 */
package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

import com.tencent.mars.stn.StnLogic;

public class Mars {

    public static void init(Context applicationContext, Handler handler) {
    }

    public static void onCreate(boolean isFirstStartup) {
    }

    /**
     * Tears the long link down, as Mars does when it is destroyed.
     */
    public static void onDestroy() {
        StnLogic.reset();
    }
}
