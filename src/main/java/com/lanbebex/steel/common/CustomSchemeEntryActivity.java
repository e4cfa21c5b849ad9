/*
 * Receives VIEW intents. When login info exists it passes the intent's data URI to a
 * CustomSchemeHandler; otherwise it opens LaunchActivity. It finishes in both cases, so it never
 * stays on screen. The handler's boolean result is ignored.
 */
package com.lanbebex.steel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanbebex.steel.im.adapter.ShareAdapter;
import com.lanbebex.steel.im.login.LaunchActivity;
import com.lanbebex.steel.libutils.utils.AccountHelper;

public class CustomSchemeEntryActivity extends Activity {

    private CustomSchemeHandler customSchemeHandler = new CustomSchemeHandler() {

        @Override
        protected void onPartnerFlag(Context context, int tag) {

        }

        @Override
        protected void onShare(Context context, ShareAdapter.SharePlatform target, String title
                , String content, String logoUrl, String url) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AccountHelper.getInstance(this).hasLoginUserInfo()) {
            handleIntent(getIntent());
        } else {
            startActivity(new Intent(this, LaunchActivity.class));
        }
        finish();
    }

    /**
     * Only ACTION_VIEW with a non-null data URI is dispatched. Empty, null or other actions return
     * silently, and the activity still finishes in onCreate.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
            case Intent.ACTION_VIEW:
                Uri uri = intent.getData();
                if (uri == null) {
                    return;
                }
                customSchemeHandler.handleWuageUri(this, uri);
                break;
        }
    }

}
