// Stand-in for com.alibaba.sdk.android.openaccount.model.OpenAccountSession of Alibaba's
// OpenAccount SDK (not served): a signed-in session. The stand-in signs nobody in, so none is made.
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {

    private String authorizationCode;
    private int scenario;

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public int getScenario() {
        return scenario;
    }
}
