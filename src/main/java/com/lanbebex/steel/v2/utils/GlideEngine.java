/*
 * Image loader for the picture selector, built on the Fresco pipeline, which must already be set
 * up. Every entry point calls fetch with a decode size and either the target view or a
 * BitmapTarget. fetch remembers the latest request for each ImageView, closes the older one and
 * drops late results. It hands over a copied bitmap on the main thread, so the grid cells that the
 * selector reuses show only their latest picture. One instance is shared through
 * createGlideEngine.
 */
package com.lanbebex.steel.v2.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片选择器的图片加载引擎，用应用已初始化的 Fresco 图片管线把图片解码后设进普通 ImageView。
 */
public class GlideEngine implements ImageEngine {

    /**
     * 列表缩略图的解码尺寸
     */
    private static final int THUMB_SIZE = 200;

    /**
     * Set once by createGlideEngine and returned on every later call.
     */
    private static GlideEngine instance;

    /**
     * 每个 ImageView 当前对应的请求
     */
    private final Map<ImageView, DataSource<CloseableReference<CloseableImage>>> pending = new WeakHashMap<>();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Size 0 means no resize, so the picture is decoded at full size.
        fetch(url, 0, imageView, null);
    }

    /**
     * 预览图片，长图交给 longImageView 分块显示
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        if (callback != null) {
            // Loading shows before the request starts; onBitmap hides it both on success and on
            // failure, because the failure path calls onBitmap with null.
            callback.onShowLoading();
        }
        fetch(url, 0, imageView, new BitmapTarget() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (bitmap == null) {
                    return;
                }
                // A picture the library judges long goes to the subsampling view, which can pan
                // and zoom it; the plain ImageView is then hidden.
                boolean isLongImg = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                if (isLongImg && longImageView != null) {
                    longImageView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    // The bitmap given here is the copy made in fetch, so the pipeline recycling
                    // its own bitmap does not clear this view.
                    longImageView.setImage(ImageSource.cachedBitmap(bitmap),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    // A view that showed a long picture before gets the plain ImageView back, with
                    // the subsampling view hidden again.
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 相册目录封面
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded down toward THUMB_SIZE by THUMB_SIZE pixels instead of full
        // size, which keeps memory low for long lists.
        fetch(url, THUMB_SIZE, imageView, null);
    }

    /**
     * 图片列表
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        fetch(url, THUMB_SIZE, imageView, null);
    }

    /**
     * 解码 url（content://、file:// 或本地路径）；size 大于 0 时按该尺寸缩小解码。
     * target 为 null 时直接设进 imageView。结果在主线程回调。
     */
    private void fetch(String url, int size, ImageView imageView, BitmapTarget target) {
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (size > 0) {
            builder.setResizeOptions(new ResizeOptions(size, size));
        }
        ImageRequest request = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, imageView.getContext());
        // The map holds the view's previous request; closing it cancels a load that is no longer
        // wanted. Keys are weak, so a discarded view leaves the map.
        DataSource<CloseableReference<CloseableImage>> previous = pending.put(imageView, dataSource);
        if (previous != null && previous != dataSource) {
            previous.close();
        }
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Example: a cell is bound to A and then to B; when A's result arrives, the map
                // already holds B's source, so A's result is dropped.
                if (pending.get(imageView) != dataSource) {
                    return;
                }
                // 管线在回调结束后回收这张 bitmap，先拷贝一份
                Bitmap copy = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
                // With a target, the copy or null goes to the target; without one, a null bitmap
                // leaves the view as it was.
                if (target != null) {
                    target.onBitmap(copy);
                } else if (copy != null) {
                    imageView.setImageBitmap(copy);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Only a target hears of a failure; a plain view keeps whatever it showed before.
                if (target != null) {
                    target.onBitmap(null);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Lets the preview path decide where the decoded bitmap goes, instead of fetch setting it into
     * the ImageView.
     */
    private interface BitmapTarget {
        void onBitmap(Bitmap bitmap);
    }
}
