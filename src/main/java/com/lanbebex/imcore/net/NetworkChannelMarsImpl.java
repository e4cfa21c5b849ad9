/*
 * Implements NetworkChannel on top of the Mars stn long link. The constructor installs the Mars
 * callbacks and starts Mars. connect registers a connectivity receiver and an app foreground
 * listener, reports the current foreground state and asks Mars to bring up the long link.
 * sendMessage records the message in taskIdToNetMessage under its request id and starts a Mars
 * task; Mars then calls req2Buf for the bytes, buf2Resp with the reply and onTaskEnd, which drops
 * the entry and reports failures. Pushes and login replies are parsed with NetMessage.readMessage
 * and passed to the Callback. The pending-task map is only touched while holding its own lock,
 * from both the senders and the Mars callbacks.
 */
package com.lanbebex.imcore.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.tencent.mars.BaseEvent;
import com.tencent.mars.Mars;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class NetworkChannelMarsImpl implements NetworkChannel, ActivityLifeCycleManager.AppStateListener {

    private static final String LOG_TAG = "NCMarsImpl";
    private static final boolean LOG_DEBUG = false;
    private static final boolean ENABLE_XLOG = false;

    private static final int CLIENT_VERSION = 200;

    /**
     * Pending sends keyed by task id, which equals the message's request id. Entries are added in
     * sendMessage, removed in onTaskEnd and cleared in disconnect. SparseArray is not thread-safe,
     * so every access synchronizes on this instance.
     */
    private final SparseArray<NetMessage> taskIdToNetMessage = new SparseArray<>();
    private Context context;
    private Callback callback;
    private ConnectivityReceiver connectionReceiver;

    /**
     * Makes registering and unregistering idempotent. Repeated connect calls won't add a second
     * receiver or listener, and repeated disconnect calls won't call unregisterReceiver on a
     * receiver that is not registered, which Android rejects with IllegalArgumentException.
     */
    private boolean hasRegisterListenerForMars;

    public NetworkChannelMarsImpl(Context context) {
        this.context = context;

        // The Mars callbacks are installed before Mars.init and Mars.onCreate, so handlers are in
        // place before Mars starts.
        AppLogic.setCallBack(new AppLogicCallback());
        StnLogic.setCallBack(new StnLogicCallback());
        SdtLogic.setCallBack(new SdtLoginCallback());

        Mars.init(context.getApplicationContext(), new Handler(Looper.getMainLooper()));
        Mars.onCreate(true);
    }

    private void registerListenerForMars() {
        if (hasRegisterListenerForMars) {
            return;
        }

        hasRegisterListenerForMars = true;
        registerBroadcastListener();

        ActivityLifeCycleManager activityLifeCycleManager = ActivityLifeCycleManager.getInstance();
        activityLifeCycleManager.addAppStateListener(this);
    }

    private void unregisterListenerForMars() {
        if (!hasRegisterListenerForMars) {
            return;
        }

        hasRegisterListenerForMars = false;
        ActivityLifeCycleManager activityLifeCycleManager = ActivityLifeCycleManager.getInstance();
        activityLifeCycleManager.removeAppStateListener(this);

        // The receiver is unregistered before its cached network is cleared.
        // registerBroadcastListener builds a new receiver on the next connect anyway.
        context.unregisterReceiver(connectionReceiver);
        connectionReceiver.reset();
    }

    private void registerBroadcastListener() {
        // A fresh receiver is built for each registration. init seeds it with the network that is
        // connected now, so a later broadcast showing that same network does not fire
        // onNetworkChange.
        connectionReceiver = new ConnectivityReceiver(context);
        connectionReceiver.init();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectionReceiver, intentfilter);
    }

    private void initXLog() {
        System.loadLibrary("stlport_shared");
        System.loadLibrary("marsxlog");

        String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
        final String LOG_PATH = SDCARD + "/im-chat/log";
        final String CACHE_PATH = SDCARD + "/im-chat/cache";

        Xlog.appenderOpen(1, 0, CACHE_PATH, LOG_PATH, "ImChat");
        Xlog.setConsoleLogOpen(true);
        Log.setLogImp(new Xlog());
    }

    /**
     * Unregisters the listeners and detaches all three Mars callbacks before Mars.onDestroy, so
     * later Mars events have no handler in this class.
     */
    public void destroy() {
        unregisterListenerForMars();
        AppLogic.setCallBack(null);
        StnLogic.setCallBack(null);
        SdtLogic.setCallBack(null);
        Mars.onDestroy();
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setServerAddress(String addr, int port) {
        // Mars takes a list of ports, and only the single given port is passed.
        StnLogic.setLonglinkSvrAddr(addr, new int[]{port});
    }

    @Override
    public void setLoginKey(String key) {
        StnLogic.setLoginKey(key);
    }

    @Override
    public void connect() {
        registerListenerForMars();

        // The app-state listener only reports later transitions, so the current foreground state
        // is pushed to Mars here, before the link is requested.
        BaseEvent.onForeground(ActivityLifeCycleManager.getInstance().inForeground());
        StnLogic.makesureLongLinkConnected();
    }

    @Override
    public void disconnect() {
        unregisterListenerForMars();
        // Pending entries are cleared after the Mars reset. Any onTaskEnd that arrives afterwards
        // finds no message, so it returns 0 without calling onMessageSendFail.
        StnLogic.setLoginKey(null);
        StnLogic.reset();
        synchronized (taskIdToNetMessage) {
            taskIdToNetMessage.clear();
        }
    }

    @Override
    public void sendMessage(NetMessage message) {
        // The message type becomes the Mars command id. The task id is then overwritten with the
        // request id, so that every later Mars callback can find the message in
        // taskIdToNetMessage.
        StnLogic.Task task = new StnLogic.Task(2, message.getType(), "", null);
        task.taskID = message.getRequestId();
        task.userContext = message;

        synchronized (taskIdToNetMessage) {
            // The message is stored before startTask, so it is already present when Mars calls
            // req2Buf for this task.
            taskIdToNetMessage.put(task.taskID, message);
        }

        StnLogic.startTask(task);
    }

    @Override
    public void onForeground() {
        // App foreground and background transitions from ActivityLifeCycleManager are forwarded to
        // Mars.
        BaseEvent.onForeground(true);
    }

    @Override
    public void onBackground() {
        BaseEvent.onForeground(false);
    }

    @Override
    public void onDestroy() {

    }

    /* ======================================== 内部类定义 ======================================== */

    private static class ConnectivityReceiver extends BroadcastReceiver {

        private final Context context;
        private final ConnectivityManager connectivityManager;

        /**
         * The last connected network this receiver saw, or null while offline. It is the baseline
         * that onReceive compares against.
         */
        private NetworkInfo connectedNetworkInfo;

        public ConnectivityReceiver(Context context) {
            this.context = context;
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        void init() {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            if (isConnected) {
                connectedNetworkInfo = networkInfo;
            }
        }

        void reset() {
            connectedNetworkInfo = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls onNetworkChange in three cases: offline to online, moving to a different
            // network, and online to offline. For example, Wi-Fi to mobile differs in type and
            // fires; a second broadcast for the same Wi-Fi network fires nothing. A broadcast
            // while already offline is ignored.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;

            if (isConnected) {
                if (connectedNetworkInfo == null) {
                    BaseEvent.onNetworkChange();
                } else if (isNetworkChange(connectedNetworkInfo, networkInfo)) {
                    BaseEvent.onNetworkChange();
                }

                connectedNetworkInfo = networkInfo;
            } else {
                if (connectedNetworkInfo != null) {
                    connectedNetworkInfo = null;
                    BaseEvent.onNetworkChange();
                }
            }
        }

        /**
         * Two networks differ if their type, subtype or extra info differ. Extra info is compared
         * leniently, through isEquals.
         */
        private boolean isNetworkChange(NetworkInfo either, NetworkInfo other) {
            return either.getType() != other.getType()
                    || either.getSubtype() != other.getSubtype()
                    || !isEquals(either.getExtraInfo(), other.getExtraInfo());
        }

        private boolean isEquals(String either, String other) {
            // A null on either side counts as equal, so extra info that is missing on one side
            // never signals a change. For example, "wifiA" compared with null gives true.
            return either == other || either == null || other == null || either.equals(other);
        }
    }

    private class AppLogicCallback implements AppLogic.ICallBack {

        @Override
        public AppLogic.AccountInfo getAccountInfo() {
            return null;
        }

        @Override
        public int getClientVersion() {
            return 0;
        }

        @Override
        public String getAppFilePath() {
            String path = context.getFilesDir().getAbsolutePath();

            return path;
        }

        @Override
        public AppLogic.DeviceInfo getDeviceType() {
            return null;
        }

    }

    private class StnLogicCallback implements StnLogic.ICallBack {

        @Override
        public boolean makesureAuthed() {
            // Always reports the link as authenticated to Mars.
            return true;
        }

        @Override
        public String[] onNewDns(String host) {
            // Returning null provides no custom DNS result for the host.
            return null;
        }

        @Override
        public void onPush(int cmdId, byte[] data) {
            // The push data is parsed as a full framed NetMessage, header and body, and cmdId is
            // ignored. On a parse failure the stack trace is printed and the push is dropped.
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
            try {
                NetMessage msg = NetMessage.readMessage(dataInputStream);
                callback.onPushMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean req2Buf(int taskId, Object connectInfo, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect) {
            // Only the body is written to the request buffer. The type and request id travel as
            // the task's command id and task id instead. If the entry is missing, for example
            // after disconnect cleared the map, false is returned and no bytes are produced.
            NetMessage msg;
            synchronized (taskIdToNetMessage) {
                msg = taskIdToNetMessage.get(taskId);
                if (msg == null) {
                    return false;
                }
            }

            try {
                if (msg.getBodyLength() > 0) {
                    reqBuffer.write(msg.getBody());
                }

                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public int buf2Resp(int taskId, Object connectInfo, byte[] respBuffer, int[] errCode, int channelSelect) {
            // The response, unlike the request, is parsed as a full frame including the header.
            // The method returns 0 after handing the message to onResponseMessage, or
            // RESP_FAIL_HANDLE_DEFAULT when parsing throws.
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(respBuffer));
            try {
                NetMessage msg = NetMessage.readMessage(dataInputStream);
                callback.onResponseMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                return StnLogic.RESP_FAIL_HANDLE_DEFAULT;
            }

            return 0;
        }

        @Override
        public int onTaskEnd(int taskId, Object userContext, int errType, int errCode) {
            NetMessage message;
            synchronized (taskIdToNetMessage) {
                // The entry is removed whatever the outcome, so each task id is handled once. A
                // failure is reported only if the entry still existed.
                message = taskIdToNetMessage.get(taskId);
                if (message != null) {
                    taskIdToNetMessage.remove(taskId);
                }
            }

            // errType 0 means the task succeeded
            if (message != null && errType != 0 && callback != null) {
                callback.onMessageSendFail(message);
            }

            return 0;
        }

        @Override
        public void trafficData(int send, int recv) {

        }

        @Override
        public void reportConnectInfo(int status, int longlinkstatus) {
            // The status argument is ignored. Long-link states other than 2, 3 and 4 are silently
            // dropped.
            switch (longlinkstatus) {
                case 4: // connected
                    callback.onConnected();
                    break;

                case 2: // disconnected
                    callback.onDisconnect();
                    break;

                case 3: // connecting
                    callback.onConnecting();
                    break;

                default:
                    break;
            }
        }

        @Override
        public int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID) {
            // ECHECK_NEVER tells Mars to skip the long-link identify step, so
            // onLongLinkIdentifyResp is left with a stub.
            return StnLogic.ECHECK_NEVER;
        }

        @Override
        public boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer) {
            return false;
        }

        @Override
        public void requestDoSync() {

        }

        @Override
        public String[] requestNetCheckShortLinkHosts() {
            return new String[0];
        }

        @Override
        public boolean isLogoned() {
            return false;
        }

        @Override
        public int loginResp(byte[] respBuffer) {

            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(respBuffer));
            try {
                NetMessage msg = NetMessage.readMessage(dataInputStream);
                if (!callback.onLoginResponse(msg)) {
                    return -1;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }

            return 0;
        }

        @Override
        public void reportTaskProfile(String taskString) {

        }

        private String errTypeString(int errType) {
            switch (errType) {
                case 0:
                    return "ectOK";

                case 1:
                    return "ectFalse";

                case 2:
                    return "ectDial";

                case 3:
                    return "ectDns";

                case 4:
                    return "ectSocket";

                case 5:
                    return "ectHttp";

                case 6:
                    return "ectNetMsgXP";

                case 7:
                    return "ectEnDecode";

                case 8:
                    return "ectServer";

                case 9:
                    return "ectLocal";

                default:
                    return null;
            }
        }

        private String errCodeString(int errCode) {
            switch (errCode) {
                case -10195:
                    return "HTTPPARSESTATUSLINE";

                case -10194:
                    return "HTTPSPLITHTTPHEADANDBODY";

                case -10504:
                    return "NETMSGXPHANDLEBUFFERERR";

                case -10606:
                    return "DNSMAKESOCKETPREPARED";

                case -10087:
                    return "SOCKETMAKESOCKETPREPARED";

                case -10090:
                    return "SOCKETSHUTDOWN";

                case -10089:
                    return "SOCKETREADONCE";

                case -10088:
                    return "SOCKETWRITENWITHNONBLOCK";

                case -10086:
                    return "SOCKETNETWORKCHANGE";

                case -10092:
                    return "SOCKETSENDERR";

                case -10091:
                    return "SOCKETRECVERR";

                case -503:
                    return "TASKTIMEOUT";

                case -502:
                    return "READWRITETIMEOUT";

                case -501:
                    return "PKGPKGTIMEOUT";

                case -500:
                    return "FIRSTPKGTIMEOUT";
                default:
                    return null;
            }
        }
    }

    private class SdtLoginCallback implements SdtLogic.ICallBack {

        @Override
        public void reportSignalDetectResults(String resultsJson) {
        }
    }

}
