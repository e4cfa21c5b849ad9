/*
 * Screen that shows a titled web page taken from the protocol_title and protocol_url extras. With
 * no address it falls back to the registration protocol. Back goes through the page's history
 * before closing the screen, and the WebView is destroyed along with the activity.
 */
package com.lanbebex.steel.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.common.BaseWebViewClient;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.view.Titlebar;

/**
 * 协议、说明页：标题栏显示 protocol_title，网页加载 protocol_url。
 * 不带地址打开时（注册页的协议链接）显示注册协议。
 */
public class ProtocolActivity extends BaseActivity {
    public static final String EXTRA_PROTOCOL_TITLE = "protocol_title";
    public static final String EXTRA_PROTOCOL_URL = "protocol_url";

    private static final String REGIST_PROTOCOL_URL = "https://gz.steelapp.example/gzl/201810/t20181010_119653.html";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_PROTOCOL_TITLE);
        String url = intent.getStringExtra(EXTRA_PROTOCOL_URL);
        // An empty or missing url also replaces the title, so a caller's title is ignored when no
        // url is given.
        if (TextUtils.isEmpty(url)) {
            title = getString(R.string.regist_protocol_title);
            url = REGIST_PROTOCOL_URL;
        }

        Titlebar titlebar = findViewById(R.id.title_bar);
        // title may be null when only a url is passed; it is handed to Titlebar as is.
        titlebar.setTitle(title);

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView first and only finishes the screen
        // once there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
