/*
 * Stand-in for Tencent Mars (com.tencent.mars.BaseEvent), which is not served. Only the members
 * that imcore/net/NetworkChannelMarsImpl calls.
 */
package com.tencent.mars;

import com.tencent.mars.stn.StnLogic;

public class BaseEvent {

    /**
     * Mars only tunes its heartbeat with this; the stand-in keeps a fixed 30 s NOOP.
     */
    public static void onForeground(boolean isForeground) {
    }

    /**
     * The network came back or changed: a long link that is wanted but down is dialled at once.
     */
    public static void onNetworkChange() {
        StnLogic.onNetworkChange();
    }
}
