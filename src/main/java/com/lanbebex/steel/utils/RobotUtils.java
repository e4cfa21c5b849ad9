package com.lanbebex.steel.utils;

import com.lanbebex.steel.libutils.utils.LogUtil;

import java.util.Map;

/**
 * Tracking events forwarded to the DingTalk robot. The code names no robot address (webhook),
 * so the event goes to the log only, as the text the robot would get: the event id, then its
 * parameters.
 */
public class RobotUtils {

    private static final String TAG = "RobotUtils";

    public static void sendDingDingTrack(String eventId, Map<String, Object> paramsMap) {
        StringBuilder text = new StringBuilder(eventId);
        if (paramsMap != null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                text.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        LogUtil.d(TAG, text.toString());
    }
}
