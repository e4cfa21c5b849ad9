/*
 * Stand-in for Tencent Mars (com.tencent.mars.sdt.SdtLogic), which is not served. The stand-in
 * runs no signal detection, so the callback is only kept.
 */
package com.tencent.mars.sdt;

public class SdtLogic {

    private static volatile ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        SdtLogic.callBack = callBack;
    }

    public interface ICallBack {
        void reportSignalDetectResults(String resultsJson);
    }
}
