/*
 * Starts an APK download by binding to DownloadService, and opens the package installer for a
 * downloaded file. startDownload puts the url, path and icon ids into an Intent, drops any earlier
 * binding, then binds. Once connected, it sets the listener on the service binder and starts the
 * download with the same Intent. installApk builds a view intent for the file, using a
 * FileProvider content URI on API 24 and later.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.lanbebex.steel.libutils.business.DownloadService;

import java.io.File;

public class ApkDownloadUtils {

    /**
     * The current binding. startDownload replaces it, and unBindService releases it and sets it to
     * null, so a second unbind does nothing.
     */
    ServiceConnection connection;


    public void startDownload(Context context, String url, String desPath, int largeIconID, int smallIconID, DownloadListener downloadListener) {
        final Intent i = new Intent(context, DownloadService.class);
        i.putExtra("url", url);
        i.putExtra("path", desPath);
        i.putExtra("large_icon", largeIconID);
        i.putExtra("small_icon", smallIconID);
        unBindService(context);
        connection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Any other binder type is ignored, and the download is not started.
                if (service instanceof DownloadService.DownloadBinder) {
                    ((DownloadService.DownloadBinder) service).setDownloadListener(downloadListener);
                    ((DownloadService.DownloadBinder) service).startDownload(i);
                }
            }
        };
        // The service is bound, not started; the download begins only in onServiceConnected.
        // BIND_AUTO_CREATE creates the service if it is not running.
        context.bindService(i, connection, Context.BIND_AUTO_CREATE);
    }

    public void unBindService(Context context) {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
    }


    public static void installApk(Context context, String path) {

        Intent intent = new Intent();
        // NEW_TASK allows starting the installer from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, "com.wuage.steel.fileprovider", new File(path));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
