/*
 * A centered, vertical loading indicator that inflates a layout holding an image and a text, takes
 * the AnimationDrawable from the image, and sets the text from the android:text attribute. The
 * animation runs only while the view is shown and attached. Visibility changes of this view start
 * or stop it. Attaching starts it if the view is visible, and detaching stops it. A default
 * background is used when none was supplied.
 */
package com.lanbebex.steel.libview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressView extends LinearLayout {
    private TextView textView;
    private AnimationDrawable progressImage;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // super(context, attrs) has already applied any background from XML or style, so the
        // default drawable is set only when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.progress_view_bg);
        }
        View.inflate(context, R.layout.progress_view_layout, this);
        ImageView imageView = findViewById(R.id.image);
        // The cast requires the image in progress_view_layout to hold an AnimationDrawable; any
        // other drawable throws ClassCastException here.
        progressImage = (AnimationDrawable) imageView.getDrawable();
        textView = findViewById(R.id.text);


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        // With null attrs the TypedArray still exists and yields null text; recycle must follow
        // once it has been read.
        CharSequence text = a.getText(R.styleable.ProgressView_android_text);
        textView.setText(text);
        a.recycle();



    }

    /**
     * 设置提示文字
     * @param text
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes of ancestors also arrive here, so only this view's own change toggles
        // the animation; progressImage stays null until init has run.
        if (changedView == ProgressView.this && progressImage != null) {
            if (visibility == View.VISIBLE) {
                progressImage.start();
            } else {
                progressImage.stop();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            progressImage.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressImage.stop();
    }
}
