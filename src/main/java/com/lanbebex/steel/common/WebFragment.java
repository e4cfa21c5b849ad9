/*
 * Fragment whose whole view is a single WebView built in code. It is configured for scripts,
 * storage and wide-page layout, and the host takes it through getWebView to set the client and
 * address itself. The fragment pauses, resumes and destroys the WebView in step with its own
 * lifecycle.
 */
package com.lanbebex.steel.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 只放一个 WebView 的页面片段，页面（WebAppActivity）取出 WebView 自己设置客户端和加载地址。
 * 网页可运行脚本、使用本地存储和定位。
 */
public class WebFragment extends Fragment {

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        return webView;
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so only call it while the view
     * exists.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        // Clearing the field lets the destroyed WebView be released while the fragment itself
        // lives on.
        webView = null;
        super.onDestroyView();
    }
}
