/*
 * Routes wuage-scheme URIs by host and path to in-app screens. The "action" host covers chat,
 * share, partner flag and a credit page. The "hrd" host covers chat, two web-view paths, an
 * external browser, /createOrder and /intomain. Arguments come from query parameters, and URLs
 * sent to a web view must pass the isWebUrl check first. Subclasses supply share and partner-flag
 * behaviour and may override onChat or startActivity, which routes launches through MainActivity.
 */
package com.lanbebex.steel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.adapter.ShareAdapter;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;

public abstract class CustomSchemeHandler {
    public boolean handleWuageUri(Context context, Uri uri) {
        String path = uri.getPath();

        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String schema = uri.getScheme();
        String host = uri.getHost();
        if (TextUtils.equals("wuage", schema)) {
            if (TextUtils.equals("action", host)) {
                return handleActionPath(context, uri, path);
            } else if (TextUtils.equals("hrd", host)) {
                return handleHrdPath(context, uri, path);
            }
        }
        return false;
    }

    /**
     * Paths must match exactly, including the leading slash and case. A recognised path returns
     * true even if the handler then bails out on bad parameters; unknown paths return false.
     */
    private boolean handleActionPath(Context context, Uri uri, String path) {
        switch (path) {
            case "/chat":
                startChatActivity(context, uri);
                break;
            case "/share":
                doShare(context, uri);
                break;
            case "/partnerFlag":
                onPartnerFlag(context, uri);
                break;
            case "/about_zhima_credit":
                onAboutZhimaCredit(context, uri);
                break;
            default:
                return false;
        }
        return true;
    }

    private boolean handleHrdPath(Context context, Uri uri, String path) {
        String uString = uri.toString();
        // Every hrd URI is reported to TrackUtil before the switch, including ones whose path
        // turns out to be unrecognised.
        TrackUtil.operatorWake(uString);
        switch (path) {
            case "/chat":
                startChatActivity(context, uri);
                break;
            case "/webview":
                startWebView(context, uri);
                break;
            case "/openbrowser":
                openBrowser(context, uri);
                break;
            case "/createOrder":
                openTradeOrderCreate(context, uri);
                break;
            // Recognised but does nothing, and still returns true so the URI counts as handled.
            case "/intomain":
                break;
            case "/openurl":
                startOrderDetailsActivity(context, uri);
                break;
            default:
                return false;
        }
        return true;
    }

    private void openTradeOrderCreate(Context context, Uri uri) {
        LogUtil.e("openTradeOrderCreate::", uri.toString());
    }


    /**
     * With replaceTop, the current activity is captured before the new page opens so it can be
     * finished afterwards. For the weekly report URL, hasNoMoreWeb has already launched the page
     * and returns false, so startWebViewActivity is skipped; the top activity is still finished
     * when replaceTop is set.
     */
    private void startWebView(Context context, Uri uri) {
        String url = uri.getQueryParameter("url");
        if (!isWebUrl(url)) {
            return;
        }
        boolean showMoreMenu = hasNoMoreWeb(context, url);
        // Absent means false. Present values "false" or "0" also give false; any other value gives
        // true.
        boolean replaceTop = uri.getBooleanQueryParameter("replaceTop", false);
        Activity activity = null;
        if (replaceTop) {
            activity = ActivityLifeCycleManager.getInstance().getCurrentActivity();
        }

        if (showMoreMenu) {
            WebViewActivity.startWebViewActivity(context, url);
        }

        if (activity != null && replaceTop) {
            activity.finish();
        }
    }

    /**
     * Reached through /openurl. Opens WebViewActivity with more_view_statue false, after the same
     * http/https check as the other web-view paths.
     */
    private void startOrderDetailsActivity(Context context, Uri uri) {
        String url = uri.getQueryParameter("url");
        if (!isWebUrl(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("more_view_statue", false);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens WebAppActivity titled with the zhima_score string. It goes through startActivity, so
     * subclasses can intercept it.
     */
    private void onAboutZhimaCredit(Context context, Uri uri) {
        String url = uri.getQueryParameter("url");
        if (!isWebUrl(url)) {
            return;
        }
        Intent intent = WebAppActivity.getStartIntent(context, url, context.getString(R.string.zhima_score));
        startActivity(context, intent);
    }

    /**
     * A missing or non-numeric tag makes Integer.parseInt throw NumberFormatException. That is
     * caught and printed, and the abstract callback is skipped.
     */
    private void onPartnerFlag(Context context, Uri uri) {
        String tag = uri.getQueryParameter("tag");
        try {
            int tagInt = Integer.parseInt(tag);
            onPartnerFlag(context, tagInt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * target must parse as an integer that SharePlatform.valueOf accepts. Any exception from
     * parsing or lookup is caught and the share is skipped. The other parameters are passed on
     * even when null.
     */
    private void doShare(Context context, Uri uri) {
        String target = uri.getQueryParameter("target");
        try {
            ShareAdapter.SharePlatform targetEnum = ShareAdapter.SharePlatform.valueOf(Integer.parseInt(target));
            String title = uri.getQueryParameter("title");
            String content = uri.getQueryParameter("content");
            String logoUrl = uri.getQueryParameter("logoUrl");
            String url = uri.getQueryParameter("url");
            onShare(context, targetEnum, title, content, logoUrl, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "from" only selects a tracking event. Missing or unknown values skip tracking, and the chat
     * still opens.
     */
    private void startChatActivity(Context context, Uri uri) {
        String memberId = uri.getQueryParameter("memberId");
        String displayName = uri.getQueryParameter("displayName");
        String from = uri.getQueryParameter("from");
        if (from != null) {
            switch (from) {
                case "order_detail":
                    TrackUtil.orderDetailChat();
                    break;
                case "product_detail":
                    TrackUtil.goodsDetailContactSupplierClick();
                    break;
            }
        }
        onChat(context, memberId, displayName);
    }

    /**
     * An empty or null memberId shows a toast on the application context instead of opening a
     * chat.
     */
    protected void onChat(Context context, String memberId, String displayName) {
        if (TextUtils.isEmpty(memberId)) {
            Toast.makeText(context.getApplicationContext(), R.string.no_chat_id, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Intent intent = ChatActivity.getStartIntent(context, memberId, displayName, null);
        startActivity(context, intent);
    }

    /**
     * Null intents are ignored. Everything else goes to MainActivity.startActivity with true as
     * the last argument.
     */
    protected void startActivity(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        MainActivity.startActivity(context, intent, true);
    }

    /**
     * No http/https check is made here, so any non-empty url becomes an ACTION_VIEW intent. An
     * empty url shows a toast, and exceptions while parsing or starting are swallowed.
     */
    private void openBrowser(Context context, Uri uri) {
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(context, "数据异常", Toast.LENGTH_SHORT);
        } else {
            String from = uri.getQueryParameter("from");

            if ("order_list".equals(from)) {
                TrackUtil.orderListWarrantyClick();
            } else if ("order_detail".equals(from)) {
                TrackUtil.orderDetailWarrantyClick();
            }

            try {
                Uri realUri = Uri.parse(url);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(realUri);
                startActivity(context, intent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 报价周报告页面不显示更多菜单，直接打开；其他地址返回true
     */
    private boolean hasNoMoreWeb(Context context, String url) {
        // Prefix match, so query strings after the report address still match. The page is
        // launched here with FLAG_ACTIVITY_NEW_TASK, and false tells startWebView not to open it a
        // second time.
        if (!TextUtils.isEmpty(url) && url.startsWith("https://go.steelapp.example/hrdapi/app/quote/weekly/report/view")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("more_view_statue", false);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Called from doShare with the parsed platform. title, content, logoUrl and url are null when
     * absent from the query.
     */
    protected abstract void onShare(Context context, ShareAdapter.SharePlatform target, String title, String content,
                                    String logoUrl, String url);

    /**
     * Receives the parsed integer tag and is never called when parsing fails.
     */
    protected abstract void onPartnerFlag(Context context, int tag);

    /**
     * 只打开网页地址（http、https 或以 // 开头），其他 scheme（file、javascript、content…）不在 WebView 中打开
     */
    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return url.startsWith("//") || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
