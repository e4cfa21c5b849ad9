/*
 * Part of the stand-in for Tencent Mars STN (see StnLogic): the long link, one TCP connection at a
 * time, carrying the frames of imcore/protocol/Session and MessageCodec. Every frame: 20-byte
 * big-endian header (headLength, clientVersion, cmdId, seq, bodyLength) and the body.
 * - After the connection opens it reports 4 and, when a login key is set, sends the login
 *   (cmdId 3, a fresh seq, WAG request {"loginKey":...}); the reply (same seq) goes to loginResp.
 *   Tasks wait until the login has been answered; a loginResp of -1 closes the link for good.
 * - Tasks: cmdId = task.cmdID, seq = task.taskID, body from req2Buf; the reply with that seq goes
 *   to buf2Resp, then onTaskEnd(0, 0), or a decode error when buf2Resp fails. No reply within
 *   15 s, or the link dropping while the task is in flight, ends it with an error.
 * - Pushes (seq 0) go to onPush; a NOOP (cmdId 6, seq 0xFFFFFFFF) is sent every 30 s.
 * - A drop that was not asked for is reported (2) and redialled after 1 s, 2 s, 4 s ... 30 s.
 * Like Mars, it calls back from its own worker thread ("mars-stn-callback", which has a Looper, so
 * code called back may create Handlers there), in the order things happened; never while this
 * object's lock is held. The timers run on "mars-stn".
 */
package com.tencent.mars.stn;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.tencent.mars.app.AppLogic;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class LongLink {

    private static final String TAG = "mars.stn";

    private static final int HEAD_LENGTH = 20;
    private static final int CMD_LOGIN = 3;
    private static final int CMD_NOOP = 6;
    private static final int SEQ_NOOP = 0xFFFFFFFF;

    // reportConnectInfo values, as the app reads them
    private static final int STATUS_DISCONNECTED = 2;
    private static final int STATUS_CONNECTING = 3;
    private static final int STATUS_CONNECTED = 4;

    // onTaskEnd errType / errCode values, as the app names them
    private static final int ERR_TYPE_SOCKET = 4;
    private static final int ERR_TYPE_ENDECODE = 7;
    private static final int ERR_TYPE_LOCAL = 9;
    private static final int ERR_SOCKET_SHUTDOWN = -10090;
    private static final int ERR_TASK_TIMEOUT = -503;

    private static final int DIAL_TIMEOUT_MILLIS = 10000;
    /**
     * Every task gets this one fixed limit, and a task that fails is never sent again. Mars itself
     * sizes a task's timeout from the task's own settings and retries failed tasks.
     */
    private static final long TASK_TIMEOUT_MILLIS = 15000;
    private static final long NOOP_INTERVAL_MILLIS = 30000;
    private static final long MIN_BACKOFF_MILLIS = 1000;
    private static final long MAX_BACKOFF_MILLIS = 30000;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "mars-stn");
            thread.setDaemon(true);
            return thread;
        }
    });
    // login seqs: fresh, never 0 or 0xFFFFFFFF, apart from the app's task ids (small, counting up)
    private final AtomicInteger loginSeqs = new AtomicInteger(0x40000000);
    private final Map<Integer, PendingTask> tasks = new LinkedHashMap<>();
    private final Handler callbackHandler;

    private volatile StnLogic.ICallBack callBack;
    private String host;
    private int[] ports;
    private String loginKey;
    private boolean wanted;             // makesureConnected was called and no reset or refused login since
    private Connection connection;      // the connection being dialled or open, null when down
    private ScheduledFuture<?> redial;
    private long backoffMillis = MIN_BACKOFF_MILLIS;

    LongLink() {
        HandlerThread callbackThread = new HandlerThread("mars-stn-callback");
        callbackThread.setDaemon(true);
        callbackThread.start();
        callbackHandler = new Handler(callbackThread.getLooper());
    }

    void setCallBack(StnLogic.ICallBack callBack) {
        this.callBack = callBack;
    }

    synchronized void setServerAddress(String host, int[] ports) {
        this.host = host;
        this.ports = ports;
    }

    synchronized void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    synchronized void makesureConnected() {
        wanted = true;
        if (connection == null) {
            cancelRedialLocked();
            dialLocked();
        }
    }

    synchronized void onNetworkChange() {
        if (wanted && connection == null) {
            cancelRedialLocked();
            backoffMillis = MIN_BACKOFF_MILLIS;
            dialLocked();
        }
    }

    synchronized void reset() {
        wanted = false;
        cancelRedialLocked();
        backoffMillis = MIN_BACKOFF_MILLIS;
        if (connection != null) {
            connection.close();
            connection = null;
        }
        for (PendingTask task : tasks.values()) {
            task.cancelTimeout();
        }
        tasks.clear();
    }

    void startTask(StnLogic.Task task) {
        StnLogic.ICallBack cb = callBack;
        if (cb == null) {
            return;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int[] errCode = new int[1];
        // The task's channelSelect is only handed on to req2Buf and buf2Resp, so every task goes
        // over the long link here. Mars sends a short-link task as an HTTP request instead.
        if (!cb.req2Buf(task.taskID, task.userContext, buffer, errCode, task.channelSelect)) {
            cb.onTaskEnd(task.taskID, task.userContext, ERR_TYPE_ENDECODE, errCode[0]);
            return;
        }
        final PendingTask pending = new PendingTask(task, buffer.toByteArray());
        synchronized (this) {
            PendingTask old = tasks.put(task.taskID, pending);
            if (old != null) {
                old.cancelTimeout();
            }
            pending.timeout = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    onTimeout(pending);
                }
            }, TASK_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            Connection c = connection;
            if (c != null && c.authed) {
                sendLocked(c, pending);
            }
        }
    }

    /* ---------------- connection ---------------- */

    private void dialLocked() {
        if (host == null || ports == null || ports.length == 0) {
            return;
        }
        final Connection c = new Connection();
        final String dialHost = host;
        // Only the first port of the list is dialled, at the host name as given. Mars itself also
        // tries the other ports it was given.
        final int dialPort = ports[0];
        connection = c;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                connect(c, dialHost, dialPort);
            }
        });
    }

    private void connect(final Connection c, String dialHost, int dialPort) {
        report(STATUS_CONNECTING);
        c.clientVersion = AppLogic.getClientVersion();
        Socket socket = new Socket();
        DataOutputStream out;
        try {
            socket.connect(new InetSocketAddress(dialHost, dialPort), DIAL_TIMEOUT_MILLIS);
            socket.setTcpNoDelay(true);
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        } catch (IOException e) {
            Log.w(TAG, "dial " + dialHost + ":" + dialPort + " failed: " + e);
            closeQuietly(socket);
            boolean current;
            synchronized (this) {
                current = connection == c;
                if (current) {
                    connection = null;
                    scheduleRedialLocked();
                }
            }
            if (current) {
                report(STATUS_DISCONNECTED);
            }
            return;
        }
        synchronized (this) {
            if (connection != c) {
                closeQuietly(socket);
                return;
            }
            c.socket = socket;
            c.out = out;
        }
        report(STATUS_CONNECTED);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(c);
            }
        }, "mars-longlink");
        reader.setDaemon(true);
        reader.start();
        synchronized (this) {
            if (connection != c) {
                return;
            }
            c.noop = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    synchronized (LongLink.this) {
                        if (connection == c) {
                            writeLocked(c, CMD_NOOP, SEQ_NOOP, new byte[0]);
                        }
                    }
                }
            }, NOOP_INTERVAL_MILLIS, NOOP_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
            if (loginKey != null) {
                c.loginSeq = loginSeqs.incrementAndGet();
                writeLocked(c, CMD_LOGIN, c.loginSeq, loginRequest(loginKey));
            } else {
                c.authed = true;
                backoffMillis = MIN_BACKOFF_MILLIS;
                sendQueuedLocked(c);
            }
        }
    }

    private void read(final Connection c) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.socket.getInputStream()));
            while (true) {
                int headLength = in.readInt();
                in.readInt(); // client version
                final int cmdId = in.readInt();
                final int seq = in.readInt();
                int bodyLength = in.readInt();
                if (headLength < HEAD_LENGTH || bodyLength < 0) {
                    throw new IOException("bad frame header");
                }
                in.readFully(new byte[headLength - HEAD_LENGTH]);
                final byte[] body = new byte[bodyLength];
                in.readFully(body);
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFrame(c, cmdId, seq, body);
                    }
                });
            }
        } catch (IOException e) {
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDropped(c);
                }
            });
        }
    }

    private void onFrame(Connection c, int cmdId, int seq, byte[] body) {
        StnLogic.ICallBack cb = callBack;
        if (cmdId == CMD_NOOP && seq == SEQ_NOOP) {
            return;
        }
        if (seq == 0) {
            if (cb != null) {
                cb.onPush(cmdId, body);
            }
            return;
        }
        boolean loginReply;
        PendingTask task = null;
        synchronized (this) {
            if (connection != c) {
                return;
            }
            loginReply = c.loginSeq != 0 && seq == c.loginSeq;
            if (loginReply) {
                c.loginSeq = 0;
            } else {
                PendingTask pending = tasks.get(seq);
                if (pending != null && pending.connection == c) {
                    tasks.remove(seq);
                    pending.cancelTimeout();
                    task = pending;
                }
            }
        }
        if (loginReply) {
            onLoginReply(c, body);
        } else if (task != null && cb != null) {
            int handled = cb.buf2Resp(task.task.taskID, task.task.userContext, body, new int[1], task.task.channelSelect);
            cb.onTaskEnd(task.task.taskID, task.task.userContext, handled == 0 ? 0 : ERR_TYPE_ENDECODE, handled);
        }
    }

    private void onLoginReply(Connection c, byte[] body) {
        StnLogic.ICallBack cb = callBack;
        int result = cb == null ? 0 : cb.loginResp(body);
        List<PendingTask> failed = null;
        synchronized (this) {
            if (connection != c) {
                return;
            }
            if (result == -1) {
                // refused: closed, and not redialled until makesureConnected is called again
                wanted = false;
                connection = null;
                c.close();
                failed = takeTasksLocked(c);
            } else {
                c.authed = true;
                backoffMillis = MIN_BACKOFF_MILLIS;
                sendQueuedLocked(c);
            }
        }
        if (failed != null) {
            report(STATUS_DISCONNECTED);
            endTasks(failed, ERR_TYPE_SOCKET, ERR_SOCKET_SHUTDOWN);
        }
    }

    private void onDropped(Connection c) {
        List<PendingTask> failed;
        synchronized (this) {
            if (connection != c) {
                return;
            }
            connection = null;
            c.close();
            failed = takeTasksLocked(c);
            scheduleRedialLocked();
        }
        Log.i(TAG, "long link dropped");
        report(STATUS_DISCONNECTED);
        endTasks(failed, ERR_TYPE_SOCKET, ERR_SOCKET_SHUTDOWN);
    }

    private void onTimeout(PendingTask pending) {
        synchronized (this) {
            if (tasks.get(pending.task.taskID) != pending) {
                return;
            }
            tasks.remove(pending.task.taskID);
        }
        final List<PendingTask> timedOut = new ArrayList<>();
        timedOut.add(pending);
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                endTasks(timedOut, ERR_TYPE_LOCAL, ERR_TASK_TIMEOUT);
            }
        });
    }

    private void scheduleRedialLocked() {
        if (!wanted) {
            return;
        }
        long delay = backoffMillis;
        backoffMillis = Math.min(backoffMillis * 2, MAX_BACKOFF_MILLIS);
        redial = executor.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (LongLink.this) {
                    redial = null;
                    if (wanted && connection == null) {
                        dialLocked();
                    }
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void cancelRedialLocked() {
        if (redial != null) {
            redial.cancel(false);
            redial = null;
        }
    }

    /* ---------------- tasks ---------------- */

    private void sendQueuedLocked(Connection c) {
        for (PendingTask task : tasks.values()) {
            if (task.connection == null) {
                sendLocked(c, task);
            }
        }
    }

    private void sendLocked(Connection c, PendingTask task) {
        task.connection = c;
        writeLocked(c, task.task.cmdID, task.task.taskID, task.body);
    }

    /**
     * Removes the tasks sent on the connection; tasks still waiting to be sent stay.
     */
    private List<PendingTask> takeTasksLocked(Connection c) {
        List<PendingTask> taken = new ArrayList<>();
        Iterator<PendingTask> iterator = tasks.values().iterator();
        while (iterator.hasNext()) {
            PendingTask task = iterator.next();
            if (task.connection == c) {
                iterator.remove();
                task.cancelTimeout();
                taken.add(task);
            }
        }
        return taken;
    }

    private void endTasks(List<PendingTask> ended, int errType, int errCode) {
        StnLogic.ICallBack cb = callBack;
        if (cb == null) {
            return;
        }
        for (PendingTask task : ended) {
            cb.onTaskEnd(task.task.taskID, task.task.userContext, errType, errCode);
        }
    }

    /* ---------------- frames ---------------- */

    private void writeLocked(Connection c, int cmdId, int seq, byte[] body) {
        if (c.out == null) {
            return;
        }
        try {
            c.out.writeInt(HEAD_LENGTH);
            c.out.writeInt(c.clientVersion);
            c.out.writeInt(cmdId);
            c.out.writeInt(seq);
            c.out.writeInt(body.length);
            c.out.write(body);
            c.out.flush();
        } catch (IOException e) {
            // the reader sees the closed socket and reports the drop
            Log.w(TAG, "write failed: " + e);
            c.close();
        }
    }

    /**
     * WAG request text carrying {"loginKey":...}
     */
    private static byte[] loginRequest(String key) {
        String json;
        try {
            json = new JSONObject().put("loginKey", key).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        int length = json.getBytes(StandardCharsets.UTF_8).length;
        return ("WAG 1.0\ncontent-length:" + length + "\n\n" + json).getBytes(StandardCharsets.UTF_8);
    }

    private void report(final int status) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                StnLogic.ICallBack cb = callBack;
                if (cb != null) {
                    // Both arguments carry the same long-link status here, whereas Mars passes the
                    // network status first and the long-link status second.
                    cb.reportConnectInfo(status, status);
                }
            }
        });
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static final class Connection {
        Socket socket;
        DataOutputStream out;
        int clientVersion;
        int loginSeq;       // seq of the login waiting for its reply, 0 when none
        boolean authed;     // logged in, or no login key to log in with: tasks may go out
        ScheduledFuture<?> noop;

        void close() {
            if (noop != null) {
                noop.cancel(false);
            }
            if (socket != null) {
                closeQuietly(socket);
            }
        }
    }

    private static final class PendingTask {
        final StnLogic.Task task;
        final byte[] body;
        Connection connection;      // the connection it was sent on, null while waiting
        ScheduledFuture<?> timeout;

        PendingTask(StnLogic.Task task, byte[] body) {
            this.task = task;
            this.body = body;
        }

        void cancelTimeout() {
            if (timeout != null) {
                timeout.cancel(false);
            }
        }
    }
}
