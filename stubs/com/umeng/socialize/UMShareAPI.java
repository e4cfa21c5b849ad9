// Stand-in for com.umeng.socialize.UMShareAPI of the Umeng share SDK, which is not served: the
// one share API object of the app.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The SDK takes the result of the platform app's login or share page here. The stand-in's
     * shares are plain intents that return nothing, so there is nothing to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
