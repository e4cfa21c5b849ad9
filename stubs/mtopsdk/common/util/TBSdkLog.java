// Stand-in for mtopsdk.common.util.TBSdkLog of Alibaba's mtop SDK (not served): its log switch.
package mtopsdk.common.util;

public class TBSdkLog {

    private static boolean printLog = true;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }
}
