// Stand-in for com.xuexiang.xupdate.UpdateManager of XUpdate (com.github.xuexiangjys:XUpdate),
// which is not served. One update check: fetches the version JSON through the IUpdateHttpService
// set on XUpdate, parses it with the IUpdateParser, and when there is a newer version shows a plain
// dialog (update / cancel; a forced update has no cancel), downloads the APK through the same http
// service and opens the system installer on it through the app's FileProvider.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.lanbebex.steel.R;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.File;

public class UpdateManager {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Context mContext;
    private final String mUpdateUrl;
    private final IUpdateParser mParser;
    private final int mTopResId;
    private final int mThemeColor;
    private final int mButtonTextColor;
    private final float mWidthRatio;
    private final XUpdate mXUpdate = XUpdate.get();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        mContext = builder.context;
        mUpdateUrl = builder.updateUrl;
        mParser = builder.parser;
        mTopResId = builder.topResId;
        mThemeColor = builder.themeColor;
        mButtonTextColor = builder.buttonTextColor;
        mWidthRatio = builder.widthRatio;
    }

    /**
     * Starts the check; everything after the request runs on the main thread.
     */
    public void update() {
        if (mXUpdate.mIsWifiOnly && !isWifi()) {
            mXUpdate.onUpdateError(new UpdateError(mContext.getString(R.string.xupdate_error_no_wifi), null));
            return;
        }
        mXUpdate.log("checking " + mUpdateUrl);
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                mMainHandler.post(() -> parse(result));
            }

            @Override
            public void onError(Throwable throwable) {
                mMainHandler.post(() -> mXUpdate.onUpdateError(new UpdateError(
                        mContext.getString(R.string.xupdate_error_check), throwable)));
            }
        };
        if (mXUpdate.mIsGet) {
            mXUpdate.mIUpdateHttpService.asyncGet(mUpdateUrl, callback);
        } else {
            mXUpdate.mIUpdateHttpService.asyncPost(mUpdateUrl, callback);
        }
    }

    private void parse(String json) {
        try {
            if (mParser.isAsyncParser()) {
                mParser.parseJson(json, new IUpdateParseCallback() {
                    @Override
                    public void onParseResult(UpdateEntity updateEntity) {
                        mMainHandler.post(() -> onParsed(updateEntity));
                    }
                });
            } else {
                onParsed(mParser.parseJson(json));
            }
        } catch (Exception e) {
            mXUpdate.onUpdateError(new UpdateError(mContext.getString(R.string.xupdate_error_parse), e));
        }
    }

    private void onParsed(UpdateEntity entity) {
        if (entity == null) {
            mXUpdate.onUpdateError(new UpdateError(mContext.getString(R.string.xupdate_error_parse), null));
        } else if (!entity.isHasUpdate()) {
            // reported as a failure, so the app's failure listener tells the user
            mXUpdate.onUpdateError(new UpdateError(mContext.getString(R.string.xupdate_error_no_new_version), null));
        } else if (mXUpdate.mIsAutoMode) {
            download(entity);
        } else {
            showPrompt(entity);
        }
    }

    /**
     * Top picture, title, update content, and the update button in the theme colour.
     */
    private void showPrompt(UpdateEntity entity) {
        // The prompt is an AlertDialog built here from plain platform views, unlike XUpdate, whose
        // prompt is its own dialog with its own layout; only the top picture, title, content,
        // button colours and width ratio set on the Builder are applied.
        LinearLayout titleView = new LinearLayout(mContext);
        titleView.setOrientation(LinearLayout.VERTICAL);
        if (mTopResId != 0) {
            ImageView top = new ImageView(mContext);
            top.setImageResource(mTopResId);
            top.setAdjustViewBounds(true);
            top.setScaleType(ImageView.ScaleType.FIT_XY);
            titleView.addView(top, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        TextView title = new TextView(mContext);
        title.setText(mContext.getString(R.string.xupdate_title, entity.getVersionName()));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, 0);
        titleView.addView(title);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setCustomTitle(titleView)
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton(R.string.xupdate_update, (dialog, which) -> download(entity));
        if (!entity.isForce()) {
            builder.setNegativeButton(R.string.xupdate_cancel, null);
        }
        AlertDialog dialog = builder.show();
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        update.setBackground(new ColorDrawable(mThemeColor));
        update.setTextColor(mButtonTextColor);
        if (mWidthRatio > 0) {
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthRatio);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Downloads into the app's cache folder xupdate/, showing the progress, then installs.
     */
    private void download(UpdateEntity entity) {
        // The download runs behind a ProgressDialog that cannot be cancelled, unlike XUpdate,
        // which downloads through its own download service and shows the progress in a
        // notification.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(mContext.getString(R.string.xupdate_downloading));
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);

        Context appContext = mXUpdate.mContext != null ? mXUpdate.mContext : mContext.getApplicationContext();
        String path = new File(appContext.getCacheDir(), "xupdate").getAbsolutePath();
        String fileName = "update_" + entity.getVersionCode() + ".apk";
        mXUpdate.log("downloading " + entity.getDownloadUrl() + " to " + path);
        mXUpdate.mIUpdateHttpService.download(entity.getDownloadUrl(), path, fileName,
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        mMainHandler.post(progressDialog::show);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        mMainHandler.post(() -> progressDialog.setProgress((int) (progress * 100)));
                    }

                    @Override
                    public void onSuccess(File file) {
                        mMainHandler.post(() -> {
                            progressDialog.dismiss();
                            install(appContext, file);
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mMainHandler.post(() -> {
                            progressDialog.dismiss();
                            mXUpdate.onUpdateError(new UpdateError(
                                    mContext.getString(R.string.xupdate_error_download), throwable));
                        });
                    }
                });
    }

    /**
     * Opens the installer through the FileProvider that the app declares.
     */
    private void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(context, findFileProvider(context), apk), APK_MIME);
            } else {
                intent.setDataAndType(Uri.fromFile(apk), APK_MIME);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            mXUpdate.onUpdateError(new UpdateError(mContext.getString(R.string.xupdate_error_install), e));
        }
    }

    private static String findFileProvider(Context context) throws PackageManager.NameNotFoundException {
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers != null) {
            for (ProviderInfo provider : providers) {
                if (FileProvider.class.getName().equals(provider.name)) {
                    return provider.authority;
                }
            }
        }
        throw new IllegalStateException("no FileProvider declared");
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;
        private int topResId;
        private int themeColor;
        private int buttonTextColor;
        private float widthRatio;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /**
         * Picture on top of the prompt.
         */
        public Builder promptTopResId(int topResId) {
            this.topResId = topResId;
            return this;
        }

        /**
         * Background of the update button.
         */
        public Builder promptThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder promptButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        /**
         * Prompt width as a share of the screen width.
         */
        public Builder promptWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
