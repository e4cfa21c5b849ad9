/*
 * A bound service that downloads a file over HTTP with OkHttp into external storage, shows its
 * progress in a notification, then renames the finished temp file and passes it to the APK
 * installer. A client binds, gets a DownloadBinder, may set a DownloadListener, and then calls
 * startDownload with an Intent carrying the URL, a sub-directory and icon resource ids. The
 * transfer runs on OkHttp's callback thread, which posts progress, success and error messages to a
 * Handler on the main looper. That handler updates notifications and toasts and removes entries
 * from the shared urls list. Listener callbacks are made directly from the network thread.
 */
package com.lanbebex.steel.libutils.business;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.lanbebex.steel.libutils.R;
import com.lanbebex.steel.libutils.net.DefaultOkHttpClient;
import com.lanbebex.steel.libutils.utils.ApkDownloadUtils;
import com.lanbebex.steel.libutils.utils.DownloadListener;
import com.lanbebex.steel.libutils.utils.FileUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;


public class DownloadService extends Service {

    /**
     * Intent extra keys read by dealIntent: a sub-directory under external storage, the download
     * URL, and drawable ids for the notification's large and small icons; missing icon extras
     * default to 0.
     */
    public static final String DOWNLOAD_PATH = "path";
    public static final String DOWNLOAD_URL = "url";
    public static final String NOTIFY_LARGE_ICON = "large_icon";
    public static final String NOTIFY_SMALL_ICON = "small_icon";
    /**
     * URLs with a download in progress; startDownload skips a URL already listed, and the success,
     * error and failure paths remove it again, so one URL has at most one active download.
     */
    private List<String> urls = new ArrayList<>();

    /**
     * Root for all downloads, read once per service instance from the external storage directory.
     */
    private final String FILE_DIR = "" + Environment.getExternalStorageDirectory().toString();
    /**
     * Message.what codes that the download thread posts to the main-thread handler.
     */
    private final int DOWNLOAD_ERROR = 0;
    private final int DOWNLOAD_SUCCESS = 1;
    private final int DOWNLOAD_PROGRESS = 2;



    /**
     * Optional client listener set through the binder; it may be null and is called from OkHttp's
     * background thread, not the main thread.
     */
    DownloadListener downloadListener;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned on each bind, and it is the way downloads are started, since
        // onStartCommand does not read the intent.
        return new DownloadBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The handler must exist before any download begins, because the network callbacks post to
        // it.
        initHandler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With path "apks" files go to FILE_DIR + "/apks"; with an empty or missing path they go
     * directly into FILE_DIR. A null intent starts nothing.
     */
    private void dealIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra(DOWNLOAD_URL);
            String path = intent.getStringExtra(DOWNLOAD_PATH);
            int largeIcon = intent.getIntExtra(NOTIFY_LARGE_ICON, 0);
            int smallIcon = intent.getIntExtra(NOTIFY_SMALL_ICON, 0);
            String filePath = FILE_DIR;
            if (!TextUtils.isEmpty(path)) {
                filePath += "/" + path;
            }
            startDownload(url, filePath, largeIcon, smallIcon);
        }
    }

    Handler handler;
    private void initHandler() {
        // Bound to the main looper, so notification, toast and urls changes run one at a time on
        // the main thread.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Progress and success both redraw the notification; success normally arrives with
                // percent 100, which createNotification turns into a cancel.
                if (msg.what == DOWNLOAD_PROGRESS || msg.what == DOWNLOAD_SUCCESS) {

                    Bundle b = msg.getData();
                    int notifyId = b.getInt("notify_id");
                    String file = b.getString("file");
                    long max = b.getLong("max");
                    long cur = b.getLong("current");
                    int largeIcon = b.getInt("large_icon");
                    int smallIcon = b.getInt("small_icon");
                    String name = b.getString("name");
                    String url = b.getString("url");
                    int percent = b.getInt("percent");
                    createNotification(file, notifyId, largeIcon, smallIcon, percent);
                    // Only the success message carries the url key, and the URL must still be
                    // registered for the rename and install to run.
                    if (msg.what == DOWNLOAD_SUCCESS && urls.contains(url)) {
                        File filetemp = new File(file);
                        if (filetemp.exists()) {
                            // Drops the 5-character ".temp" suffix: "/sdcard/dl/app.apk.temp"
                            // becomes "/sdcard/dl/app.apk", the path handed to the installer.
                            File fileApk = new File(file.substring(0, file.length() - 5));
                            filetemp.renameTo(fileApk);
                            ApkDownloadUtils.installApk(DownloadService.this, fileApk.getAbsolutePath());
                            ToastUtil.showToast(DownloadService.this, getResources().getString(R.string.completed_download));
                        }
                        // Frees the URL so the same file can be downloaded again.
                        urls.remove(url);
                    }
                } else if (msg.what == DOWNLOAD_ERROR) {
                    // The error path shows the exception text, deletes the partial temp file,
                    // shows the failure text with the file name, and cancels this download's
                    // notification.
                    Bundle b = msg.getData();
                    int notifyId = b.getInt("notify_id");
                    String name = b.getString("name");
                    String url = b.getString("url");
                    String file = b.getString("file");
                    String message = b.getString("error_message");
                    ToastUtil.showToast(DownloadService.this, message);
                    if (urls.contains(url)) {
                        urls.remove(url);
                    }
                    File fileTemp = new File(file);
                    if (fileTemp.exists()) {
                        fileTemp.delete();
                    }
                    ToastUtil.showToast(DownloadService.this, String.format(getString(R.string.download_fail), name));
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notifyId);
                }
            }
        };
    }


    /**
     * Notification id counter, incremented before each new download, so the first download uses 2
     * and each later one a new id.
     */
    int notifyId=1;
    /**
     * 下载文件
     *
     * @param url
     */
    private void startDownload(String url, String filePath, int largeIcon, int smallIcon) {

        // Mounted external storage is required; otherwise a toast is shown and nothing is
        // registered.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastUtil.showToast(this, "您未挂载sd卡或者sd卡不可用，暂时无法下载");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(this, "下载失败");
            return;
        }
        String[] names = url.split("/");
        if (names == null || names.length < 1) {
            return;
        }
        File dir = new File(filePath);
        if (dir.exists()) {
            dir.delete();
        } else {
            dir.mkdirs();
        }
        ToastUtil.showToast(this, getString(R.string.start_download));
        String name = names[names.length - 1];

        // An earlier finished file with the same name is removed before the new download.
        String apk= filePath + "/" + name;
        File fileApk = new File(apk);
        if (fileApk.exists()) {
            fileApk.delete();
        }
        // A URL already downloading is ignored here, after the start toast has been shown.
        if (!TextUtils.isEmpty(url) && !urls.contains(url)) {
            urls.add(url);
            // Data is written to name + ".temp" and renamed only on success, so an unfinished file
            // never has the final name.
            final String filePathf = filePath + "/" + name + ".temp";
            final File fileTemp = new File(filePathf);
            notifyId ++;
                // Copy of the counter's current value, captured by the callback while the field
                // keeps changing for later downloads.
                final int id = notifyId;

                OkHttpClient okHttpClient = DefaultOkHttpClient.get();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The listener hears of the failure on the network thread, while the urls
                        // removal and toast are posted to the main thread.
                        if (downloadListener != null){
                            downloadListener.downloadFail();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                urls.remove(url);
                                ToastUtil.showToast(DownloadService.this, "下载失败");
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only status 200 streams the body; any other status closes the response
                        // and goes through onFailure.
                        if (response != null && response.code() == 200) {
                            InputStream is = null;
                            FileOutputStream out = null;
                            long sum = 0, total = 0;
                            try {
                                is = response.body().byteStream();
                                FileUtils.makesureFileExist(fileTemp);
                                out = new FileOutputStream(fileTemp);
                                // contentLength is -1 when the server sends no length, and
                                // getPercent then reports 0 during the transfer.
                                total = response.body().contentLength();
                                sum = 0;
                                byte[] buf = new byte[2048];
                                int len = 0;
                                long lastTime = System.currentTimeMillis();
                                while ( (len = is.read(buf)) != -1) {
                                    out.write(buf, 0, len);
                                    sum += len;
                                    long currentTime = System.currentTimeMillis();
                                    // Progress goes out at most about once per second, so a fast
                                    // download does not flood the main thread with notification
                                    // rebuilds.
                                    if (currentTime - lastTime > 1000) {
                                        Message msg = handler.obtainMessage();
                                        msg.what = DOWNLOAD_PROGRESS;
                                        Bundle b = msg.getData();
                                        b.putInt("notify_id", id);
                                        b.putString("file", filePathf);
                                        b.putLong("max", total);
                                        b.putLong("current", sum);
                                        b.putInt("large_icon", largeIcon);
                                        b.putInt("small_icon", smallIcon);
                                        int percent = getPercent(sum, total);
                                        b.putInt("percent", percent);
                                        b.putString("name", name);
                                        handler.sendMessage(msg);
                                        lastTime = currentTime;
                                        if (downloadListener != null){
                                            downloadListener.downloadProgress(percent);
                                        }
                                    }
                                    // 下载中
                                }

                                // 下载完成
                                Message msg = handler.obtainMessage();
                                msg.what = DOWNLOAD_SUCCESS;
                                Bundle b = msg.getData();
                                b.putInt("notify_id", id);
                                b.putString("file", filePathf);
                                b.putLong("max", total);
                                b.putLong("current", sum);
                                b.putInt("large_icon", largeIcon);
                                b.putInt("small_icon", smallIcon);
                                b.putString("url", url);
                            // With an unknown length (total -1) completion counts as 100 so the
                            // notification is cancelled; with a known length, sum equal to total
                            // also gives 100.
                            int percent = total > 0 ? getPercent(sum, total) : 100;
                                b.putInt("percent", percent);
                                if (downloadListener != null){
                                    downloadListener.downloadProgress(percent);
                                }
                                if (downloadListener != null){
                                    downloadListener.downloadSuccess();
                                }
                                // Success is posted with a one-second delay before the handler
                                // renames the file; the flush here and the close in finally run in
                                // the meantime.
                                handler.sendMessageDelayed(msg, 1000);
                                out.flush();

                            } catch (Exception e) {
                                LogUtil.i("luoxiao", "message: "+e.getMessage());
                                // An error is reported only for an incomplete transfer, meaning
                                // nothing received or a byte count different from total; an
                                // exception after every byte arrived is only logged.
                                if (sum == 0 || sum != total){

                                    //下载错误
                                    Message msg = handler.obtainMessage();
                                    Bundle b = msg.getData();
                                    b.putInt("notify_id", id);
                                    b.putString("url", url);
                                    b.putString("name", name);
                                    b.putString("file", filePathf);
                                    b.putString("error_message","message: "+e.getMessage());
                                    msg.what = DOWNLOAD_ERROR;
                                    handler.sendMessage(msg);
                                    if (downloadListener != null){
                                        downloadListener.downloadFail();
                                    }
                                }
                            } finally {
                                if (is != null) is.close();
                                if (out != null) out.close();
                            }
                        } else {
                            if (response != null) response.close();
                            // A refused download ends as a failed call does.
                            onFailure(call, null);
                        }
                    }
                });

        }
    }

    /**
     * Maps bytes received to 0..100, and returns 0 for an unknown or zero total. When the integer
     * quotient is 1 (current at least total but under twice it), the rate is pinned to 1.0.
     * Example: 1536 of 4096 bytes gives a rate of 0.375 and a percent of 37 after truncation.
     */
    private int getPercent(long currentLength, long totalLenth){
        LogUtil.i("luoxiao", "cur:"+currentLength+"   t: "+ totalLenth);
        float rate;
        if (totalLenth <= 0) {
            return 0;
        }
        if(currentLength/totalLenth !=1){
            rate = currentLength * 0.1F / (totalLenth * 0.1F);
        }else{
            rate = (float) 1.0;
        }
        int percent = (int) (rate * 100);
        return percent;
    }



    /**
     * 下载进度通知，进度为100时取消通知
     *
     * @param filePapth
     * @param notifyId
     * @param largeIcon
     * @param smallIcon
     * @param percent
     */
    public void createNotification(String filePapth, int notifyId, int largeIcon, int smallIcon, int percent) {
        // The whole notification is rebuilt on each call from a custom layout with the large icon,
        // a 0–100 progress bar and a percent label; at 100 the id is cancelled instead of posted.
        LogUtil.i("luoxiao", "progress: "+percent);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(smallIcon);
                RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
                contentView.setImageViewResource(R.id.icon, largeIcon);
                contentView.setProgressBar(R.id.progress1, 100, percent, false);
                contentView.setTextViewText(R.id.tv_progress, percent + "%");
                builder.setContent(contentView);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (100 == percent){
            notificationManager.cancel(notifyId);
        }else{
            // Android O上对Notification进行了修改
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelID = "com.wuage.steel.download.app";
                // On Android 8.0 and later the channel is looked up and created only if absent, at
                // low importance, then reused for every download.
                NotificationChannel channel = notificationManager.getNotificationChannel(channelID);
                if (channel == null) {
                    String channelName = "钢叮下载";
                    //若通道不存在则重新建立
                    channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                }

                builder.setChannelId(channelID);
            }
            Notification notification = builder.build();
            // FLAG_ONGOING_EVENT keeps the progress notification from being swiped away; it goes
            // away through cancel at 100 percent or on error.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(notifyId, notification);
        }
    }

    /**
     * Both methods act on the enclosing service; set the listener before startDownload to receive
     * every callback for that download.
     */
    public class DownloadBinder extends Binder {
        /**
         * 设置下载监听
         * @param downloadListener
         */
        public void setDownloadListener(DownloadListener downloadListener){
            DownloadService.this.downloadListener = downloadListener;
        }

        /**
         * 启动下载
         */
        public  void startDownload(Intent intent){
                // Runs on the caller's thread up to the enqueue, so the checks, toasts and file
                // deletions happen there.
                dealIntent(intent);
        }
    }

}
