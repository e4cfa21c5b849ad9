/*
 * Extends the OpenAccount LoginCallback with hooks that receive the custom register, reset,
 * no-password and login activities so an implementer can adjust their views. It also has setters
 * for the current activity and a code string, and a success callback taking the session and
 * activity. RESET_PASSWORD_TYPE and CHANGE_PASSWORD_TYPE are int constants.
 */
package com.lanbebex.steel.login;

import android.app.Activity;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

public interface CusotmeLoginCallBack extends LoginCallback {
    int RESET_PASSWORD_TYPE = 1;
    int CHANGE_PASSWORD_TYPE = 2;

    void dealCustomeRegistActivityView(CustomRegistActivity customRegistActivity);

    void dealCustomeResetActivityView(CustomResetActvity customRegistActivity);

    void dealCustomeNoPasswordActivityView(CustomNoPasswordLoginActivity customNoPasswordActivity);

    void dealCutomeLoginActivityView(CustomLoginActivity customRegistActivity);

    void setLoginActivity(Activity customLoginActivity);

    void setCode(String type);

    void onSuccess(OpenAccountSession session, Activity customLoginActivity);
}
