/*
 * Runs one IM connection: login stores the key, tears down any earlier connection, then either
 * reconnects to a cached server address or fetches the address list over HTTP and connects to the
 * first "ip:port" entry. Every internal State change goes through setStateLocked under lock, which
 * maps it to a coarser ConnectState and notifies the Callback only when that value changes.
 * Outgoing messages are framed by MessageCodec and kept in sentMessages by request id until a
 * response or a send failure resolves their SendMessageCallback; push messages go to the session
 * Callback instead. A failed address fetch is retried after 30 seconds while the device has a
 * network, and connectivity broadcasts restart it.
 */
package com.lanbebex.imcore.protocol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import com.lanbebex.imcore.ConnectState;
import com.lanbebex.imcore.IMSysUtil;
import com.lanbebex.imcore.channel.IMHttpNetService;
import com.lanbebex.imcore.net.NetConfig;
import com.lanbebex.imcore.net.NetMessage;
import com.lanbebex.imcore.net.NetworkChannel;
import com.lanbebex.imcore.net.NetworkChannelMarsImpl;
import com.lanbebex.imcore.protocol.message.ExceptionMessage;
import com.lanbebex.imcore.protocol.message.LoginResponse;
import com.lanbebex.imcore.util.codec.UTF8;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.UiHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 * IM会话
 */
public class Session {

    private static final String TAG = "Session";
    private static final long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30); //重试延迟时长毫秒
    private static final boolean LOG_DEBUG = true; //是否打印Log
    /**
     * Keyed by NetMessage request id and guarded by its own monitor rather than lock, so the send
     * and response paths never need lock for it. Entries leave on a response, on a send failure,
     * or when logout clears the array.
     */
    private final SparseArray<SentMessage> sentMessages; //发送的消息
    private final ConnectivityReceiver connectivityReceiver; //网络改变监听器
    /**
     * Posted to UiHandler for retries, so it takes lock itself. This one instance is also what
     * removeCallbacks targets, which is how a pending retry gets cancelled.
     */
    private final Runnable fetchServerAddressRunnable = new Runnable() { //获取服务器地址线程
        @Override
        public void run() {
            synchronized (lock) {
                fetchServerAddressLocked();
            }
        }
    };
    private NetworkChannel channel; //网络信道
    private IMHttpNetService imHttpNetService; //IM网络服务
    private Callback callback; //IM会话回调
    private State state; //会话状态
    private ConnectState connectState; //连接状态
    private String loginKey; //登陆key
    /**
     * Set only after a successful fetch and never cleared in this class, so every later
     * connectLocked reconnects directly without fetching.
     */
    private String serverIp; //服务器ip
    private int serverPort; //服务器端口
    /**
     * The in-flight address request, kept so disconnectIfNeedLocked can cancel it.
     */
    private Call fetchServerAddressCall; //fetchServer调用
    /**
     * Guards state, connectState, loginKey, the server address and fetchServerAddressCall.
     */
    private final Object lock = new Object();

    public Session() {
        sentMessages = new SparseArray<>();
        state = State.NOT_CONNECTED;
        connectState = ConnectState.NOT_CONNECTED;

        Context context = IMSysUtil.sAppContext;
        channel = new NetworkChannelMarsImpl(context); // Mars网络信道
        channel.setCallback(new NetworkCallback()); // 设置消息的上传下载回调
        connectivityReceiver = new ConnectivityReceiver(context); // 网络改变监听器

        imHttpNetService = NetEngineFactory.getService(IMHttpNetService.class); //获取IM网络服务
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Callers must hold lock. The connectivity receiver is registered only on the fetch path,
     * because broadcasts only matter once a fetch has failed.
     */
    private void connectLocked() {
        LOG("connectLocked");
        if (serverIp != null) { //直接重连
            channel.setServerAddress(serverIp, serverPort);
            channel.connect();
        } else {
            connectivityReceiver.register(); //注册网络操作
            fetchServerAddressLocked();  //获取服务器地址
        }
    }

    private void fetchServerAddressLocked() {
        LOG("fetchServerAddressLocked");
        setStateLocked(State.FETCHING_SERVER_ADDRESS);

        //异步请求 获取服务器地址
        Call<BaseModelIM<List<String>>> call = imHttpNetService.getServerList(NetConfig.GET_MESSAGE_ADDRESS_URL);

        // The call is stored before it is enqueued, so a disconnect that happens while the request
        // is in flight can still cancel it.
        fetchServerAddressCall = call;
        call.enqueue(new BaseCallbackIM<BaseModelIM<List<String>>, List<String>>() {
            @Override
            public void onSuccess(List<String> addressList) {
                synchronized (lock) {
                    // The field is cleared only if it still refers to this call, so a newer fetch
                    // that replaced it keeps its reference.
                    if (fetchServerAddressCall == call) {
                        fetchServerAddressCall = null;
                    }
                    // A disconnect cancels the call under lock, so a response racing with it exits
                    // here without changing state or connecting.
                    if (call.isCanceled()) { //线程原因call已被cancel，不继续往下执行
                        return;
                    }
                    if (addressList != null && addressList.size() > 0) {
                        String[] ip_port = addressList.get(0).split(":");
                        if (ip_port != null && ip_port.length >= 2) {
                            String ip = ip_port[0];
                            String port = ip_port[1];
                            Log.i(TAG, "ip port " + ip + "  port " + port);

                            serverIp = ip;
                            serverPort = Integer.parseInt(port);
                            // State is not set to CONNECTING here; that happens when the channel
                            // reports onConnecting.
                            channel.setServerAddress(serverIp, serverPort);
                            channel.connect();
                            return;
                        }
                    }
                    setStateLocked(State.FETCHING_SERVER_ADDRESS_FAILED);
                    // A retry is scheduled only while a network is up. With no network,
                    // ConnectivityReceiver.onReceive starts the fetch once connectivity returns.
                    if (connectivityReceiver.isConnected()) {
                        UiHandler.get().postDelayed(fetchServerAddressRunnable, RETRY_DELAY_MILLIS);
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                Log.e(TAG, "获取IM服务器地址列表失败, reason=" + errorMsg);
                synchronized (lock) {
                    if (fetchServerAddressCall == call) {
                        fetchServerAddressCall = null;
                    }
                    if (call.isCanceled()) {
                        return;
                    }
                    setStateLocked(State.FETCHING_SERVER_ADDRESS_FAILED);

                    if (connectivityReceiver.isConnected()) { //已连接
                        UiHandler.get().postDelayed(fetchServerAddressRunnable, RETRY_DELAY_MILLIS);
                    }
                }
            }
        });
    }

    public interface SendMessageCallback {
        void onSuccess(PacketMessage message);

        void onError(short type, String content);
    }

    public void sendMessage(short messageType, String body) { //发送消息
        sendMessage(messageType, body, null);
    }

    public void sendMessage(short messageType, String body, SendMessageCallback callback) {
        synchronized (lock) {
            // State is checked under lock but the send happens outside it. When not CONNECTED, the
            // callback gets the message type and the original body as content.
            if (state != State.CONNECTED) { //未连接上
                if (callback != null) {
                    callback.onError(messageType, body);
                }
                return;
            }
        }

        //将body，包装WAG数据包
        String packet = MessageCodec.encode(body);

        byte[] bytes = UTF8.toBytes(packet);
        NetMessage sendMessage = new NetMessage(messageType, bytes.length, bytes); //创建网络消息

        SentMessage sentMessage = new SentMessage(messageType, body, callback); //创建发送消息回调
        // The entry goes in before channel.sendMessage, so a response that arrives quickly can
        // still find its request.
        synchronized (sentMessages) {
            //保持SentMessage对象到映射数组
            sentMessages.put(sendMessage.getRequestId(), sentMessage);
        }

        //发送消息
        channel.sendMessage(sendMessage);
    }

    private void onReceiveMessage(NetMessage message, boolean isPush) {
        //解码message为PacketMessage
        PacketMessage packetMessage = MessageCodec.decode(message);
        int requestId = message.getRequestId(); //请求ID
        short messageType = message.getType(); //消息类型

        LOG("onReceiveMessage: isPush:" + isPush + ", type:" + messageType
                + ", requestId:" + requestId + ", msg:" + (packetMessage == null ? null : packetMessage.getBody()));
        // A push that failed to decode is logged and then dropped.
        if (isPush) {
            Callback callback = this.callback;
            if (callback != null && packetMessage != null) {
                //调用会话回调接口
                callback.onReceiveMessage(packetMessage);
            }
        } else {
            SentMessage sentMessage;
            // Get and remove happen together under the monitor, so the response path and
            // onMessageSendFail can never both resolve the same request.
            synchronized (sentMessages) {
                sentMessage = sentMessages.get(requestId);
                if (sentMessage != null) {
                    sentMessages.remove(requestId);
                }
            }
            if (sentMessage != null && sentMessage.callback != null) {
                if (packetMessage == null) { //无法解码，按发送失败回调
                    sentMessage.callback.onError(sentMessage.type, sentMessage.content);
                } else if (packetMessage.getCode() == 200) { //状态码200
                    sentMessage.callback.onSuccess(packetMessage);
                } else {
                    // For a non-200 code the body must be an error JSON. Its code is cast to
                    // short, so 40001 would arrive as 40001 - 65536 = -25535.
                    PacketMessage.ErrorPacketContent errorPacketContent = GsonUtils.getDefaultGson().fromJson(
                            packetMessage.getBody(), PacketMessage.ErrorPacketContent.class);
                    sentMessage.callback.onError((short) errorPacketContent.getCode(), errorPacketContent.getMsg());
                }
            }
        }
    }

    public void login(String loginKey) {
        // Checked before taking lock, so a bad argument leaves the session untouched.
        if (loginKey == null || loginKey.isEmpty()) {
            throw new IllegalArgumentException("loginKey must not be null or empty");
        }
        synchronized (lock) {
            // Logging in again with the same key is allowed and restarts the connection; a
            // different key requires logout first.
            if (this.loginKey != null && !this.loginKey.equals(loginKey)) {
                throw new IllegalArgumentException("has signed in with a different loginKey");
            }
            this.loginKey = loginKey;
            channel.setLoginKey(loginKey); //设置loginKey
            // Tearing down first makes a repeated login start from a clean state instead of adding
            // a second connection.
            disconnectIfNeedLocked();
            connectLocked();
        }
    }

    private boolean onLoginResponse(NetMessage message) {
        PacketMessage packetMessage = MessageCodec.decode(message); //解码为数据包
        short messageType = message.getType(); //消息类型
        int requestId = message.getRequestId();

        LOG("onLoginResponse: type:" + messageType + ", requestId:" + requestId + ", msg:" + packetMessage);

        // Only a decoded type 4 is treated as a login response. Anything else returns false.
        if (messageType == 4 && packetMessage != null) { //登录响应
            int code = packetMessage.getCode(); //获取编码
            if (code == 200) { //登录成功
                if (callback != null) {
                    LoginResponse response = MessageCodec.fromJson(packetMessage.getBody(), LoginResponse.class);
                    callback.onLoginSuccess(response);
                }
                return true;
            } else {
                if (callback != null) {
                    int errorCode = 0;
                    String errorMsg = "";
                    // Only a 500 body is parsed as an exception; any other non-200 code, for
                    // example 401, reports onLoginError(0, "").
                    if (code == 500) {
                        ExceptionMessage exception = MessageCodec.fromJson(packetMessage.getBody(), ExceptionMessage.class);
                        errorCode = exception.code;
                        errorMsg = exception.msg;
                    }
                    callback.onLoginError(errorCode, errorMsg);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Pending send callbacks are discarded without being notified. Clearing loginKey lets the next
     * login use a different key.
     */
    public void logout() {
        synchronized (lock) {
            disconnectIfNeedLocked(); //断连
            loginKey = null;
        }

        synchronized (sentMessages) { //清空发送的消息
            sentMessages.clear();
        }
    }

    /**
     * NOT_CONNECTED is treated as nothing to tear down. Otherwise this cancels the fetch, drops
     * any posted retry, unregisters the receiver and disconnects the channel, and only then
     * records NOT_CONNECTED.
     */
    private void disconnectIfNeedLocked() {
        if (state == State.NOT_CONNECTED) {
            return;
        }
        if (fetchServerAddressCall != null) {
            //重置Call和线程
            fetchServerAddressCall.cancel();
            fetchServerAddressCall = null;
        }
        // Without this, a 30-second retry already posted could fetch and reconnect after the
        // disconnect.
        UiHandler.get().removeCallbacks(fetchServerAddressRunnable);
        connectivityReceiver.unregister();
        channel.disconnect();
        setStateLocked(State.NOT_CONNECTED);
    }

    /**
     * Entry point for channel callbacks, which arrive without holding lock.
     */
    private void setState(State state) {
        synchronized (lock) {
            setStateLocked(state);
        }
    }

    private void setStateLocked(State state) {
        LOG("setStateLocked: state=" + state);
        // Repeated reports of the same state do nothing, so they produce no callbacks.
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Several States map to one ConnectState. Going from FETCHING_SERVER_ADDRESS to CONNECTING
        // keeps ConnectState.CONNECTING, so no callback fires; CONNECT_FAILED maps to
        // NOT_CONNECTED.
        ConnectState newConnectState = this.connectState;
        switch (state) {
            case NOT_CONNECTED:
            case CONNECT_FAILED:
            case FETCHING_SERVER_ADDRESS_FAILED:
                newConnectState = ConnectState.NOT_CONNECTED;
                break;
            case FETCHING_SERVER_ADDRESS:
            case CONNECTING:
                newConnectState = ConnectState.CONNECTING;
                break;
            case CONNECTED:
                newConnectState = ConnectState.CONNECTED;
                break;
        }

        if (newConnectState != this.connectState) {
            this.connectState = newConnectState;
            Callback callback = this.callback;
            if (callback != null) {
                // The listener runs on the thread that changed the state, while lock is still
                // held.
                callback.onConnectState(newConnectState);
            }
        }
    }

    public ConnectState getConnectState() {
        synchronized (lock) {
            return connectState;
        }
    }

    /**
     * 监听者接口
     */
    public interface Callback {
        void onReceiveMessage(PacketMessage message); //接收消息

        void onConnectState(ConnectState connectState); //连接状态改变

        void onLoginSuccess(LoginResponse response); //登录成功

        void onLoginError(int code, String msg); //登录失败
    }

    /**
     * 会话状态
     */
    private enum State {
        NOT_CONNECTED, //未连接
        CONNECTING, //连接中
        CONNECTED, //已连接
        CONNECT_FAILED, //连接失败
        FETCHING_SERVER_ADDRESS, //获取服务器地址
        FETCHING_SERVER_ADDRESS_FAILED // 获取服务器地址失败
    }

    /**
     * 网络回调
     */
    private class NetworkCallback implements NetworkChannel.Callback {
        @Override
        public void onConnecting() {
            Log.i(TAG, "onConnecting");
            setState(State.CONNECTING);
        }

        @Override
        public void onConnected() {
            Log.i(TAG, "onConnected");
            setState(State.CONNECTED);
        }

        @Override
        public void onConnectFailed(Exception e) {
            Log.e(TAG, "onConnectFailed", e);
            setState(State.CONNECT_FAILED);
        }

        @Override
        public void onDisconnect() {
            Log.i(TAG, "onDisconnect");
            // A dropped connection is recorded as CONNECT_FAILED rather than NOT_CONNECTED. Users
            // still see ConnectState.NOT_CONNECTED, but disconnectIfNeedLocked will still tear
            // down the channel on logout.
            setState(State.CONNECT_FAILED);
        }

        @Override
        public boolean onLoginResponse(NetMessage message) {
            // Returns true only for a decoded type-4 response with code 200.
            return Session.this.onLoginResponse(message);
        }

        @Override
        public void onResponseMessage(NetMessage message) {
            Session.this.onReceiveMessage(message, false);
        }

        @Override
        public void onPushMessage(NetMessage message) {
            Session.this.onReceiveMessage(message, true);
        }

        @Override
        public void onMessageSendFail(NetMessage message) {
            // Follows the same get-and-remove pattern as the response path, then reports the
            // original type and body through onError.
            SentMessage sentMessage;
            LogUtil.i(TAG, "onMessageSendFail: message=" + message);
            synchronized (sentMessages) {
                sentMessage = sentMessages.get(message.getRequestId());
                if (sentMessage != null) {
                    sentMessages.remove(message.getRequestId());
                }
            }
            if (sentMessage != null && sentMessage.callback != null) {
                sentMessage.callback.onError(sentMessage.type, sentMessage.content);
            }
        }
    }

    /**
     * 已发送的消息
     */
    private static class SentMessage {
        final short type;
        final String content;
        final SendMessageCallback callback;

        public SentMessage(short type, String content, SendMessageCallback callback) {
            this.type = type;
            this.content = content;
            this.callback = callback;
        }
    }

    /**
     * 连接广播接收者
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        private Context context;
        private ConnectivityManager connectivityManager; //连接管理器
        /**
         * This flag makes register and unregister idempotent. Unregistering a receiver that was
         * never registered would make Android throw IllegalArgumentException. Both methods lock
         * the receiver itself, not lock.
         */
        private boolean registered; //是否注册广播过滤事件

        public ConnectivityReceiver(Context context) {
            this.context = context;
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        synchronized void register() {
            if (registered) { //已注册
                return;
            }
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, filter);
        }

        synchronized void unregister() {
            if (!registered) { //未注册
                return;
            }
            registered = false;
            context.unregisterReceiver(this);
        }

        boolean isConnected() {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (lock) { //同步操作
                // Broadcasts are ignored in every state except after a failed address fetch.
                if (state == State.FETCHING_SERVER_ADDRESS_FAILED) { //获取服务器地址失败
                    Handler handler = UiHandler.get();
                    if (isConnected()) {
                        //连接则重新获取服务器地址
                        handler.removeCallbacks(fetchServerAddressRunnable);
                        handler.post(fetchServerAddressRunnable);
                    } else {
                        //取消操作
                        handler.removeCallbacks(fetchServerAddressRunnable);
                    }
                }
            }
        }
    }

    /**
     * LOG_DEBUG is a compile-time true, so every LOG call reaches Log.d.
     */
    private void LOG(String message) {
        if (LOG_DEBUG) {
            Log.d(TAG, message);
        }
    }
}
