package com.lanbebex.imcore.net;

/**
 * Contract for a long-lived connection to the IM server: set the address, login key and callback,
 * then connect, send NetMessages and disconnect, while Callback receives connection state changes,
 * the login response, pushes, responses and send failures.
 */
public interface NetworkChannel {

    void setServerAddress(String addr, int port);

    void setLoginKey(String key);

    void setCallback(Callback callback);

    void connect();

    void disconnect();

    void sendMessage(NetMessage message);

    interface Callback {

        boolean onLoginResponse(NetMessage response);

        void onPushMessage(NetMessage message);

        void onResponseMessage(NetMessage resp);

        void onMessageSendFail(NetMessage message);

        void onConnecting();

        void onConnected();

        void onConnectFailed(Exception ex);

        void onDisconnect();
    }
}
