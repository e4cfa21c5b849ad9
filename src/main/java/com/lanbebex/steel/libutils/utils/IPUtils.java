package com.lanbebex.steel.libutils.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPUtils {

    /**
     * An IPv4 address as DhcpInfo/WifiInfo hold it (lowest byte first) in dotted form. Gives ""
     * when it can't be converted.
     */
    public static String intToInetAddress(int hostAddress) {
        byte[] addressBytes = {(byte) (0xff & hostAddress),
                (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)),
                (byte) (0xff & (hostAddress >> 24))};
        try {
            return InetAddress.getByAddress(addressBytes).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
