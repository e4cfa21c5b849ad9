/*
 * Keeps a cached copy of the device's active network, refreshed from connectivity broadcasts, and
 * tells registered listeners each time a broadcast arrives. init builds the single instance once:
 * it reads the current network and registers a receiver on the given context. getInstance returns
 * null until then. Each broadcast first updates the cached NetworkInfo under the lock and then
 * calls every listener, which read the new state back through the getters. The cache and the
 * listener list are shared between the receiver and any callers.
 */
package com.lanbebex.steel.libutils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 注册BroadcastReceiver监听系统的网络变化状态
 */
public class NetworkStateMonitor {
    public static final boolean LOG_DEBUG = false;
    private static final String TAG = "NetworkStateMonitor";
    /**
     * Set only by init, which never replaces it, so it stays null until init runs.
     */
    private static NetworkStateMonitor sInstance;

    /**
     * Guards activeNetworkInfo, so readers and the broadcast handler always see one complete
     * reference.
     */
    private final Object lock = new Object();
    /**
     * Copy-on-write, so the notify loop iterates a snapshot and a listener may register or
     * unregister inside onNetworkChanged without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ConnectivityManager connectivityManager;
    /**
     * Null means there is no active network; isConnected then returns false and getNetworkType
     * returns NONE.
     */
    private NetworkInfo activeNetworkInfo;
    private final BroadcastReceiver receiver;

    private NetworkStateMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Seeded here so the getters answer correctly before the first broadcast arrives.
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        receiver = new MyBroadcastReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);

    }

    /**
     * Later calls are ignored, even with another context; synchronized so that two racing calls
     * cannot create two instances and two receivers.
     */
    public static synchronized void init(Context context) {
        if (sInstance != null) {
            return;
        }
        sInstance = new NetworkStateMonitor(context);
    }

    public static NetworkStateMonitor getInstance() {
        return sInstance;
    }

    public NetworkInfo getActiveNetworkInfo() {
        synchronized (lock) {
            return activeNetworkInfo;
        }
    }

    public boolean isConnected() {
        synchronized (lock) {
            return activeNetworkInfo == null ? false : activeNetworkInfo.isConnected();
        }
    }

    public NetworkType getNetworkType() {
        synchronized (lock) {
            if (activeNetworkInfo == null) {
                return NetworkType.NONE;
            }

            // Any connection type outside the four cases below reports UNKNOWN rather than NONE,
            // since a network does exist.
            NetworkType type = NetworkType.UNKNOWN;
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_BLUETOOTH:
                    type = NetworkType.BLUETOOTH;
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    type = NetworkType.ETHERNET;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    type = NetworkType.MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    type = NetworkType.WIFI;
                    break;
            }

            return type;
        }
    }

    public void registerListener(Listener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        // addIfAbsent keeps a listener that is registered twice from being notified twice.
        listeners.addIfAbsent(listener);
    }

    public void unregisterListener(Listener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        listeners.remove(listener);
    }

    private void onConnectivityChanged(Intent intent) {
        // When the broadcast reports no connectivity, the cache is cleared without asking
        // ConnectivityManager; otherwise the manager is queried outside the lock and only the
        // assignment is locked.
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (noConnectivity) {
            synchronized (lock) {
                activeNetworkInfo = null;
            }
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            synchronized (lock) {
                activeNetworkInfo = networkInfo;
            }
        }

        // Listeners run after the lock is released, so they can call the getters without deadlock
        // and see the updated value.
        for (Listener listener : listeners) {
            listener.onNetworkChanged();
        }
    }

    public interface Listener {
        void onNetworkChanged();
    }

    public enum NetworkType {
        NONE,
        UNKNOWN,
        MOBILE,
        WIFI,
        ETHERNET,
        BLUETOOTH
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops any intent whose action is not the connectivity action.
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            onConnectivityChanged(intent);

        }
    }
}
