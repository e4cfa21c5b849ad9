/*
 * Downloads a remote file to external storage and reports progress, success or failure through
 * OnDownloadListener. getSecurity fetches the file through LibNetService; a ConcurrentManager IO
 * thread then copies the body into an image, audio or file cache directory chosen by subType.
 * downloadFileNormal fetches through the shared OkHttpClient and writes into the file cache
 * directory. Where the file cache is the target, both use the name set earlier by setFilePath, and
 * both stop when stopDownload sets isStop. Listener calls come from worker or network callback
 * threads, so a listener that touches views must switch threads itself.
 */
package com.lanbebex.steel.photoalbum.presenter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.lanbebex.steel.libutils.net.DefaultOkHttpClient;
import com.lanbebex.steel.libutils.net.LibNetService;
import com.lanbebex.steel.libutils.net.NetEngineFactory2;
import com.lanbebex.steel.libutils.thread.AsyncUtils;
import com.lanbebex.steel.libutils.thread.ConcurrentManager;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.MD5Utils;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文件下载工具类
 */

public class DownloadUtil {
    private static DownloadUtil downloadUtil;

    /**
     * These cache directories are resolved once, when the class loads, under the external storage
     * root. subType 2 downloads go to fileNameAudio. subType 5 downloads and downloadFileNormal
     * downloads go to fileNameFile.
     */
    public final static String fileNameAudio = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wuage/message/cache/audio";
    public final static String fileNameFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wuage/message/cache/file";

    /**
     * Target file name for subType 5 and for downloadFileNormal. It must be set through
     * setFilePath before those downloads start, because new File(parent, null) throws
     * NullPointerException.
     */
    private String localFileName;

    private onDownLoadTaskListener onDownLoadTaskListener;

    public void setOnDownLoadTaskListener(DownloadUtil.onDownLoadTaskListener onDownLoadTaskListener) {
        this.onDownLoadTaskListener = onDownLoadTaskListener;
    }

    /**
     * @param url               下载url
     * @param onDownloadListener 接口回调
     * @param subType           消息类型，不同消息，存储到不同文件下（1：图片，2：音频，5：文件）
     * @param imageDownLoadType 下载图片需要区分原图、压缩图和缩略图，避免同名图片
     */
    public void getSecurity(final Context context, final String url, final int subType, final String imageDownLoadType, final OnDownloadListener onDownloadListener) {

        LibNetService libNetService = NetEngineFactory2.getService(LibNetService.class);
        Call<ResponseBody> imageCall = libNetService.downloadFile(url);
        imageCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Retrofit gives a null body for a non-2xx response, so error statuses fail here
                // instead of being saved. The copy moves off the callback thread onto a HIGH_IO
                // worker because it blocks on network and disk.
                if (response != null && response.body() != null && response.body().byteStream() != null) {
                    ConcurrentManager.getInsance().execute(new Runnable() {
                        @Override
                        public void run() {
                            InputStream is = null;
                            byte[] buf = new byte[4096];
                            int len;
                            FileOutputStream fos = null;
                            ResponseBody body = response.body();
                            // OkHttp reports -1 when the length is unknown. The total > 0 check
                            // below then skips progress instead of dividing by it.
                            long total = body.contentLength();
                            try {
                                long sum = 0;
                                File file = null;
                                // subType picks the directory and the name. 1 uses
                                // ImageFileManager's image directory and a name built from the URL
                                // plus imageDownLoadType. 2 uses the audio directory and the URL's
                                // MD5. 5 uses the file directory and localFileName. Any other
                                // subType leaves file null, so new FileOutputStream throws
                                // NullPointerException and the catch reports a failure.
                                if (subType == 1) {
                                    String fileNameImg = ImageFileManager.fileNameImg;
                                    String filePath = isExistDir(fileNameImg);
                                    file = new File(filePath,
                                            ImageFileManager.getIMGNameFromUrl(url, imageDownLoadType));
                                } else if (subType == 2) {

                                    String fileNameAudio = DownloadUtil.fileNameAudio;
                                    String filePath = isExistDir(fileNameAudio);
                                    file = new File(filePath, getAudioNameFromUrl(url));
                                } else if (subType == 5) {
                                    String fileNameFile = DownloadUtil.fileNameFile;
                                    String filePath = isExistDir(fileNameFile);
                                    file = new File(filePath, localFileName);
                                }
                                is = body.byteStream();
                                fos = new FileOutputStream(file);
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    sum += len;
                                    if (total > 0) {
                                        // Progress is a whole percent. With total 8192 and sum
                                        // 2048, 2048 * 1.0f / 8192 * 100 = 25. The float step
                                        // stops integer division from giving 0 until the last
                                        // block.
                                        int progress = (int) (sum * 1.0f / total * 100);
                                        onDownloadListener.onDownloading(progress);
                                    }
                                    // isStop is checked after each block of up to 4096 bytes, so a
                                    // stop takes effect within one block. The thrown exception is
                                    // caught below and reported as onDownloadFailed; there is no
                                    // separate cancel callback.
                                    if (isStop)
                                        throw new Exception();
                                }
                                fos.flush();
                                // 下载完成
                                onDownloadListener.onDownloadSuccess(file);
                            } catch (Exception e) {
                                LogUtil.i("download", "---exception=" + e.toString());
                                onDownloadListener.onDownloadFailed();
                            } finally {
                                // Both streams are closed whatever the outcome. Closing the body's
                                // stream also releases the HTTP connection.
                                if (is != null)
                                    try {
                                        is.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }, AsyncUtils.Business.HIGH_IO);
                } else {
                    onDownloadListener.onDownloadFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onDownloadListener.onDownloadFailed();
            }
        });

    }

    /**
     * Only records the name and logs it. The file itself is created later, when a subType 5
     * download or downloadFileNormal writes it.
     */
    public void setFilePath(String fileName) {
        localFileName = fileName;
        LogUtil.i("download", "---localName=" + localFileName);
    }

    private String getObjectKey(String imageUri) {
        String objectKey = "";
        if (!TextUtils.isEmpty(imageUri)) {
            if (imageUri.contains("oss_app_upload/")) {
                objectKey = imageUri.substring(imageUri.lastIndexOf("oss_app_upload/"));
            }
        }
        return objectKey;
    }

    /**
     * 根据图片下载url区分文件名
     *
     * @param url 图片下载url
     */
    @NonNull
    public static String getIMGNameFromUrl(String url, String imgDownLoadType) {
        // Hashing the URL gives a fixed-length name with no path characters. The imgDownLoadType
        // suffix keeps different downloads of one URL from overwriting each other.
        return MD5Utils.getMD5String(url) + imgDownLoadType;
    }

    @NonNull
    public static String getAudioNameFromUrl(String url) {
        // Audio names are the bare MD5 of the URL, so downloading the same URL again writes to the
        // same file.
        return MD5Utils.getMD5String(url);
    }

    /**
     * Creates the directory tree when it does not exist and returns its absolute path. The mkdirs
     * result is not checked beyond one retry. If the directory still cannot be made, the error
     * appears later as an exception from FileOutputStream, which the download paths report through
     * onDownloadFailed.
     */
    private String isExistDir(String fileName) throws IOException {
        File downloadFile = new File(fileName);
        if (!downloadFile.exists()) {
            if (!downloadFile.mkdirs()) {
                downloadFile.mkdirs();
            }
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * Uses the shared OkHttpClient directly and always saves into fileNameFile under
     * localFileName. OkHttp runs onResponse on its own worker thread, so the copy loop runs there
     * without an extra executor.
     */
    public void downloadFileNormal(String url, final OnDownloadListener onDownloadListener) {
        String savePath;
        try {
            String fileNameFile = DownloadUtil.fileNameFile;
            savePath = isExistDir(fileNameFile);
            OkHttpClient okHttpClient = DefaultOkHttpClient.get();
            Request request = new Request.Builder().url(url).build();
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    onDownloadListener.onDownloadFailed();
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    int len;
                    FileOutputStream fos = null;
                    // Only 2xx responses are copied. Any other response is closed in the else
                    // branch, releasing its connection before the failure is reported.
                    if (response != null && response.isSuccessful()) {
                        ResponseBody body = response.body();
                        long total = body.contentLength();
                        // localFileName is read when the response arrives, not when the request is
                        // made. Calling setFilePath in between therefore changes the target file.
                        File file = new File(savePath, localFileName);
                        try {
                            long sum = 0;
                            is = body.byteStream();
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                if (total > 0) {
                                    int progress = (int) (sum * 1.0f / total * 100);
                                    onDownloadListener.onDownloading(progress);
                                }
                                if (isStop)
                                    throw new Exception();
                            }
                            fos.flush();
                            // 下载完成
                            onDownloadListener.onDownloadSuccess(file);
                        } catch (Exception e) {
                            onDownloadListener.onDownloadFailed();
                        } finally {
                            if (is != null)
                                try {
                                    is.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        if (response != null) {
                            response.close();
                        }
                        onDownloadListener.onDownloadFailed();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is shared by both download methods and by every download running on this instance.
     * Once it is set, each copy loop stops at its next block.
     */
    boolean isStop;

    //停止下载
    public void stopDownload() {
        isStop = true;
    }

    public interface onDownLoadTaskListener {
        void getDownLoadTask(OSSAsyncTask ossAsyncTask);
    }
    /**
     * onDownloading repeats with a percentage while the content length is known. onDownloadSuccess
     * or onDownloadFailed ends the download.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功之后的文件
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载异常信息
         */
        void onDownloadFailed();
    }
}
