/*
 * Stand-in for Tencent Mars (com.tencent.mars.app.AppLogic), which is not served. Only the members
 * that imcore/net/NetworkChannelMarsImpl uses.
 */
package com.tencent.mars.app;

public class AppLogic {

    private static volatile ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        AppLogic.callBack = callBack;
    }

    /**
     * The client version written into every frame header, 0 while no callback is set.
     */
    public static int getClientVersion() {
        ICallBack cb = callBack;
        return cb == null ? 0 : cb.getClientVersion();
    }

    public static class AccountInfo {
    }

    public static class DeviceInfo {
    }

    public interface ICallBack {
        AccountInfo getAccountInfo();

        int getClientVersion();

        String getAppFilePath();

        DeviceInfo getDeviceType();
    }
}
