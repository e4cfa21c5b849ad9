/*
 * Process-wide singleton that drives one Session and routes what it reports. Login results go to
 * the caller's pending IWxCallback, or to the ConnectionErrorListener when none is pending.
 * Connection-state changes go to every registered IConnectStateListener, and received packets go
 * to MessageDispatcher. IMAccount.init must run before getInstance, and the results meant for
 * callers are posted to the main thread.
 */
package com.lanbebex.imcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lanbebex.imcore.channel.AliyunPushHelper;
import com.lanbebex.imcore.channel.event.IConnectStateListener;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.channel.service.DataNetworkManager;
import com.lanbebex.imcore.channel.service.IMContext;
import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.imcore.protocol.PacketMessage;
import com.lanbebex.imcore.protocol.Session;
import com.lanbebex.imcore.protocol.message.LoginResponse;

import java.util.concurrent.CopyOnWriteArraySet;

public class IMAccount implements LoginService, Session.Callback {
    private static final String TAG = IMAccount.class.getSimpleName();
    private static final boolean LOG_DEBUG = false;

    /**
     * Bound to the main looper so callback and listener code runs on the UI thread, whatever
     * thread the Session calls back on.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile IMAccount instance;
    /**
     * Copy-on-write, so the loop in onConnectState iterates a snapshot while listeners come and
     * go. Adding the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<IConnectStateListener> connectStateListeners = new CopyOnWriteArraySet<>();
    private final Session session = new Session();
    private String memberId;
    private LoginService loginService;

    // 会话管理器关注的消息类型
    private static final short[] MESSAGE_TYPES = new short[]{9, 10, 11, 10002, 22};

    private MessageDispatcher messageDispatcher;
    private ConversationManager conversationManager;
    private ContactManager contactManager;

    /**
     * Pending login target. It is cleared once the first success or error is posted, so later
     * errors fall through to connectionErrorListener.
     */
    private IWxCallback loginCallback;
    private IMContext imContext;
    private ConnectionErrorListener connectionErrorListener;

    /**
     * The dispatcher is built first because both managers register with it. ConversationManager
     * gets types 9, 10, 11, 10002 and 22, and ContactManager gets type-20 relationship changes.
     */
    private IMAccount() {
        messageDispatcher = new MessageDispatcher();
        conversationManager = new ConversationManager();
        messageDispatcher.registerListener(MESSAGE_TYPES, conversationManager);
        contactManager = new ContactManager(IMAccount.this);
        messageDispatcher.registerContactRelationChangeListener(contactManager);
        loginService = this;
        imContext = new IMContext();
    }

    /**
     * Keeps only the application context, so a passed Activity is not retained. getInstance throws
     * until this has run.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        IMSysUtil.sAppContext = appContext;
    }

    private void initAfterUserInfoPrepared() {
        contactManager.init();
    }

    /**
     * The unlocked read serves the common case, and the second check inside the lock stops two
     * racing threads from building two instances.
     */
    public static IMAccount getInstance() {
        if (instance == null) {
            synchronized (IMAccount.class) {
                if (instance == null) {
                    if (IMSysUtil.sAppContext == null) {
                        throw new IllegalStateException("调用getInstance()之前必须先调用init");
                    }
                    instance = new IMAccount();
                }
            }
        }
        return instance;
    }

    public Session getSession() {
        return session;
    }

    public LoginService getLoginService() {
        return loginService;
    }

    public ConversationManager getConversationManager() {
        return conversationManager;
    }

    public ContactManager getContactManager() {
        return contactManager;
    }

    public MessageDispatcher getMessageDispatcher() {
        return messageDispatcher;
    }

    public void registerConnectStateListener(IConnectStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        connectStateListeners.add(listener);
    }

    public void unregisterConnectStateListener(IConnectStateListener listener) {
        if (listener == null) {
            return;
        }
        connectStateListeners.remove(listener);
    }

    public void setConnectionErrorListener(ConnectionErrorListener listener) {
        this.connectionErrorListener = listener;
    }

    /**
     * Sets this as the session callback and stores the caller's callback before session.login, so
     * a result reported during that call still finds it. ContactManager.init runs as soon as
     * session.login returns, not after success.
     */
    @Override
    public void login(String memberId, String loginKey, final IWxCallback callback) {
        this.memberId = memberId;
        session.setCallback(this);
        this.loginCallback = callback;
        session.login(loginKey);
        //初始化用户账号相关信息
        initAfterUserInfoPrepared();
    }

    /**
     * Tears down in order: session logout, a push-account unbind whose result is ignored, network
     * receiver removal, then cleared data, pending callback and member id. The callback runs
     * synchronously on the caller's thread, not posted.
     */
    @Override
    public void logout(IWxCallback callback) {
        session.logout();
        AliyunPushHelper.getCloudPushService().unbindAccount(new com.alibaba.sdk.android.push.CommonCallback(){
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });

        DataNetworkManager.getInstance().unRegisterNetBroadCastReceiver(IMSysUtil.sAppContext);
        //清理会话列表信息
        conversationManager.clearData();
        contactManager.clearData();
        loginCallback = null;
        this.memberId = null;
        if(callback != null){
            // The cast passes a null varargs array itself, not a one-element array holding null as
            // onLoginSuccess does.
            callback.onSuccess((Object[]) null);
        }
    }

    /**
     * Starts watching network changes and stores the local elapsed-realtime clock alongside the
     * response's server timestamp in IMContext.
     */
    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        DataNetworkManager.getInstance().registerNetBroadCastReceiver(IMSysUtil.sAppContext);
        imContext.setLocalTime(SystemClock.elapsedRealtime());
        imContext.setServerTime(loginResponse.timestamp);

        // Copied to a final local so the posted Runnable keeps it after the field is cleared.
        // Clearing means only the first result reaches it.
        final IWxCallback callback = loginCallback;
        if (callback != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(new Object[]{null});
                }
            });
            loginCallback = null;
        }
    }

    @Override
    public void onLoginError(final int code, final String info) {
        DataNetworkManager.getInstance().unRegisterNetBroadCastReceiver(IMSysUtil.sAppContext);

        final IWxCallback callback = loginCallback;
        if (callback != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, info);
                }
            });
            loginCallback = null;
        } else {
            // With no login pending, the error goes to the connection error listener. If neither
            // is set, it is dropped.
            final ConnectionErrorListener listener = connectionErrorListener;
            if (listener != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, info);
                    }
                });
            }
        }
    }

    /**
     * Each change is posted separately, so listeners see states in the order the Session reported
     * them.
     */
    @Override
    public void onConnectState(final ConnectState state) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IConnectStateListener listener : connectStateListeners) {
                    listener.connectStateChanged(state);
                }
            }
        });
    }

    @Override
    public void onReceiveMessage(PacketMessage msg) {
        if (messageDispatcher != null) {
            messageDispatcher.onMessage(msg.getType(), msg.getBody());
        }
    }

    public ConnectState getConnectState() {
        return session.getConnectState();
    }

    /**
     * 返回当前会话的服务器毫秒数
     */
    public long getServerTime(){
        return imContext.getServerTime();
    }

    public String getMemberId() {
        return memberId;
    }

    public interface ConnectionErrorListener {
        void onError(int code, String info);
    }
}
