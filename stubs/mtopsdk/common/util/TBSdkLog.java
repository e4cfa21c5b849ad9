// Stand-in for mtopsdk.common.util.TBSdkLog of Alibaba's mtop SDK (not served): its log switch, with no
// log of its own to switch.
package mtopsdk.common.util;

public class TBSdkLog {

    public static void setPrintLog(boolean print) {
    }
}
