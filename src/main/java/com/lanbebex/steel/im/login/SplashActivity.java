/*
 * Splash screen that shows a configured ad image for four seconds and then moves on. The image URL
 * comes from ConfigCenterUtils; when it resolves to empty, no ad is shown and intoNextPage runs at
 * once. A CountDownTimer refreshes the skip button every second and calls intoNextPage when it
 * ends; tapping skip does the same early, and tapping the image opens the configured link. Both
 * taps and onDestroy cancel and null the timer so it cannot fire intoNextPage after the page has
 * moved on.
 */
package com.lanbebex.steel.im.login;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.lanbebex.steel.R;
import com.lanbebex.steel.account.SPConstants;
import com.lanbebex.steel.common.CustomSchemeEntryActivity;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.UrlUtils;
import com.lanbebex.steel.utils.ConfigCenterUtils;

public class SplashActivity extends BaseActivity {

    private SimpleDraweeView simpleDraweeView;
    private TextView skipBtn;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        simpleDraweeView = findViewById(R.id.simpleDraweeView);
        skipBtn = findViewById(R.id.skip_btn);

        String imgUrl = ConfigCenterUtils.getInstance(this).getImgUrl();
        imgUrl = UrlUtils.getImageUrl(imgUrl);

        if (TextUtils.isEmpty(imgUrl)) {
            intoNextPage();
            return;
        }

        Uri uri = Uri.parse(imgUrl);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Evicts the URL from the memory and disk caches before loading, so an image replaced on
        // the server under the same URL is fetched again.
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);

        simpleDraweeView.setImageURI(imgUrl);

        // Focus point (0.5, 0) is the horizontal center of the top edge, so when the image is
        // cropped the top stays in view.
        PointF startFocusPoint = new PointF(0.5f, 0);
        simpleDraweeView.getHierarchy().setActualImageFocusPoint(startFocusPoint);


        // Reacts only when a link is configured; otherwise the tap does nothing and the countdown
        // keeps running.
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkUrl = ConfigCenterUtils.getInstance(SplashActivity.this)
                        .getLinkUrl();
                if (!TextUtils.isEmpty(linkUrl)) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    TrackUtil.track("闪屏广告页-广告详情-点击");
                    openSchemeActivity(linkUrl);
                    finish();
                }
            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                TrackUtil.track("闪屏广告页-跳过-点击");
                intoNextPage();
            }
        });

        // 4000 ms in total with 1000 ms ticks; the label shows whole seconds left, e.g. 3999 ms
        // remaining shows as 3, because millisUntilFinished / 1000 truncates.
        timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        skipBtn.setText("跳过  " + millisUntilFinished / 1000);
                    }
                });
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        intoNextPage();
                    }
                });
            }
        };

        timer.start();
    }



    /**
     * Links that are not http or https, including ones with no scheme, go as VIEW intents to
     * CustomSchemeEntryActivity. Web links start MainActivity first and then a WebViewActivity on
     * top of it, so leaving the page returns to the home screen. Any exception falls back to
     * opening the home page.
     */
    private void openSchemeActivity(String schemeUrl) {
        try {
            if (!TextUtils.isEmpty(schemeUrl)) {
                String data = schemeUrl;

                Uri dataUri = Uri.parse(schemeUrl);
                String scheme = dataUri.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    Intent intent = new Intent(SplashActivity.this, CustomSchemeEntryActivity.class);
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(data);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    WebViewActivity.startWebViewActivity(this, schemeUrl);
                }
            }
        } catch (Exception e) {
            MainActivity.openHomePage(this, null);
        }
    }

    /**
     * Without stored login info the splash only finishes. Otherwise it replaces itself with
     * MainActivity and turns off the transition animation.
     */
    private void intoNextPage() {

        //没有登录用户信息时直接结束当前页面
        if (!AccountHelper.getInstance(getApplicationContext()).hasLoginUserInfo()) {
            finish();
            return;
        }

        SharePrefManager.getInstance(WuageBaseApplication.instance)
                .getString(SPConstants.getIdentityAndShapesKey(AccountHelper.getInstance(this).getUserId()), "");

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Cancels a pending countdown so onFinish cannot start MainActivity after this activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
