// Stand-in for com.alibaba.sdk.android.openaccount.callback.LoginCallback of Alibaba's OpenAccount
// SDK (not served): the result of a sign-in on one of the SDK's screens.
package com.alibaba.sdk.android.openaccount.callback;

import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

public interface LoginCallback {

    void onSuccess(OpenAccountSession session);

    void onFailure(int code, String msg);
}
