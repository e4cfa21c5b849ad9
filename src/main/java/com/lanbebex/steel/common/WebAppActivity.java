/*
 * Shows one web page in a WebView owned by a fragment in the layout, taking the URL and title from
 * the start intent. Page events drive the UI. A page start shows a progress dialog; finishing or
 * reaching 50% progress hides it and removes a cover view. A load error shows the cover plus an
 * error view whose refresh reloads the page. Non-web links go to BaseWebViewClient's intent
 * handling, after subclasses get a first chance to claim them through shouldOverrideUrlLoading.
 */
package com.lanbebex.steel.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.utils.WebUtils;
import com.lanbebex.steel.view.ListExceptionView;

public class WebAppActivity extends BaseActivity {
    private static final boolean LOG_DEBUG = false;
    private static final String TAG = "WebAppActivity";

    /**
     * Extra keys that getStartIntent writes and onCreate reads back.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    protected Titlebar titleBar;
    private WebView webView;
    private View coverView;
    private ListExceptionView errorView;
    private Dialog progressDialog;

    /**
     * Starts the activity from the given context without adding any task flags.
     */
    public static void startActivity(Context context, String url, String title) {
        Intent intent = getStartIntent(context, url, title);
        context.startActivity(intent);
    }

    @NonNull
    public static Intent getStartIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebAppActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_app);

        initView();
        Intent intent = getIntent();

        // initView must run first, because titleBar and webView stay null until it does.
        titleBar.setTitle(intent.getStringExtra(EXTRA_TITLE));
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        // Relies on a WebFragment declared in the layout, whose WebView is taken right after
        // setContentView.
        WebFragment webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        webView = webFragment.getWebView();

        coverView = findViewById(R.id.cover);
        errorView = findViewById(R.id.error_view);

        webView.setWebViewClient(new MyBaseWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        WebUtils.addWuageJsInterface(webView);

        errorView.setRefreshListener(new ListExceptionView.RefreshListener() {
            @Override
            public void refresh() {
                // Hiding the error view before reloading lets onProgressChanged and onPageFinished
                // clear the cover again, since both skip that while the error view is visible.
                errorView.setVisibility(View.INVISIBLE);
                webView.reload();
            }
        });

    }

    public Titlebar getTitleBar() {
        return titleBar;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Hook for subclasses. Returning true stops the WebView loading the URL; the default false
     * hands the URL on to BaseWebViewClient.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    protected void handleTitleBarEvent(int event_id) {

    }

    private class MyBaseWebViewClient extends BaseWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgressDialog();
            // After an error the cover stays visible together with the error view.
            if (errorView.getVisibility() != View.VISIBLE) {
                coverView.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the cover and the network error view. It does not dismiss the progress dialog
         * itself.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            coverView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.VISIBLE);
            errorView.showNetErrorView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The activity hook runs first. Only if it declines does the base client choose
            // between the WebView and an external app.
            if (WebAppActivity.this.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Example: at 50 or more with no visible error, the dialog is dismissed and the cover
         * hidden before the page finishes. Below 50 nothing changes.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (newProgress >= 50 && errorView.getVisibility() != View.VISIBLE) {
                dismissProgressDialog();
                coverView.setVisibility(View.GONE);
            }
        }

        /**
         * Grants geolocation to every origin and asks the WebView to retain the grant, through the
         * third argument true.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, true);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Creates the dialog lazily. dismissProgressDialog nulls the field, so a page load after a
     * dismissal builds a new dialog.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            initProgressDialog();
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void initProgressDialog() {
        progressDialog = UIUtils.createProgressDialog(this, getString(R.string.loading_progress));
        progressDialog.setCanceledOnTouchOutside(false);

        // Cancelling the dialog finishes the whole activity. Outside touches cannot cancel it.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

    }

    /**
     * Once the field is null, further calls do nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            UIUtils.dismissDialogSafely(progressDialog);
            progressDialog = null;
        }
    }

    /**
     * Shows the same error UI as onReceivedError, for callers outside the WebView client.
     */
    public void showError() {
        coverView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorView.showNetErrorView();
    }
}
