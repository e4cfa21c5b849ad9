/*
 * Routes a share request to one of several targets chosen by ShareAdapter.SharePlatform. Social
 * platforms go through the Umeng ShareAction with a web card of title, description and thumbnail,
 * after checking that the target app's package is installed. Opening in a browser and copying the
 * link act on the URL directly. REFRESH only forwards to a callback. A progress dialog created by
 * each social share is held in a field until closeDialog dismisses it. Results come back through
 * shareListener, which shows toasts and notifies the optional ShareSuccess listener.
 */
package com.lanbebex.steel.im.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.adapter.ShareAdapter;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

public class ShareUtil {

    /**
     * Compared by value against the link passed to shareMethod; when they match, browser and copy
     * actions append url_spell to it.
     */
    public static final String shareUrl = "https://m.shop.example/app/";
    public static final String shareHostAndPath = "www.shop.example/u/";
    public static final String url_spell = "?from=chat";
    /**
     * Must be an Activity for the social platforms, because share casts it to Activity for
     * ShareAction.
     */
    private Context context;
    /**
     * Set by share and cleared only by closeDialog; a second share replaces the reference without
     * closing the earlier dialog.
     */
    private Dialog dialog;

    public ShareUtil(Context context) {
        this.context = context;
    }

    private ShareSuccess shareSuccessListener;

    public void setShareSuccessListener(ShareSuccess shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;
    }

    public interface ShareSuccess {
        void success();
    }

    /**
     * A single listener serves every share. Toasts appear only for the QQ platform, while the
     * success listener fires on any successful result; errors do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.QQ) {
                ToastUtil.showToast(context, context.getResources().getString(R.string.share_success));
            }
            if (shareSuccessListener != null) {
                shareSuccessListener.success();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.QQ) {
                ToastUtil.showToast(context, "分享取消");
            }
        }
    };

    /**
     * The field is reset only when the dialog is still showing, so a dialog already hidden keeps
     * its reference.
     */
    public void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                SocializeUtils.safeCloseDialog(dialog);
                dialog = null;
            }
        }
    }

    /**
     * Convenience overload with no refresh callback, so REFRESH does nothing when called through
     * it.
     */
    public void shareMethod(ShareAdapter.SharePlatform sharePlatform, final String title, final String description, String shareiconUrl, String shareUrl, boolean wCenterShowContent) {
        shareMethod(sharePlatform, title, description, shareiconUrl, shareUrl, wCenterShowContent, null);
    }

    public void shareMethod(ShareAdapter.SharePlatform sharePlatform, final String title, final String description, String shareiconUrl, String shareUrl,boolean wCenterShowContent,RefreshCallBack refreshCallBack){
        if (sharePlatform == ShareAdapter.SharePlatform.WEIXIN) {
            boolean wxIsInstall = Utils.isAppInstall(context, "com.tencent.mm");
            if (wxIsInstall) {
                share(SHARE_MEDIA.WEIXIN, shareUrl, title, description, shareiconUrl);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.not_install_wechat));
            }
        } else if (sharePlatform == ShareAdapter.SharePlatform.WEIXIN_CIRCLE) {
            // When wCenterShowContent is true the timeline card shows the description as its
            // title, e.g. title "Offer" and description "Steel price list" gives a card titled
            // "Steel price list".
            String circleTitle = wCenterShowContent ? description : title;
            boolean wxIsInstall = Utils.isAppInstall(context, "com.tencent.mm");
            if (wxIsInstall) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, circleTitle, description, shareiconUrl);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.not_install_wechat));
            }
        } else if (sharePlatform == ShareAdapter.SharePlatform.QQ) {
            boolean qqIsInstall = Utils.isAppInstall(context, "com.tencent.mobileqq");
            if (qqIsInstall) {
                share(SHARE_MEDIA.QQ, shareUrl, title, description, shareiconUrl);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.not_install_qq));
            }
        } else if (sharePlatform == ShareAdapter.SharePlatform.OPEN_FROM_CHROME) {
            try {
                Intent intent;
                // The parameter shadows the static constant, hence the qualified name. Passing the
                // constant itself opens it with "?from=chat" appended; any other link opens
                // unchanged. A missing browser or bad URI is swallowed by the catch.
                if (shareUrl.equals(ShareUtil.shareUrl)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl + url_spell));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                }
                context.startActivity(intent);
            } catch (Exception e) {
            }

        } else if (sharePlatform == ShareAdapter.SharePlatform.COPE_LINE) {
            // Uses the deprecated text ClipboardManager, whose setText accepts plain strings, with
            // the same suffix rule as the browser branch.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (shareUrl.equals(ShareUtil.shareUrl)) {
                cmb.setText(shareUrl + url_spell);
            } else {
                cmb.setText(shareUrl);
            }
            ToastUtil.showToastInCenter(context, R.string.copied, Toast.LENGTH_SHORT);
        } else if (sharePlatform == ShareAdapter.SharePlatform.REFRESH) {
            if (null != refreshCallBack) {
                refreshCallBack.refresh();
            }
        }
    }

    private void share(SHARE_MEDIA plateForm, String targetUrl, String title, String description, String shareiconUrl) {
        // An empty or null link stops here with a toast and an error report to Umeng analytics
        // carrying the title and description, so no dialog is created.
        if (TextUtils.isEmpty(targetUrl)) {
            ToastUtil.showToast(context, "获取分享内容失败");
            MobclickAgent.reportError(WuageBaseApplication.instance, "获取分享内容失败title=" + title + ",description=" + description);
            return;
        }
        // Created before the share starts; closing it is left to the caller through closeDialog.
        dialog = UIUtils.createProgressDialog(context, "");
        UMImage thumb;
        // Falls back to the launcher icon when no icon URL is given.
        if (!TextUtils.isEmpty(shareiconUrl)) {
            thumb = new UMImage(context, shareiconUrl);
        } else {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        }
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述

        // The platform passed here is also what shareListener receives, which is how it picks the
        // QQ-only toasts.
        new ShareAction((Activity) context).withMedia(web)
                .setPlatform(plateForm)
                .setCallback(shareListener)
                .share();
    }

    public interface RefreshCallBack {
        void refresh();
    }
}
