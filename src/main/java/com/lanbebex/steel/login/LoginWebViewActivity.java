/*
 * Runs login through a web page inside a WebView whose address depends on
 * NetEnvironment.RELEASE_TYPE. The page reports back through a JavaScript bridge registered as
 * "nativecallback"; a "startLogin" call carrying a login key hands that key to a lazily created
 * WuageLoginCallBack. While the page loads, a blank overlay covers it until progress passes 20 or
 * the page finishes. A load error shows the error view, and its retry hides the error view and
 * reloads. An int extra of 1 or 2 opens a relogin dialog after the WebView starts loading, and the
 * progress-dialog methods let the login flow show and hide a "logging in" dialog.
 */
package com.lanbebex.steel.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.lanbebex.steel.R;
import com.lanbebex.steel.account.ProgressDialogIntrface;
import com.lanbebex.steel.im.login.WuageLoginCallBack;
import com.lanbebex.steel.im.model.LoginKeyInfo;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.business.NetEnvironment;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.WuageDialog;
import com.lanbebex.steel.utils.ProgressDialogUtils;
import com.lanbebex.steel.view.ListExceptionView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 使用H5页面做的登录
 */

public class LoginWebViewActivity extends BaseActivity implements ProgressDialogIntrface {
    /**
     * Intent extra key for the logout reason: 0 or absent shows nothing, 1 shows the kick-off
     * message with the current time, 2 shows the invalid-login-key message.
     */
    public static final String login_out_TYPE = "extra_action_type";

    /**
     * Starts with reason 0, so no relogin dialog appears.
     */
    public static void startLogin(Activity activity) {
        startLogin(activity,0);
    }

    public static void startLogin(Activity activity,int loginOutType) {
        Intent intent = new Intent(activity, LoginWebViewActivity.class);
        intent.putExtra(login_out_TYPE,loginOutType);
        activity.startActivity(intent);
    }

    private WebView webView;
    private ProgressBar progressBar;
    private View blankPage;
    private ListExceptionView errorPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_web_view);
        // Created before the WebView loads, so showProgressDialog and dismissProgressDialog have a
        // helper as soon as the bridge can trigger login.
        progressDialogUtils = new ProgressDialogUtils();
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        blankPage = findViewById(R.id.blank_page);

        errorPage = (ListExceptionView) findViewById(R.id.error_page);
        // Hiding the error view first matters: onPageFinished and onProgressChanged only remove
        // the blank overlay while the error view is not visible.
        errorPage.setRefreshListener(new ListExceptionView.RefreshListener() {
            @Override
            public void refresh() {
                hideErrorPage();
                webView.reload();
            }
        });
        new UpdateUtils().checkVersion(LoginWebViewActivity.this,true);

        initWebView();
        // Read after the page has started loading, so the dialog opens over a loading WebView.
        logoutType = getIntent().getIntExtra(login_out_TYPE, 0);
        if (logoutType == 1 || logoutType == 2) {
            showReloginDialog();
        }

    }

    @Override
    protected boolean isOnGestureBack(MotionEvent motionEvent){
        // Always reports no gesture back for this screen.
        return false;
    }
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setEnableSmoothTransition(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        // The geolocation database path is set only below API 24.
        if (Build.VERSION.SDK_INT < 24) {
            webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        }
        webSettings.getUserAgentString();
        // The whole user agent becomes the fixed string "APP".
        webSettings.setUserAgentString("APP");

        // Text autosizing is used from KitKat on, and narrow columns on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed HTTP/HTTPS content is loaded in compatibility mode.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebViewClient webViewClient = new WebViewClientImpl();
        webView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClientImpl();
        webView.setWebChromeClient(webChromeClient);

        webView.setHapticFeedbackEnabled(false);
        // Page scripts reach NativeCallBack.callNative as window.nativecallback.callNative(type,
        // json).
        webView.addJavascriptInterface(new NativeCallBack(), "nativecallback");
        String url = "https://login.portal.example/saasapplogin/index";
        // An empty RELEASE_TYPE counts as "pre"; "dev" and "pre" each switch to their own host,
        // and any other value keeps the default address.
        String type = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "pre" : NetEnvironment.RELEASE_TYPE;
        if (TextUtils.equals("dev", type)) {
            url = "https://login-comm.portal.example/saasapplogin/index";
        } else if (TextUtils.equals("pre", type)) {
            url = "https://login-pre.portal.example/saasapplogin/index";
        }
        LogUtil.e("lwvlog","--------url="+url);
        webView.loadUrl(url);
    }

    private class WebViewClientImpl extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            // Also fires after a failed load, so the overlay stays up while the error view is
            // visible.
            if (!isErrorPageShown()) {
                hideBlankPage();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows the blank overlay again along with the error view so the failed page stays
            // covered.
            showErrorPage();
        }
    }

    private class WebChromeClientImpl extends WebChromeClient {
        private static final String TAG = "MyWebChromeClient";
        /**
         * Progress percentage above which the blank overlay is removed before the page finishes.
         */
        private static final int INITIAL_PROGRESS = 20;

        WebChromeClientImpl() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, progress 35 with no error hides the overlay; at 100 the progress bar is
            // hidden too, and below 100 it is shown.
            if (newProgress > INITIAL_PROGRESS && !isErrorPageShown()) {
                hideBlankPage();
            }
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public class NativeCallBack {
        /**
         * Called from page JavaScript on a WebView background thread, not on the main thread.
         */
        @JavascriptInterface
        public String callNative(final String type, String jsonParam) {
            // the payload may carry the login key, so only the type is logged
            LogUtil.e("lwvlog", type);
            // Only "startLogin" is acted on; every call, of any type, gets jsonParam echoed back
            // with a prefix.
            if ("startLogin".equals(type)) {
                try {
                    Gson gson = new Gson();
                    // A null jsonParam gives null and leads to the toast; malformed JSON throws
                    // and is caught below.
                    LoginKeyInfo loginKeyInfo = gson.fromJson(jsonParam, LoginKeyInfo.class);
                    if (loginKeyInfo != null && !TextUtils.isEmpty(loginKeyInfo.loginKey)) {
                        // Creates the callback once and reuses it for later bridge calls.
                        initLoginCallUtils();
                        callBack.loginIm(LoginWebViewActivity.this, loginKeyInfo.loginKey);
                    } else {
                        ToastUtil.showToast(LoginWebViewActivity.this, "loginKey获取失败");
                    }
                } catch (Exception e) {
                }
            }
            return "native ret:" + jsonParam;
        }
    }


    private ProgressDialogUtils progressDialogUtils;


    @Override
    public void showProgressDialog() {
        progressDialogUtils.showDialog(LoginWebViewActivity.this, "登录中..");

    }

    @Override
    public void dismissProgressDialog() {
        // Skips dismissing once the activity is finishing or destroyed.
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        progressDialogUtils.dismissDialog();
    }

    private void hideBlankPage() {
        blankPage.setVisibility(View.GONE);
    }

    private void showErrorPage() {
        errorPage.setVisibility(View.VISIBLE);
        blankPage.setVisibility(View.VISIBLE);
        errorPage.showNetErrorView();

    }

    private boolean isErrorPageShown() {
        return errorPage.getVisibility() == View.VISIBLE;
    }

    private void hideErrorPage() {
        errorPage.setVisibility(View.GONE);
    }

    private WuageLoginCallBack callBack;
    private int logoutType;

    private void initLoginCallUtils() {
        if (callBack == null) {
            callBack = new WuageLoginCallBack();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and closes the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void showReloginDialog() {
        WuageDialog.Builder builder = new WuageDialog.Builder(LoginWebViewActivity.this);
        builder.showCancleBtn(false);
        builder.setOkText("知道了");
        builder.setOkTextColor(R.color.kickoff_bt_color);
        builder.setTitleTextSize(15);
        String out;
        if (logoutType == 1) {
            // Formats the current time with the pattern from time_form and inserts it into
            // kickoff_message.
            SimpleDateFormat dataFormat = new SimpleDateFormat(getString(R.string.time_form));
            String date = dataFormat.format(new Date(System.currentTimeMillis()));
            out = getString(R.string.kickoff_message, date);
        } else {
            out = getString(R.string.loginkey_invalidate);
        }
        builder.setTitle(out);
        builder.setMessage(false);
        builder.setCancelableOutSide(false);
        builder.setClickListener(new WuageDialog.ClickListener() {
            @Override
            public void okClick() {
                // Hides the soft keyboard 300 ms after the dialog's OK is pressed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 300);
            }

            @Override
            public void cancelClick() {

            }
        });
        builder.build(WuageDialog.class).show();
    }

    /**
     * Created when the activity is constructed, so it posts to the main thread's looper.
     */
    Handler handler = new Handler();
}
