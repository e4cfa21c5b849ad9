/*
 * Carries the update library's HTTP traffic over one OkHttp client with 20-second connect and read
 * timeouts. Version checks go out as a GET, or as a POST whose body is an empty JSON object or an
 * empty form, chosen once in the constructor. Installers are streamed to a file. Every call is
 * queued with enqueue, so the library's callbacks run on OkHttp's threads. A non-2xx status or a
 * missing body reaches onError as an IOException naming the status code, the same way a network
 * failure does.
 */
package com.lanbebex.steel.v2.utils;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * XUpdate 的网络请求：查询版本信息和下载安装包，用 OkHttp 异步执行，回调在 OkHttp 的线程上。
 */
public class UpdateHttpService implements IUpdateHttpService {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * POST 时是否以 JSON 发送，否则为表单
     */
    private boolean mIsPostJson;

    private OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public UpdateHttpService(boolean isPostJson) {
        mIsPostJson = isPostJson;
    }

    @Override
    public void asyncGet(String url, Callback callBack) {
        request(new Request.Builder().url(url).get().build(), callBack);
    }

    @Override
    public void asyncPost(String url, Callback callBack) {
        // The POST carries no parameters of its own: the body is either the JSON text {} or a form
        // with no fields, so anything the server needs must be in the URL.
        RequestBody body = mIsPostJson ? RequestBody.create(JSON, "{}") : new FormBody.Builder().build();
        request(new Request.Builder().url(url).post(body).build(), callBack);
    }

    private void request(Request request, Callback callBack) {
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                // Try-with-resources closes the body on every path. body.string() reads the whole
                // reply into memory before it is handed to onSuccess.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callBack.onError(new IOException("HTTP " + response.code()));
                    } else {
                        callBack.onSuccess(body.string());
                    }
                } catch (IOException e) {
                    callBack.onError(e);
                }
            }
        });
    }

    /**
     * 下载到 path/fileName，按已读字节数回调进度
     */
    @Override
    public void download(String url, String path, String fileName, DownloadCallback callback) {
        // onStart runs on the caller's thread before the request is queued; every later callback
        // comes from an OkHttp thread.
        callback.onStart();
        mOkHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // Thrown here so that a bad status lands in the catch below and reaches
                        // onError like any I/O failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(path);
                    if (!dir.exists()) {
                        // The result of mkdirs isn't checked. If the folder can't be made, opening
                        // the output stream fails and the error goes to onError.
                        dir.mkdirs();
                    }
                    File file = new File(dir, fileName);
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is reported, only the final onSuccess.
                    long total = body.contentLength();
                    long read = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            read += len;
                            if (total > 0) {
                                // Progress is a fraction of the total. For a 1,000,000-byte file,
                                // after two 8192-byte reads it reports 16384 / 1,000,000 =
                                // 0.016384, with total 1,000,000.
                                callback.onProgress(read * 1F / total, total);
                            }
                        }
                    }
                    // Called only after the inner try has closed both streams, so the file is
                    // fully written when the callback gets it.
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }
}
