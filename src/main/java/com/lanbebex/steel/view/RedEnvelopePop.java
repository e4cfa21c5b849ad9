/*
 * A small square popup that shows one image rocking back and forth without end. show places it
 * near the bottom-right corner, raised above the tab bar and the navigation key bar. showInner
 * loads the stored url through Fresco, shows the popup at the window's top-left once the image
 * arrives, and dismisses it if loading fails. setImageUrl only stores the url, which showInner
 * reads.
 */
package com.lanbebex.steel.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.DeviceInfo;
import com.lanbebex.steel.libutils.utils.Utils;

public class RedEnvelopePop extends PopupWindow {

    private SimpleDraweeView imageContainer;
    private Context context;
    private String url;

    public RedEnvelopePop(Context context) {
        // Width and height are both 62 dp, converted to pixels.
        super(Utils.dp2Px(62), Utils.dp2Px(62));

        // A fully transparent background, so only the image content is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_redenvelope, null);
        imageContainer = contentView.findViewById(R.id.image);
        setContentView(contentView);

        // Swings between -4 and 4 degrees, 500 ms each way, reversing forever. It starts in the
        // constructor, so it runs from creation onward, even before the popup is shown.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageContainer, "rotation", -4f, 4f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

    }

    private void showInner(View parent) {
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Shows only once: NO_GRAVITY with offset 0,0 puts it at the top-left of the
                // parent's window.
                if (!isShowing()) {
                    showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // A failed load dismisses a popup that is already showing.
                if (isShowing()) {
                    dismiss();
                }
            }

        });
        // Passing the current controller lets Fresco reuse it rather than build a new one.
        DraweeController controller = builder.setOldController(imageContainer.getController())
                .setUri(url)
                .build();
        imageContainer.setController(controller);
    }

    public void setImageUrl(String url) {
        this.url = url;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Puts the bitmap straight on the view, outside Fresco; a later controller replaces it.
        this.imageContainer.setImageBitmap(bitmap);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        imageContainer.setOnClickListener(onClickListener);
    }

    public void show(View parent) {
        // The check prevents a second show call while the popup is up.
        if (!isShowing()) {
            int x = 8;
            // y is in pixels above the bottom edge. With a tab bar height of 50 and a key bar of
            // 100, y = 50 + 8 + 100 = 158.
            int y = context.getResources().getDimensionPixelSize(R.dimen.tab_bar_height) + 8 + DeviceInfo.getVKeyBarHeight(context);
            showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, x, y);
        }
    }


}
