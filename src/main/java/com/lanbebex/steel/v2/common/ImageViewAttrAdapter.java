package com.lanbebex.steel.v2.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lanbebex.steel.R;

/**
 * 图片绑定属性：布局里的 ImageView 通过 app:src / app:srcPic56 绑定图片资源或网络头像。
 */
public class ImageViewAttrAdapter {

    /**
     * Shows a drawable by resource id, as the password eye icon that the view model switches.
     */
    @BindingAdapter("src")
    public static void setSrc(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Shows an avatar by url, decoded at 56dp. The default head stays while the url is empty and
     * until the picture has loaded; a failed load keeps it.
     */
    @BindingAdapter("srcPic56")
    public static void setSrcPic56(final ImageView imageView, String url) {
        // A row of a list may be bound again before its picture arrives: the view remembers the
        // url it shows last and drops the pictures of older ones.
        imageView.setTag(R.id.srcPic56, url);
        imageView.setImageResource(R.mipmap.img_head_man);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int size = Math.round(56 * imageView.getResources().getDisplayMetrics().density);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(size, size))
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, imageView.getContext());
        final String requested = url;
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && requested.equals(imageView.getTag(R.id.srcPic56))) {
                    imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
