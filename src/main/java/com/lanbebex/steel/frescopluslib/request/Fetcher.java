package com.lanbebex.steel.frescopluslib.request;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.facebook.imagepipeline.image.ImageInfo;
import com.lanbebex.steel.frescopluslib.request.callback.FPFetchCallback;
import com.lanbebex.steel.frescopluslib.request.callback.FPLoadCallback;

/**
 * Loads images from a string, Uri or drawable resource, either into a target of type T or, in the
 * last two overloads, into a Bitmap given to an FPLoadCallback. Only the FPLoadCallback overloads
 * can report a cancel; FPFetchCallback has success and failure only.
 */
public interface Fetcher<T>{
    /**
     * 拉取
     * @param model
     * @param request
     */
    void fetch(T model, String request);

    /**
     * 拉取
     * @param model
     * @param request
     * @param callback
     */
    void fetch(T model, String request, FPFetchCallback<ImageInfo> callback);

    /**
     * 拉取
     * @param model
     * @param request
     */
    void fetch(T model, Uri request);

    /**
     * 拉取
     * @param model
     * @param request
     * @param callback
     */
    void fetch(T model, Uri request, FPFetchCallback<ImageInfo> callback);

    /**
     * 拉取
     * @param model
     * @param resId
     */
    void fetch(T model, @DrawableRes int resId);

    /**
     * 拉取
     * @param model
     * @param resId
     * @param callback
     */
    void fetch(T model, @DrawableRes int resId, FPFetchCallback<ImageInfo> callback);

    /**
     * 拉取
     * @param request
     * @param callback
     */
    void fetch(String request, FPLoadCallback<Bitmap> callback);

    /**
     * 拉取
     * @param request
     * @param callback
     */
    void fetch(Uri request, FPLoadCallback<Bitmap> callback);
}
