/*
 * Login and logout contract; IMAccount implements it and returns itself.
 */
package com.lanbebex.imcore;

import com.lanbebex.imcore.channel.event.IWxCallback;

public interface LoginService {

    void login(String memberId, String loginKey, final IWxCallback callback);

    void logout(IWxCallback callback);
}
