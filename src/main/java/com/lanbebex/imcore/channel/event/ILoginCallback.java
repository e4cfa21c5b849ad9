/*
 * Receives login lifecycle events: success with a user id, relogin, login in progress, failure
 * with an error code, forced disconnect, and logout.
 */
package com.lanbebex.imcore.channel.event;

public interface ILoginCallback {

    /**
     * 登录成功
     *
     * @param userId
     */
    void onLoginSuccess(String userId);

    /**
     * 重连成功
     */
    void onReLoginSuccess();

    /**
     * 正在登录中
     */
    void onLogining();

    /**
     * 登录失败
     */
    void onLoginFailed(int errorCode);

    /**
     * 异地登录
     *
     */
    void onForceDisconnect();

    /**
     * 登出
     *
     */
    void onLogout();


}
