/*
 * Hands out increasing client message ids, unique within the process, built from the clock.
 */
package com.lanbebex.imcore.channel.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * IM 工具方法
 */
public class WXUtil {

    private static final AtomicLong sLastClientMessageId = new AtomicLong();

    private WXUtil() {
    }

    /**
     * 生成客户端消息id：当前毫秒数乘以1000再加序号，同一进程内严格递增，不会重复。
     * 服务器把它原样带回（发送回包、推送），用来找到本地那条消息
     */
    public static long getClientMessageId() {
        long candidate = System.currentTimeMillis() * 1000;
        while (true) {
            long last = sLastClientMessageId.get();
            // Takes the clock value unless it is not above the last id. For example, candidate
            // 5000 with last 5003 gives 5004.
            long next = candidate > last ? candidate : last + 1;
            // A failed compare-and-set means another thread stored first, so the loop retries.
            if (sLastClientMessageId.compareAndSet(last, next)) {
                return next;
            }
        }
    }
}
