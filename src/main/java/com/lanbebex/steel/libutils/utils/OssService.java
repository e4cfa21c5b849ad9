/*
 * Uploads a local file with an HTTP PUT to a bucket-and-key address and reports the outcome
 * through IUploadFileListener. Each instance holds one set of temporary credentials, while all
 * instances share one OkHttpClient made by the first getInstance call. asyncPutObjectFromLocalFile
 * builds a string from method, content type, date, token header and resource, signs it with sign,
 * sends the request asynchronously and posts the result through UiHandler.
 */
package com.lanbebex.steel.libutils.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 用 STS 临时授权把文件上传到 OSS（PutObject）：地址为 https://&lt;bucket&gt;.&lt;endpoint&gt;/&lt;object&gt;，
 * 请求带 x-oss-security-token 与 "OSS accessKeyId:签名" 的 Authorization。回调在主线程。
 */
public class OssService {
    private static final String TAG = "OssService";
    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");

    /**
     * Shared by every instance; it is set before any instance exists because the constructor is
     * private and getInstance creates the client first.
     */
    private static OkHttpClient sClient;

    private final String endpoint;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    private OssService(String endpoint, String accessKeyId, String accessKeySecret, String securityToken) {
        this.endpoint = endpoint;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    /**
     * A service for one token; the HTTP client is shared.
     */
    public static OssService getInstance(Context context, String endpoint, String accessKeyId,
                                         String accessKeySecret, String securityToken) {
        synchronized (OssService.class) {
            if (sClient == null) {
                sClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .build();
            }
        }
        return new OssService(endpoint, accessKeyId, accessKeySecret, securityToken);
    }

    /**
     * e.g. "app/steel/1612345678901_6f1c....jpg"
     */
    public String getUniqueImageName(String folder) {
        // The millisecond time plus a random UUID without dashes keeps names distinct across
        // calls.
        return folder + "/" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }

    /**
     * The object's address on success, onFailure otherwise.
     */
    public void asyncPutObjectFromLocalFile(String bucketName, String objectKey, String localFile,
                                            final IUploadFileListener listener) {
        String host = endpoint.replaceFirst("^https?://", "");
        final String url = "https://" + bucketName + "." + host + "/" + objectKey;
        String date = httpDate();
        // The empty line stands for an empty Content-MD5. The content type, Date and token here
        // must be the same values sent with the request below, and the token line is present
        // exactly when that header is added.
        String canonical = "PUT\n\n" + IMAGE_JPEG + "\n" + date + "\n"
                + (TextUtils.isEmpty(securityToken) ? "" : "x-oss-security-token:" + securityToken + "\n")
                + "/" + bucketName + "/" + objectKey;
        // Every upload is sent as image/jpeg whatever the file holds, which matches the content
        // type that was signed.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .header("Date", date)
                .header("Authorization", "OSS " + accessKeyId + ":" + sign(canonical))
                .put(RequestBody.create(IMAGE_JPEG, new File(localFile)));
        if (!TextUtils.isEmpty(securityToken)) {
            builder.header("x-oss-security-token", securityToken);
        }
        sClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "upload " + url, e);
                UiHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is read and the response closed on the network thread; only the
                // boolean crosses to the listener, and any non-2xx status counts as failure.
                final boolean ok = response.isSuccessful();
                response.close();
                UiHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onSuccess(url);
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        });
    }

    private static String httpDate() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // the day and month names in English, as the HTTP date format requires.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * Base64(HMAC-SHA1(accessKeySecret, canonical request))
     */
    private String sign(String canonical) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // NO_WRAP keeps the Base64 text free of line breaks, which a header value cannot
            // contain.
            return Base64.encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface IUploadFileListener {
        void onSuccess(String url);

        void onFailure();
    }
}
