/*
 * Hosts a WebView screen that other code opens through the static starters, which pass the URL,
 * title, share options and flags as Intent extras. onCreate picks one of three load paths: a plain
 * page, a file preview whose viewer address comes from a server request, or a variant that first
 * fetches a list of image URLs and previews the first one. A long press on an image opens a popup
 * menu to save the image or act on a QR code found in it; network images are downloaded in the
 * background, and a one-second timer shows the menu early if the download is slow. The "more"
 * button opens a bottom-sheet share menu. Its content comes from ShareOptions, from the page's own
 * getShareInfo script, or from the title and URL. Pending work lives in imageContextMenuState,
 * cachedSharePlatform and uploadHandler, which onPause and onDestroy clear or cancel.
 */
package com.lanbebex.steel.im.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.common.util.AppInfoUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonSyntaxException;
import com.lanbebex.steel.R;
import com.lanbebex.steel.common.CustomSchemeHandler;
import com.lanbebex.steel.common.WebViewJsObject;
import com.lanbebex.steel.im.adapter.ShareAdapter;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.qrcode.ScanQRCodeActivity;
import com.lanbebex.steel.im.utils.PopupMenu;
import com.lanbebex.steel.im.utils.ShareUtil;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.web.model.ShareModel;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.BaseModel;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallback;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.DefaultOkHttpClient;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.DataUri;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.utils.UiHandler;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.photoalbum.net.PhotoAlbumNetService;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;
import com.lanbebex.steel.utils.WebUtils;
import com.lanbebex.steel.view.ListExceptionView;
import com.umeng.analytics.dplus.UMADplus;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import lib.barcode.zxing.decoding.QRCodeDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    public static final boolean LOG_DEBUG = false;
    /**
     * H5 需要添加参数是：can_back=true，此时左上角显示返回按钮。
     */
    public static final String CAN_GOBACK = "can_back";

    /**
     * Query parameter checked on each navigated web link; when it is true the link opens in a new
     * instance of this activity with the parameter stripped from the query.
     */
    public static final String NEW_PAGE = "newpage";

    public static final String WUAGE_DOMAIN_NAME = "steelmarket.example";

    /**
     * Read only from the initial URL in initView; show_more=true hides the right-hand "more" text
     * of the title bar.
     */
    public static final String SHOW_MORE = "show_more";

    /**
     * Intent extra keys shared by the starters and onCreate; the share options extra holds a
     * Parcelable ShareOptions.
     */
    public static final String EXTRA_SHARE_OPTIONS = "share_options";

    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_TITLE_RIGHT_BUTTON_IMAGE_RES_ID = "title_right_button_image_res_id";

    /**
     * Boolean extra read with a default of true, so only an explicit false hides the "more"
     * button.
     */
    public static final String EXTRA_MORE_VIEW_STATUE = "more_view_statue";

    /**
     * Intent action that treats EXTRA_URL as a file address to be converted into a preview page,
     * not as a page to load.
     */
    public static final String ACTION_PREVIEW_FILE = "file_preview";

    /**
     * Intent action whose EXTRA_URL may be empty; the page to show is derived from
     * EXTRA_HRD_PARAMS instead.
     */
    public static final String ACTION_PREVIEW_HRD_FILE = "hrd_file_preview";

    public static final String EXTRA_URL = "url";

    /**
     * Raw string sent unchanged as the argument of the image-URL request in loadImageUrls.
     */
    public static final String EXTRA_HRD_PARAMS = "hrd_params";

    private Titlebar titlebar;

    /**
     * True when the caller supplied a title; pages then cannot replace it through onReceivedTitle.
     */
    private boolean hasTitle;

    /**
     * Null when the caller passed no options; openMenu and shareMethod then fall back to the host
     * name and the page's own share info.
     */
    private ShareOptions shareOptions;

    /*文件上传的回调*/
    private UploadHandler uploadHandler;

    private WebView webView;

    private ProgressBar progressBar;

    /**
     * Set for both preview actions; it keeps page titles from replacing the file name and makes
     * refresh re-request the preview address.
     */
    private boolean isPreViewFile;

    /**
     * Null until the preview request succeeds; refresh checks it to decide between a new request
     * and a plain reload.
     */
    private String preViewUrl;

    /**
     * Address taken from EXTRA_URL; it may be empty only for the HRD preview action.
     */
    private String url;

    private String title;

    private View blankPage;

    private ListExceptionView errorPage;

    /**
     * Request code for the file chooser; onActivityResult routes results with this code to
     * uploadHandler instead of the base class.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * A new instance is made for each share; the field is kept so onPause can close the dialog it
     * opened.
     */
    private ShareUtil shareUtil;

    private static final String DEFAULT_IMAGE_EXTENSION = "png";

    private WebChromeClientImpl webChromeClient;

    /**
     * True while resetProgressRunnable is queued, so the next progress update knows to cancel it.
     */
    private boolean resetProgressRunnablePosted;

    /**
     * State of an image menu whose download is in flight and whose menu has not been shown yet; it
     * is null once the menu is shown or the work is cancelled.
     */
    private ImageContextMenuState imageContextMenuState;

    /**
     * Platform waiting for the page's share info on devices below API 19, where the page answers
     * through the JavaScript bridge; onPause clears it.
     */
    private ShareAdapter.SharePlatform cachedSharePlatform;

    /**
     * Empties the bar 300 ms after a load reaches 100, so a finished bar does not stay full.
     */
    private Runnable resetProgressRunnable = new Runnable() {
        @Override
        public void run() {
            resetProgressRunnablePosted = false;
            progressBar.setProgress(0);
        }
    };

    /**
     * Only handleWuageUri is used from this handler here; its partner and share callbacks are left
     * with empty bodies, so those events produce no action in this screen.
     */
    private CustomSchemeHandler customSchemeHandler = new CustomSchemeHandler() {
        @Override
        protected void onPartnerFlag(Context context, int type) {
        }

        @Override
        protected void onShare(Context context, ShareAdapter.SharePlatform platform, String title, String content,
                String logoUrl, String url) {
        }
    };

    /**
     * 固定参数启动
     */
    public static void startWebViewActivity(Context context, String url) {
        // Uses default Params: "more" shown, no title, no share options, no custom right image.
        Params params = new Params(url);
        startWebViewActivity(context, params);
    }

    /**
     * 启动WebView
     *
     * @param context 上下文
     * @param params  参数
     */
    public static void startWebViewActivity(Context context, Params params) {
        String url = params.url;

        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "startWebViewActivity: the url is empty");
            return;
        }
        // Profile links get a from=chat marker, e.g. ".../u/12" becomes ".../u/12?from=chat" and
        // ".../u/12?a=1" becomes ".../u/12?a=1&from=chat".
        if (url.contains("www.steelmarket.example/u/")) {
            if (url.contains("?")) {
                url = url + "&from=chat";
            } else {
                url = url + "?from=chat";
            }
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }

        //检测 URL
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Relative paths and opaque URIs such as "mailto:x" have no host, so nothing is started;
        // the failure is only logged.
        if (host == null) {
            Log.e(TAG, "startWebViewActivity: the url has no host. url=" + url);
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_MORE_VIEW_STATUE, params.isShowMore);

        if (!TextUtils.isEmpty(params.title)) {
            intent.putExtra(EXTRA_TITLE, params.title);
        }

        if (!(params.shareOptions == null)) {
            intent.putExtra(EXTRA_SHARE_OPTIONS, params.shareOptions);
        }

        // Zero means no custom image, so the extra is left out and onCreate reads its default of
        // 0.
        if (params.titleRightButtonImageResId != 0) {
            intent.putExtra(EXTRA_TITLE_RIGHT_BUTTON_IMAGE_RES_ID, params.titleRightButtonImageResId);
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or a Service.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * 启动WebView 显示文件
     * 特殊启动文件预览功能
     */
    public static void startFilePreviewActivity(Context context, String url, String fileName) {
        // The file address is not loaded directly; onCreate sends it to getPreViewUrl, and the
        // file name becomes the fixed title.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setAction(ACTION_PREVIEW_FILE);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, fileName);
        context.startActivity(intent);
    }

    /**
     * 打开货融单网页
     *
     * @param params   请求参数
     * @param url      打开网页地址
     * @param filename 网页标题
     */
    public static void startHrdFilePreviewActivity(Context context, String params, String url, String filename) {
        // The params string drives loadImageUrls, and the first image URL it returns is then
        // previewed like a file.
        Intent i = new Intent(context, WebViewActivity.class);
        i.setAction(WebViewActivity.ACTION_PREVIEW_HRD_FILE);
        i.putExtra(WebViewActivity.EXTRA_HRD_PARAMS, params);
        i.putExtra(WebViewActivity.EXTRA_TITLE, filename);
        i.putExtra(WebViewActivity.EXTRA_URL, url);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnGestureBackEnable(false);

        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        String action = intent.getAction();
        title = intent.getStringExtra(EXTRA_TITLE);

        hasTitle = !TextUtils.isEmpty(title);
        // Apart from the HRD action an empty URL ends the screen before the layout is set; the
        // return stops onCreate from touching views that do not exist yet.
        if (TextUtils.isEmpty(url) && !ACTION_PREVIEW_HRD_FILE.equals(action)) {
            finish();
            return;
        }

        shareOptions = intent.getParcelableExtra(EXTRA_SHARE_OPTIONS);
        setContentView(R.layout.activity_webview);

        // initView must run after setContentView because it looks up the title bar, WebView and
        // overlay views.
        initView();

        // Both preview paths set isPreViewFile before the async request, so a title arriving from
        // the preview page cannot replace the file name.
        if (!TextUtils.isEmpty(action) && action.equals(ACTION_PREVIEW_FILE)) {
            isPreViewFile = true;
            getPreViewUrl(url);
        } else if (!TextUtils.isEmpty(action) && action.equals(ACTION_PREVIEW_HRD_FILE)) {
            isPreViewFile = true;
            String param = intent.getStringExtra(EXTRA_HRD_PARAMS);
            loadImageUrls(param);
        } else {
            WebUtils.loadUrlWithFreeLogin(webView, url);
        }

        boolean showMoreView = intent.getBooleanExtra(EXTRA_MORE_VIEW_STATUE, true);
        // An empty URL only reaches this point on the HRD action; getPreViewUrl shows the button
        // again once a preview address arrives.
        if (TextUtils.isEmpty(url) || !showMoreView) {
            titlebar.showRightTV(View.GONE);
        }

        int resId = intent.getIntExtra(EXTRA_TITLE_RIGHT_BUTTON_IMAGE_RES_ID, 0);
        if (resId != 0) {
            // A bad resource id only logs an error, and the title bar keeps its default right-hand
            // text.
            try {
                titlebar.setTitleRightImage(resId);
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, "onCreate: resource not found, resId=" + resId, e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initBroadcast();
    }

    private void initBroadcast() {

        IntentFilter filter = new IntentFilter();
        // Any local broadcast with this action reloads the current page; onDestroy unregisters the
        // receiver.
        filter.addAction("wuage.intent.action_credit_pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void initView() {
        titlebar = findViewById(R.id.title_bar);
        // Close is the default left icon; the can_back query parameter swaps it for a back icon
        // that walks the WebView history.
        titlebar.setLeftImageResource(R.drawable.close);
        titlebar.setRightTextColor(R.color.textColorButton);
        titlebar.setTitleRightText(getString(R.string.more));

        titlebar.setRightClickListener(new Titlebar.TitleClick() {
            @Override
            public void titleClick() {
                // Passing null makes openMenu use its default handler, which shares the current
                // page.
                openMenu(null);
            }
        });

        if (TextUtils.isEmpty(title)) {
            titlebar.setTitle(R.string.loading);
        } else {
            titlebar.setTitle(title);
        }

        // Only the initial URL's query parameters drive the title bar; later navigations leave it
        // unchanged.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            boolean showMore = uri.getBooleanQueryParameter(SHOW_MORE, false);
            if (showMore) {
                titlebar.showRightTV(View.GONE);
            }

            //满足 H5 与 Android 的原生的交互
            if (uri.getBooleanQueryParameter(CAN_GOBACK, false)) {
                titlebar.setLeftImageResource(R.drawable.back);
                titlebar.setBackClickListener(new Titlebar.BackClickListener() {
                    @Override
                    public void backListener() {
                        onBackPressed();
                    }
                });
            }
        }

        // The WebView is set up here, but loading starts only in onCreate after initView returns,
        // so progressBar and the overlays are assigned before any client callback fires.
        initWebView();

        progressBar = findViewById(R.id.progress_bar);
        blankPage = findViewById(R.id.blank_page);
        errorPage = findViewById(R.id.error_page);
        errorPage.setRefreshListener(new ListExceptionView.RefreshListener() {
            @Override
            public void refresh() {
                // The error overlay is hidden first; the blank overlay stays until the reload
                // reports progress or finishes.
                hideErrorPage();
                WebViewActivity.this.refresh();
            }
        });
    }

    private void initWebView() {
        webView = findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setEnableSmoothTransition(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // App cache and database files are kept in private app directories created on demand by
        // getDir.
        String appCachePath = getDir("appcache", MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        String databasePath = getDir("databases", MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath);

        // The geolocation database path is set only below API 24 (Android N).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            String geolocationDbPath = getDir("geolocation", MODE_PRIVATE).getPath();
            settings.setGeolocationDatabasePath(geolocationDbPath);
        }

        String userAgentString = settings.getUserAgentString();
        // Adds a " WAGChat/<version name>" suffix to the default agent, so pages can tell when
        // they run inside this app.
        settings.setUserAgentString(userAgentString + " WAGChat/" + AppInfoUtil.getAppVersionName(this));

        WebSettings.LayoutAlgorithm autosize;
        // TEXT_AUTOSIZING exists from API 19; older versions use NARROW_COLUMNS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            autosize = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
        } else {
            autosize = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
        }
        settings.setLayoutAlgorithm(autosize);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /* 允许 HTTPS 页面加载 HTTP 资源 */
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClientImpl());

        webChromeClient = new WebChromeClientImpl();
        webView.setWebChromeClient(webChromeClient);
        // Returning true consumes the long press, so the WebView's own text selection does not
        // start; haptic feedback is turned off to match.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showWebViewContextMenu();
                return true;
            }
        });
        webView.setHapticFeedbackEnabled(false);
        // Two bridges are exposed: NativeCallBack under "nativecallback", and MyWebViewJsObject,
        // which the share script in shareMethod calls as wuageJs.
        webView.addJavascriptInterface(new NativeCallBack(), "nativecallback");
        WebUtils.addWuageJsInterface(webView, new MyWebViewJsObject());
    }

    private void showWebViewContextMenu() {
        // Only plain images react; other hit types, including images inside links, get no menu.
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult == null) {
            return;
        }
        int type = hitTestResult.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE) {
            String url = hitTestResult.getExtra();
            showImageContextMenu(url);
        }
    }

    private void showImageContextMenu(final String imageUrl) {
        // A new long press drops any earlier menu still waiting on its download or timer.
        cancelPendingShowImageContextRunnable();
        // A data URI is decoded right away on the UI thread and the menu opens at once; an
        // undecodable bitmap or a missing QR code gives a menu with only the save item.
        if (DataUri.isDataUri(imageUrl)) {
            String qrCode = null;
            try {
                DataUri dataUri = new DataUri(imageUrl);
                byte[] data = dataUri.getData();
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    qrCode = QRCodeDecoder.syncDecodeQRCode(bitmap);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            showImageContextMenu(new ImageContextMenuState(), imageUrl, qrCode);
        } else {
            showImageContextMenuAsync(imageUrl);
        }
    }

    private void showImageContextMenuAsync(final String imageUrl) {
        // For network images a download starts at once. Whichever finishes first, the download or
        // the one-second timer, opens the menu. If the timer wins, the menu opens without the QR
        // item, and processImage adds the item later if a code is found.
        final ImageContextMenuState state = new ImageContextMenuState();
        state.downloadTask = downloadImage(imageUrl, new ValueCallback<Bitmap>() {
            @Override
            public void onReceiveValue(Bitmap bitmap) {
                processImage(bitmap, state, imageUrl);
            }
        });

        state.showImageContextMenuRunnable = new Runnable() {
            @Override
            public void run() {
                // The field is cleared before showing because the menu's dismiss listener now owns
                // the state; a later cancel must not mark this open menu closed.
                imageContextMenuState = null;
                showImageContextMenu(state, imageUrl, null);
            }
        };
        UiHandler.get().postDelayed(state.showImageContextMenuRunnable, 1000);
        // Stored so a new long press or onDestroy can cancel the timer and the download.
        this.imageContextMenuState = state;
    }

    /**
     * Runs on the network callback thread, so the heavy QR decoding happens off the UI thread. The
     * closed checks before and after decoding skip the work once the menu is dismissed or the
     * request is cancelled; a cancelled call arrives here with a null bitmap and returns at the
     * second check.
     */
    private void processImage(Bitmap bitmap, final ImageContextMenuState state, final String imageUrl) {
        String qrCode;
        if (bitmap == null) {
            qrCode = null;
        } else {
            if (state.isClosed()) {
                return;
            }
            qrCode = QRCodeDecoder.syncDecodeQRCode(bitmap);
        }

        if (state.isClosed()) {
            return;
        }

        final String decodedQrCode = qrCode;
        // The popup menu must be touched on the UI thread, and the state is checked again because
        // it may have closed while the post was queued.
        UiHandler.get().post(new Runnable() {
            @Override
            public void run() {
                if (state.isClosed()) {
                    return;
                }

                state.downloadTask = null;
                // Still PENDING means the timer has not fired: it is cancelled and the menu opens
                // with the QR item when one was found. SHOWING means the timer already opened it,
                // so only the QR item is appended.
                if (!state.isShowing()) {
                    UiHandler.get().removeCallbacks(state.showImageContextMenuRunnable);
                    imageContextMenuState = null;
                    showImageContextMenu(state, imageUrl, decodedQrCode);
                } else {
                    if (decodedQrCode != null) {
                        state.qrCode = decodedQrCode;
                        state.menu.addItem(R.string.recognize_qrcode, R.string.recognize_qrcode);
                    }
                }
            }
        });
    }

    private void cancelPendingShowImageContextRunnable() {
        if (imageContextMenuState != null) {
            UiHandler.get().removeCallbacks(imageContextMenuState.showImageContextMenuRunnable);
            // Marking CLOSED makes any in-flight processImage return early, even if its download
            // cannot be stopped in time.
            imageContextMenuState.state = ImageContextMenuState.CLOSED;
            imageContextMenuState.cancelDownload();
            imageContextMenuState = null;
        }
    }

    /**
     * @param qrcodeValue null if no qr code detected.
     */
    private void showImageContextMenu(final ImageContextMenuState state, final String imageUrl, String qrcodeValue) {
        // String resource ids act both as item labels and as item ids, which the click listener
        // compares against.
        PopupMenu.Builder builder = new PopupMenu.Builder(this);
        builder.addItem(R.string.save_image, R.string.save_image);
        if (qrcodeValue != null) {
            state.qrCode = qrcodeValue;
            builder.addItem(R.string.recognize_qrcode, R.string.recognize_qrcode);
        }
        builder.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int id) {
                if (id == R.string.recognize_qrcode) {
                    ScanQRCodeActivity.handleQRCode(WebViewActivity.this, state.qrCode);
                } else if (id == R.string.save_image) {
                    saveImage(imageUrl);
                }
            }
        });
        PopupMenu menu = builder.build();

        // SHOWING is set before show(), so a download finishing now appends to this menu instead
        // of opening a second one.
        state.state = ImageContextMenuState.SHOWING;
        state.menu = menu;
        menu.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the menu stops a download that is still running; its callback then
                // returns early on the closed state.
                state.state = ImageContextMenuState.CLOSED;
                state.cancelDownload();
            }
        });
        menu.show();
    }

    /**
     * Downloads asynchronously and calls back on the network thread with null for a network error,
     * a non-2xx status or bytes that do not decode. The Call is returned so the state object can
     * cancel it; cancelling leads to onFailure and a null result.
     */
    private Call downloadImage(String imageUrl, final ValueCallback<Bitmap> callback) {
        OkHttpClient client = DefaultOkHttpClient.get();
        Request request = new Request.Builder().url(imageUrl).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "downloadImage: network error", e);
                callback.onReceiveValue(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();
                    Bitmap bitmap = null;
                    try {
                        // decodeStream returns null for data that is not an image, and that null
                        // is passed on like a failure.
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "downloadImage: decodeStream error", e);
                    }
                    inputStream.close();
                    callback.onReceiveValue(bitmap);
                } else {
                    Log.e(TAG, "downloadImage: response fail, code=" + response.code() + ", message=" + response.message());
                    response.close();
                    callback.onReceiveValue(null);
                }
            }
        });

        return call;
    }

    private void saveImage(String imageUrl) {
        if (DataUri.isDataUri(imageUrl)) {
            saveDataImage(imageUrl);
        } else {
            saveNetworkImage(imageUrl);
        }
    }

    private void saveDataImage(final String dataUrl) {
        // The file is written on a background thread; the success or failure toast is posted from
        // onPostExecute on the UI thread.
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                return saveDataImageInBackground(dataUrl);
            }

            @Override
            protected void onPostExecute(File file) {
                if (file != null) {
                    onSaveImageSuccess(file);
                } else {
                    onSaveImageFailure();
                }
            }
        }.execute();
    }

    /**
     * The extension comes from the data URI's MIME type, e.g. "image/jpeg" gives ".jpg"; a missing
     * or unknown type gives ".png". A malformed URI returns null, which the caller reports as a
     * failure.
     */
    private File saveDataImageInBackground(String dataUrl) {
        try {
            DataUri dataUri = new DataUri(dataUrl);
            String mimeType = dataUri.getMimeType();
            String extension = null;
            if (!TextUtils.isEmpty(mimeType)) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            }
            if (TextUtils.isEmpty(extension)) {
                extension = DEFAULT_IMAGE_EXTENSION;
            }
            extension = "." + extension;

            String fileName = ImageFileManager.getIMGNameFromUrl(dataUrl, "");
            fileName = fileName + extension;

            File saveDir = ImageFileManager.IMAGE_SAVE_DIR;
            File saveTo = new File(saveDir, fileName);
            if (saveDataToFile(dataUri.getData(), saveTo)) {
                return saveTo;
            } else {
                return null;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param data Should not be null
     */
    private boolean saveDataToFile(byte[] data, File file) {
        File parentDir = file.getParentFile();
        // A failed directory creation is only logged here; the write is still attempted, and
        // opening the file then fails and returns false.
        if (!ensureDirExist(parentDir)) {
            Log.e(TAG, "saveDataToFile: creating parent dir failure");
        }

        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            outputStream.write(data);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "saveDataToFile: open file error", e);
            return false;
        } catch (IOException e) {
            // A write error after the file was opened deletes the partial file, so no broken image
            // is left behind.
            Log.e(TAG, "saveDataToFile: save file fail", e);
            if (file.exists()) {
                if (!file.delete()) {
                    Log.e(TAG, "saveDataToFile: remove file fail");
                }
            }
            return false;
        } finally {
            closeQuietly(outputStream);
        }
        return true;
    }

    /**
     * Uses its own download, separate from the menu's. Callbacks arrive on the network thread, and
     * showShortToast posts the resulting toast to the UI thread.
     */
    private void saveNetworkImage(final String imageUrl) {
        OkHttpClient client = DefaultOkHttpClient.get();
        Request request = new Request.Builder().url(imageUrl).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "saveImage onFailure", e);
                WebViewActivity.this.onSaveImageFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    saveImageToFile(response, imageUrl);
                } else {
                    Log.e(TAG, "saveImage onResponse fail: code=" + response.code() + ", message=" + response.message());
                    WebViewActivity.this.onSaveImageFailure();
                }
            }
        });
    }

    /**
     * Runs on the network thread; saveToFile closes the body stream in every case, and a null body
     * counts as a failure.
     */
    void saveImageToFile(Response response, String imageUrl) {
        File saveDir = ImageFileManager.IMAGE_SAVE_DIR;

        String fileName = generateFileName(response, imageUrl);
        File saveTo = new File(saveDir, fileName);

        ResponseBody body = response.body();
        InputStream inputStream;
        if (body != null && (inputStream = body.byteStream()) != null && saveToFile(inputStream, saveTo)) {
            onSaveImageSuccess(saveTo);
        } else {
            onSaveImageFailure();
        }
    }

    private void onSaveImageSuccess(File file) {
        Uri uri = Uri.fromFile(file);
        // The media-scan broadcast makes the new file show up in the system gallery.
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        showShortToast(R.string.saved_to_system_album);
    }

    private void onSaveImageFailure() {
        showShortToast(R.string.saving_image_failure);
    }

    /**
     * Copies in 4 KB chunks and closes both streams in finally. Unlike saveDataToFile, a directory
     * that cannot be created ends the save early.
     */
    private boolean saveToFile(InputStream inputStream, File file) {
        File parentDir = file.getParentFile();
        if (!ensureDirExist(parentDir)) {
            Log.e(TAG, "creating parent dir failure");
            return false;
        }

        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "open file error", e);
            return false;
        } catch (IOException e) {
            Log.e(TAG, "save file fail", e);
            if (file.exists()) {
                if (!file.delete()) {
                    Log.e(TAG, "remove file fail");
                }
            }
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return true;
    }

    private boolean ensureDirExist(File dir) {
        // Each check and creation is tried twice; the result is true once the directory exists by
        // any route.
        return dir.exists() || dir.mkdirs() || dir.exists() || dir.mkdirs();
    }

    @NonNull
    private static String generateFileName(Response response, String imageUrl) {
        String fileExtension = null;
        String contentType = response.header("Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
        }
        if (TextUtils.isEmpty(fileExtension)) {
            fileExtension = MimeTypeMap.getFileExtensionFromUrl(imageUrl);
        }

        String fileName = ImageFileManager.getIMGNameFromUrl(imageUrl, "");
        if (!TextUtils.isEmpty(fileExtension)) {
            fileName = fileName + "." + fileExtension;
        }
        return fileName;
    }

    void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    void showShortToast(final String text) {
        // Callers on network or background threads take the else branch, which posts the toast to
        // the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtil.showToast(this, text, Toast.LENGTH_SHORT);
        } else {
            UiHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(WebViewActivity.this, text, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * A null stream is ignored and close errors are swallowed, so it can be called from finally
     * blocks on every path.
     */
    static void closeQuietly(Closeable outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ignore) {
        }
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    /**
     * 弹出下方选择菜单
     */
    private void openMenu(final ShareAdapter.ShareItemClick shareItemClick) {
        // The header shows the options' dialog title if there is one. Otherwise it shows the host
        // for subdomains of the site's domain, or it is hidden. The share grid has three columns,
        // and the refresh item appears unless the options turn it off.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.webview_activity_options_menu);
        TextView textView = dialog.findViewById(R.id.provider);

        String url = webView.getUrl();

        if (shareOptions != null && !TextUtils.isEmpty(shareOptions.getShareDialogTitle())) {
            textView.setText(shareOptions.getShareDialogTitle());
        } else if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host != null && host.endsWith(".steelmarket.example")) {
                textView.setText(getString(R.string.webpage_provider, host));
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = dialog.findViewById(R.id.share_recyclerView);
        GridLayoutManager linearGridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(linearGridLayoutManager);
        final ShareAdapter webViewShareAdapter = new ShareAdapter(this, shareOptions == null || shareOptions.isShowRefresh());
        recyclerView.setAdapter(webViewShareAdapter);

        // The URL is taken when the menu opens, so tracking reports the page that was showing
        // then.
        final String finalUrl = url;
        // A handler supplied by the caller replaces the default one entirely and does not dismiss
        // the dialog itself.
        webViewShareAdapter.setShareItemClick(shareItemClick == null ? new ShareAdapter.ShareItemClick() {
            @Override
            public void itemClick(ShareAdapter.ShareItem shareItem) {
                UIUtils.dismissDialogSafely(dialog);
                trackShareAction(finalUrl, shareItem.getText());
                shareMethod(shareItem.getShareMedia());
            }
        } : shareItemClick);

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.dismissDialogSafely(dialog);
            }
        });
        dialog.show();
    }

    //开始分享 分享所在的位置
    private void shareMethod(final ShareAdapter.SharePlatform sharePlatform) {
        // Share content comes from the first source that applies: caller options, the page's
        // getShareInfo on the site's own hosts, or the title and page URL.
        String webUrl = webView.getUrl();
        if (shareOptions != null) {
            // Each option field falls back on its own: title to the title bar, description and
            // link to the current page URL; the image URL may stay null.
            String title = TextUtils.isEmpty(shareOptions.getTitle()) ? this.titlebar.getTitle() : shareOptions.getTitle();
            String desc = TextUtils.isEmpty(shareOptions.getDesc()) ? webUrl : shareOptions.getDesc();
            String imgUrl = shareOptions.getImgUrl();
            String url = TextUtils.isEmpty(shareOptions.getUrl()) ? webUrl : shareOptions.getUrl();
            shareMethod(sharePlatform, title, desc, imgUrl, url);
        } else {
            // With no options, a missing page URL or a missing host ends the share silently.
            if (webUrl == null) {
                return;
            }
            Uri uri = Uri.parse(webUrl);
            String host = uri.getHost();
            if (host == null) {
                return;
            }
            if (WebUtils.isWuageHost(host)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    // evaluateJavascript returns the result as JSON text. A string result such as
                    // "{\"url\":\"u\"}" arrives quoted and is unescaped to {"url":"u"}. An object
                    // arrives as plain JSON and is parsed directly. The two-character empty string
                    // "" is not unescaped and goes to the parse step as it is.
                    webView.evaluateJavascript("window.getShareInfo?getShareInfo():''", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value != null && value.length() > 2 && value.charAt(0) == '"' && value.charAt(value.length() - 1) == '"') {
                                value = unescapeJson(value);
                            }
                            shareMethod(sharePlatform, value);
                        }
                    });
                } else {
                    // Below API 19 there is no return value, so the platform is cached and the
                    // answer comes through the bridge; if the page has no getShareInfo, the bridge
                    // receives null, which leads to the default content.
                    cachedSharePlatform = sharePlatform;
                    webView.loadUrl("javascript:window.getShareInfo?getShareInfo():wuageJs.wuageAppShareInfo(null)");
                }
            } else {
                shareDefaultContent(sharePlatform);
            }
        }
    }

    /**
     * Decodes a JSON string literal with a lenient reader, e.g. "\"a\\\"b\"" becomes a"b. A JSON
     * null, any other token or a read error returns the input unchanged.
     */
    private static String unescapeJson(String value) {
        JsonReader reader = new JsonReader(new StringReader(value));
        reader.setLenient(true);
        try {
            if (reader.peek() == JsonToken.NULL) {
                //ignore
            } else if (reader.peek() == JsonToken.STRING) {
                return reader.nextString();
            }
        } catch (IOException e) {
            Log.e(TAG, "unescapeJson: IOException", e);
        } finally {
            try {
                reader.close();
            } catch (IOException ignore) {
            }
        }
        return value;
    }

    private class MyWebViewJsObject extends WebViewJsObject {

        MyWebViewJsObject() {
            super(WebViewActivity.this);
        }

        @JavascriptInterface
        public void wuageAppShareInfo(final String json) {
            // On API 19 and up the share info comes through evaluateJavascript, so calls through
            // this bridge do nothing there.
            if (Build.VERSION.SDK_INT >= 19) {
                //不支持，JavaScript回调方式
                return;
            }
            //必须在主线程
            UiHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wuageAppShareInfoInner(json);
                }
            });
        }

        private void wuageAppShareInfoInner(String json) {
            // Take-and-clear: one bridge call uses up one pending share, and repeated or
            // unexpected calls find null and do nothing.
            final ShareAdapter.SharePlatform sharePlatform = cachedSharePlatform;
            cachedSharePlatform = null;
            if (sharePlatform == null) {
                return;
            }
            shareMethod(sharePlatform, json);
        }
    }

    /**
     * Empty input, input that parses to null, a model without a url, and malformed JSON all fall
     * back to the default content.
     */
    private void shareMethod(final ShareAdapter.SharePlatform sharePlatform, String json) {
        if (TextUtils.isEmpty(json)) {
            shareDefaultContent(sharePlatform);
        } else {
            try {
                ShareModel shareModel = GsonUtils.getDefaultGson().fromJson(json, ShareModel.class);
                if (shareModel == null || TextUtils.isEmpty(shareModel.url)) {
                    shareDefaultContent(sharePlatform);
                } else {
                    shareMethod(sharePlatform, shareModel.title, shareModel.desc, shareModel.imgUrl, shareModel.url);
                }
            } catch (JsonSyntaxException e) {
                shareDefaultContent(sharePlatform);
            }
        }
    }

    /**
     * Default content is the title bar text, with the page URL used both as description and as
     * link.
     */
    private void shareDefaultContent(ShareAdapter.SharePlatform sharePlatform) {
        String title = this.titlebar.getTitle();
        String url = webView.getUrl();
        shareMethod(sharePlatform, title, url, null, url);
    }

    private void shareMethod(ShareAdapter.SharePlatform sharePlatform, String title, String content, String imgUrl, String url) {
        shareUtil = new ShareUtil(this);
        // The refresh callback lets a share-sheet action reload this screen through refresh().
        shareUtil.shareMethod(sharePlatform, title, content, imgUrl, url, false, new ShareUtil.RefreshCallBack() {
            @Override
            public void refresh() {
                WebViewActivity.this.refresh();
            }
        });
    }

    /**
     * In preview mode with no preview address yet, e.g. after a failed request, the address is
     * requested again; otherwise the current page reloads.
     */
    public void refresh() {
        if (isPreViewFile && TextUtils.isEmpty(preViewUrl)) {
            getPreViewUrl(url);
        } else {
            webView.reload();
        }
    }

    /**
     * @param sharePlatform 分享平台
     * @param shareModel
     */
    private void shareMethod(ShareAdapter.SharePlatform sharePlatform, ShareModel shareModel) {
        shareUtil = new ShareUtil(this);
        // Used by the custom share-scheme path; the model comes from the URI's query parameters,
        // and the boolean passed to ShareUtil differs from the page-sharing overload.
        shareUtil.shareMethod(sharePlatform, shareModel.title, shareModel.desc, shareModel.imgUrl, shareModel.url, true, new ShareUtil.RefreshCallBack() {
            @Override
            public void refresh() {
                WebViewActivity.this.refresh();
            }
        });
    }

    /**
     * Only share-card pages and shoplet pages on either scheme are tracked; other URLs, and null,
     * record nothing.
     */
    private void trackShareAction(String url, String shareMedia) {
        if (url != null) {
            if (url.startsWith(NetConfig.SHARE_CARD_URL)) {
                TrackUtil.shareCardInWebPage(shareMedia);
            } else if (url.startsWith("https://shoplet.steelmarket.example")
                    || url.startsWith("http://shoplet.steelmarket.example")) {
                TrackUtil.shareShopletInWebPage(shareMedia);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Leaving the screen drops a share still waiting for the page's answer and closes any open
        // share dialog.
        cachedSharePlatform = null;
        if (shareUtil != null) {
            shareUtil.closeDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the screen only when there is nothing
        // left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops reloads from the local broadcast and cancels any image-menu download or timer that
        // could still call back into this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

        cancelPendingShowImageContextRunnable();

        // An upload that never got a result is answered with RESULT_CANCELED, so the page's
        // file-chooser callback is always completed.
        if (uploadHandler != null && !uploadHandler.handled()) {
            uploadHandler.onResult(Activity.RESULT_CANCELED, null);
            uploadHandler = null;
        }

        if (webView != null) {
            // The WebView is detached from its parent before destroy() is called.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.destroy();
        }
    }

    private class WebViewClientImpl extends WebViewClient implements com.lanbebex.steel.im.web.WebViewClientImpl {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // If an error happened, the blank overlay stays over the failed page.
            if (!isErrorPageShown()) {
                hideBlankPage();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web URLs, as matched by Patterns.WEB_URL, load in place unless newpage=true. Then
            // the parameter is cut from the query: for "a=1&newpage=true&b=2", keyStart is 4 and
            // end is 16, which gives "a=1&b=2". With the parameter last, "a=1&newpage=true"
            // becomes "a=1&".
            Matcher m = Patterns.WEB_URL.matcher(url);
            if (m.matches()) {
                Uri uri = Uri.parse(url);
                if (uri != null && uri.getBooleanQueryParameter(NEW_PAGE, false)) {
                    StringBuilder newQueryB = new StringBuilder();
                    String query = uri.getQuery();
                    int keyStart = query.indexOf(NEW_PAGE);
                    int end = query.indexOf("&", keyStart);
                    if (keyStart != 0) {
                        newQueryB.append(query.substring(0, keyStart));
                    }

                    if (end != -1) {
                        newQueryB.append(query.substring(end + 1, query.length()));
                    }

                    if (!TextUtils.isEmpty(query)) {
                        url = url.replace(query, newQueryB.toString());
                    }

                    startWebViewActivity(WebViewActivity.this, url);
                    return true;
                }
                return false;
            }

            //处理商家端易网且自定义的分享
            Uri uri = Uri.parse(url);
            if (isShareUrl(uri)) {
                doShare(uri);
                return true;
            }

            // 自定义Url路由
            if (customSchemeHandler.handleWuageUri(view.getContext(), uri)) {
                return true;
            }

            // To support arbitrary URI schemes, ask the installed applications
            // if they can handle the URI first. If not, let the WebView handle it.
            Intent intent;
            try {
                // Supports intent: and other schemes; the component and selector are cleared so
                // the link can only reach activities that accept BROWSABLE.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ex) {
                Log.w("Browser", "Bad URI " + url + ": " + ex.getMessage());
                return false;
            }
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            try {
                // startActivityIfNeeded returns false when this activity is itself the best match.
                // No matching app throws, is caught, and returns false, so the WebView tries to
                // load the URL.
                return startActivityIfNeeded(intent, -1);
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The overlay shows the network error view; its refresh listener hides it and reloads.
            showErrorPage();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Log.i(TAG, "onLoadResource: url=" + url);
            super.onLoadResource(view, url);
        }
    }

    private class WebChromeClientImpl extends WebChromeClient {
        private static final String TAG = "MyWebChromeClient";
        /**
         * Progress above this value counts as visible content, so the blank overlay is hidden
         * before the page finishes.
         */
        private static final int INITIAL_PROGRESS = 15;

        // Before Android 5.0
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            UploadHandlerV16 handler = new UploadHandlerV16(WebViewActivity.this, FILE_CHOOSER_RESULT_CODE);
            uploadHandler = handler;
            handler.openFileChooser(uploadMsg, acceptType, capture);
        }

        // For Android 5.0+
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored so onActivityResult or onDestroy can deliver the result; returning true tells
            // the WebView that the callback will be completed.
            UploadHandlerV21 handler = new UploadHandlerV21(WebViewActivity.this, FILE_CHOOSER_RESULT_CODE);
            uploadHandler = handler;
            handler.openFileChooser(filePathCallback, fileChooserParams);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles only fill the bar when the caller gave no title and this is not a file
            // preview.
            if (!isPreViewFile && !hasTitle) {
                titlebar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reaching 100 queues a reset after 300 ms. Any later update, such as a new navigation
            // reporting 10 within that window, cancels the reset so the bar is not cleared
            // mid-load.
            if (newProgress > INITIAL_PROGRESS && !isErrorPageShown()) {
                hideBlankPage();
            }

            progressBar.setProgress(newProgress);
            if (resetProgressRunnablePosted) {
                progressBar.removeCallbacks(resetProgressRunnable);
                resetProgressRunnablePosted = false;
            }
            if (newProgress == 100) {
                progressBar.postDelayed(resetProgressRunnable, 300);
                resetProgressRunnablePosted = true;
            }
        }
    }

    /**
     * 是否是分享的Url
     *
     * @param uri Uri
     */
    private boolean isShareUrl(Uri uri) {
        // The scheme, the host and the first path segment must all match; a URI without path
        // segments is never a share URL.
        String scheme = uri.getScheme();
        String host = uri.getHost();
        List<String> paths = uri.getPathSegments();
        return paths != null && paths.size() > 0
                && TextUtils.equals("wuageseller", scheme)
                && TextUtils.equals(host, "hrd")
                && TextUtils.equals(paths.get(0), "share");
    }

    /**
     * 调用分享
     */
    private void doShare(Uri uri) {
        UMADplus.track(this, "web调用分享");
        // Each parameter name maps to its value as returned by getQueryParameter; the share title
        // is read from the "type" parameter.
        HashMap<String, String> qpMap = new HashMap<>();
        for (String qpName : uri.getQueryParameterNames()) {
            qpMap.put(qpName, uri.getQueryParameter(qpName));
        }

        final ShareModel shareModel = new ShareModel();
        shareModel.title = qpMap.get("type");
        shareModel.desc = qpMap.get("desc");
        shareModel.imgUrl = qpMap.get("imgUrl");
        shareModel.url = qpMap.get("url");

        // The menu shares the URI's model instead of the page; tracking here uses the URL this
        // screen was opened with.
        openMenu(new ShareAdapter.ShareItemClick() {
            @Override
            public void itemClick(ShareAdapter.ShareItem shareItem) {
                trackShareAction(url, shareItem.getText());
                shareMethod(shareItem.getShareMedia(), shareModel);
            }
        });
    }

    /**
     * The blank overlay is shown together with the error view, so the failed page is not visible
     * behind it.
     */
    private void showErrorPage() {
        errorPage.setVisibility(View.VISIBLE);
        blankPage.setVisibility(View.VISIBLE);
        errorPage.showNetErrorView();
    }

    private void hideErrorPage() {
        errorPage.setVisibility(View.GONE);
    }

    private boolean isErrorPageShown() {
        return errorPage.getVisibility() == View.VISIBLE;
    }

    private void hideBlankPage() {
        blankPage.setVisibility(View.GONE);
    }

    /**
     * Reloads on the credit-pay broadcast registered in initBroadcast.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            webView.reload();
        }
    };

    /**
     * 获取文件预览地址
     */
    private void getPreViewUrl(String fileUrl) {
        // The server turns a file address into a viewer page, and the login key goes with the
        // request. On success the "more" button appears and the viewer loads; on failure the error
        // page appears, and its refresh repeats this request.
        ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
        retrofit2.Call<BaseModelIM<String>> filePreViewCall = imNetService.getFilePreView(com.lanbebex.steel.libutils.net.NetConfig.FILE_PREVIEW, fileUrl, AccountHelper.getInstance(getApplicationContext()).getAppLoginKey());
        filePreViewCall.enqueue(new BaseCallbackIM<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String body) {
                titlebar.showRightTV(View.VISIBLE);
                preViewUrl = body;
                webView.loadUrl(body);
            }

            @Override
            public void onFail(String failReason) {
                showErrorPage();
            }
        });
    }

    /**
     * 加载真任务货融单图片信息
     */
    private void loadImageUrls(String params) {
        // Only the first returned URL is previewed; an empty list leaves the blank overlay, and
        // failures go only to the base callback.
        PhotoAlbumNetService photoAlbumNetService = NetEngineFactory.getService(PhotoAlbumNetService.class);
        retrofit2.Call<BaseModel<List<String>>> imageUrls = photoAlbumNetService.getImageUrls(com.lanbebex.steel.photoalbum.net.NetConfig.GET_HRD_PRODUCT_IMAGE_URL, params);
        imageUrls.enqueue(new BaseCallback<BaseModel<List<String>>, List<String>>() {
            @Override
            public void onSuccess(List<String> body) {
                if (body != null && body.size() > 0) {
                    getPreViewUrl(body.get(0));
                }
            }

            @Override
            public void onFail(String failReason) {
                super.onFail(failReason);
            }
        });
    }

    /**
     * Set through registCallNativeCallBackListener; it may stay null, and callNative checks for
     * that.
     */
    CallNativeInter listener;

    public interface CallNativeInter {
        void callNative(String action, String params);
    }

    public class NativeCallBack {

        @JavascriptInterface
        public void callNative(String action) {
            // The "reset" action shows a toast and closes the screen; every action, including
            // "reset", is still passed to the listener with null params.
            if ("reset".equals(action)) {
                ToastUtil.showToast(WebViewActivity.this, "修改密码成功");
                finish();
            }
            if (listener != null) {
                listener.callNative(action, null);
            }
        }

        public Object getClass(Object o) {
            return null;
        }
    }

    public void registCallNativeCallBackListener(CallNativeInter listener) {
        this.listener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK sees every result first; only the file-chooser code is then routed to the
        // upload handler, which is dropped after one use.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (uploadHandler != null) {
                uploadHandler.onResult(resultCode, data);
                uploadHandler = null;
            }
        }
    }

    /**
     * Lifecycle of one image long press: PENDING until the menu opens, SHOWING while it is open,
     * CLOSED after dismissal or cancellation. state is volatile because the network thread reads
     * it.
     */
    private static class ImageContextMenuState {
        static final int PENDING = 0;
        static final int SHOWING = 1;
        static final int CLOSED = 2;
        volatile int state = PENDING;
        Call downloadTask;
        PopupMenu menu;
        Runnable showImageContextMenuRunnable;
        String qrCode;

        boolean isClosed() {
            return state == CLOSED;
        }

        boolean isShowing() {
            return state == SHOWING;
        }

        void cancelDownload() {
            if (downloadTask != null) {
                downloadTask.cancel();
                downloadTask = null;
            }
        }
    }

    /**
     * Builder for startWebViewActivity; only the URL is required, and the setters return this for
     * chaining.
     */
    public static class Params {
        private final String url;
        private String title;
        private ShareOptions shareOptions;
        private boolean isShowMore = true;
        private int titleRightButtonImageResId;

        public Params(String url) {
            this.url = url;
        }

        public Params setTitle(String title) {
            this.title = title;
            return this;
        }

        public Params setShareOptions(ShareOptions shareOptions) {
            this.shareOptions = shareOptions;
            return this;
        }

        public Params setShowMore(boolean showMore) {
            isShowMore = showMore;
            return this;
        }

        public Params setTitleRightButtonImageResId(int titleRightButtonImageResId) {
            this.titleRightButtonImageResId = titleRightButtonImageResId;
            return this;
        }
    }
}
