// Stand-in for com.alibaba.sdk.android.openaccount.callback.InitResultCallback of Alibaba's
// OpenAccount SDK, which is not served: the result of OpenAccountSDK.asyncInit.
package com.alibaba.sdk.android.openaccount.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
