/*
 * Buffers structured log entries in a bounded in-memory queue and uploads them from one background
 * thread. init must run once before any log call: it creates the SDK client, records the store
 * name and starts the sender, and any later call only logs an error. Each public log overload
 * turns key/value pairs or maps into SDK Log objects, wraps them in one LogGroup with the given
 * topic and source (empty by default), and hands it to postLog. The sender takes groups from the
 * head of the queue, and after a failed upload it puts the group back and waits until a new group
 * is posted.
 */
package com.lanbebex.logclient;

import android.util.Log;

import com.aliyun.logsdk.LOGClient;
import com.aliyun.logsdk.LogException;
import com.aliyun.logsdk.LogGroup;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class LogClient {
    private static final String TAG = "";
    /**
     * Upper bound on queued groups; postLog discards the oldest once it is exceeded.
     */
    private static final int MAX_LOG_COUNT_IN_QUEUE = 100;

    /**
     * Stays null until init, and checkInit treats null as not initialised.
     */
    private static LOGClient client;
    private static String logStoreName;
    /**
     * The deque itself is unbounded, so postLog enforces the size cap; it is shared by callers and
     * SendingThread.
     */
    private static LinkedBlockingDeque<LogGroup> logs = new LinkedBlockingDeque<LogGroup>();
    private static final Object newLogSignal = new Object();
    /**
     * Incremented under newLogSignal on every post. The sender compares it with a snapshot, so a
     * post that happens before the sender starts waiting is still noticed.
     */
    private static long newLogCount;

    /**
     * Synchronized so that concurrent calls cannot create two clients or start two sender threads.
     */
    public static synchronized void init(String endPoint, String accessKeyID, String accessKeySecret,
                                                       String projectName, String logStoreName) {
        if (client != null) {
            Log.e(TAG, "init: LogClient不允许重复初始化");
            return;
        }

        client = new LOGClient(endPoint, accessKeyID, accessKeySecret, projectName);
        LogClient.logStoreName = logStoreName;
        Thread thread = new SendingThread();
        thread.start();
    }

    /**
     * Synchronized on the same class monitor as init, which makes the client assigned by init
     * visible to the calling thread.
     */
    private static synchronized void checkInit() {
        if (client == null) {
            throw new IllegalStateException("LogClient必须初始化才能使用");
        }
    }

    public static void log(String key, String value) {
        checkInit();
        innerLog("", "", key, value);
    }

    public static void log(String topic, String source, String key, String value) {
        checkInit();
        innerLog(topic, source, key, value);
    }

    private static void innerLog(String topic, String source, String key, String value) {
        com.aliyun.logsdk.Log log = new com.aliyun.logsdk.Log();
        log.PutContent(key, value);
        innerLog(topic, source, log);
    }

    public static void log(Map<String, String> map) {
        checkInit();
        innerLog("", "", map);
    }

    private static com.aliyun.logsdk.Log createLog(Map<String, String> map) {
        com.aliyun.logsdk.Log log = new com.aliyun.logsdk.Log();
        // Each map entry becomes one content field, and an empty map yields a Log with no fields.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            log.PutContent(entry.getKey(), entry.getValue());
        }
        return log;
    }

    public static void log(String topic, String source, Map<String, String> map) {
        checkInit();
        innerLog(topic, source, map);
    }

    private static void innerLog(String topic, String source, Map<String, String> map) {
        com.aliyun.logsdk.Log log = createLog(map);
        innerLog(topic, source, log);
    }

    private static void innerLog(String topic, String source, com.aliyun.logsdk.Log log) {
        // One group per call, so each call is uploaded as a separate request.
        LogGroup logGroup = new LogGroup(topic, source);
        logGroup.PutLog(log);
        postLog(logGroup);
    }

    public static void log(List<Map<String, String>> maps) {
        checkInit();
        innerLog("", "", maps);
    }

    public static void log(String topic, String source, List<Map<String, String>> maps) {
        checkInit();
        innerLog(topic, source, maps);
    }

    private static void innerLog(String topic, String source, List<Map<String, String>> maps) {
        // The array is sized from the list and filled in iteration order, one Log per map, all
        // inside a single group.
        com.aliyun.logsdk.Log[] logs = new com.aliyun.logsdk.Log[maps.size()];
        int i = 0;
        for (Map<String, String> map : maps) {
            com.aliyun.logsdk.Log log = createLog(map);
            logs[i++] = log;
        }
        log(topic, source, logs);
    }

    private static void log(String topic, String source, com.aliyun.logsdk.Log[] logs) {
        LogGroup logGroup = new LogGroup(topic, source);
        for (com.aliyun.logsdk.Log log : logs) {
            logGroup.PutLog(log);
        }
        postLog(logGroup);
    }

    private static void postLog(LogGroup logGroup) {
        try {
            // put does not block on this unbounded deque; the size check below trims the queue
            // afterwards.
            logs.put(logGroup);
            if (logs.size() > MAX_LOG_COUNT_IN_QUEUE) {
                // Removes the head. Example: with 100 groups queued, a new put makes the size 101,
                // and the oldest group, possibly one the sender just requeued, is dropped.
                logs.pollFirst();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (newLogSignal) {
            // Signalled after the enqueue, so a woken sender always finds a group to take.
            newLogCount++;
            newLogSignal.notifyAll();
        }
    }

    private static class SendingThread extends Thread {

        SendingThread() {
            super("LogHub");
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // Blocks until a group is available.
                    LogGroup log = logs.takeFirst();
                    long seenLogCount;
                    synchronized (newLogSignal) {
                        // The snapshot is taken before the upload, so a group posted during a
                        // failing upload lets the sender skip the wait and retry at once.
                        seenLogCount = newLogCount;
                    }
                    try {
                        client.PostLog(log, logStoreName);
                    } catch (LogException e) {
                        // Requeue the failed group and wait for a new log before retrying
                        logs.putFirst(log);
                        synchronized (newLogSignal) {
                            // Looping guards against spurious wakeups. Example: with a snapshot of
                            // 5, the sender waits until a post raises the count to 6, then retakes
                            // the requeued group first.
                            while (newLogCount == seenLogCount) {
                                // wait releases the monitor, which lets postLog increment the
                                // count and notify.
                                newLogSignal.wait();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
