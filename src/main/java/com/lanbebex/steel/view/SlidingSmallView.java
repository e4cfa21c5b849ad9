/*
 * Hosts a floating image, its first child SimpleDraweeView, that the user can drag anywhere inside
 * this layout; a tap on it goes to a ClickListener. initDragger finds that child and builds a
 * ViewDragHelper whose callback clamps the image within the layout's measured bounds, and both
 * touch interception and handling go through the helper. dispatchTouchEvent reports a touch as
 * handled only inside the image. setImageUrl loads the picture through Fresco, and reSet returns
 * the image to its layout position and hides the view.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.steel.libutils.utils.UrlUtils;

public class SlidingSmallView extends RelativeLayout {
    private ViewDragHelper mDragger;
    private SimpleDraweeView dragView;
    private ClickListener listener;
    private RelativeLayout.LayoutParams params;
    /**
     * Last URL loaded, used to skip reloading the same image.
     */
    private String oldUrl;

    /**
     * During XML inflation the layout has no children yet at construction, so dragView stays null
     * until onFinishInflate runs initDragger again.
     */
    public SlidingSmallView(Context context) {
        super(context);
        initDragger();
    }

    public SlidingSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragger();
    }

    public SlidingSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragger();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initDragger();
    }

    private void initDragger() {
        View draweeViewTemp = getChildAt(0);
        if (draweeViewTemp != null && draweeViewTemp instanceof SimpleDraweeView) {
            dragView = (SimpleDraweeView) draweeViewTemp;
            // Saved so reSet can re-add the image with its original layout position.
            params = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
            dragView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.click(v);
                    }
                }
            });
        }

        // 参数1 ViewGroup   参数2 灵敏度    参数3 CallBack

        mDragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            // 决定当前的 child 是否可以被拖动
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                if (child == dragView) {
                    return true;
                } else {
                    return true;
                }
            }

            // 水平方向的范围
            @Override
            public int getViewHorizontalDragRange(View child) {
                // A positive range lets the helper take over a drag that starts on the clickable
                // image once touch slop is passed; otherwise the click handling would keep the
                // gesture.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            // 垂直方向的范围
            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            // 在拖动中, 水平方向移动: 修正 left
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps left between 0 and layout width minus image width; in a 1080 px wide
                // layout, a 200 px image stops at left 880.
                if (left < 0) {
                    return 0;
                } else if (left > getMeasuredWidth() - child.getMeasuredWidth()) {
                    return getMeasuredWidth() - child.getMeasuredWidth();
                }
                return left;
            }

            // 在拖动中, 垂直方向移动: 修正 top
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Applies the same clamp vertically, between 0 and layout height minus image
                // height.
                if (top < 0) {
                    return 0;
                } else if (top > getMeasuredHeight() - child.getMeasuredHeight()) {
                    return getMeasuredHeight() - child.getMeasuredHeight();
                }
                return top;
            }

            // 当边界被锁定的时候
            @Override
            public boolean onEdgeLock(int edgeFlags) {
                return true;
            }
        });

    }


    // 将触摸事件的处理交给 ViewDragHelper 来实现
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image the layout handles touches normally. Otherwise every event goes to the
        // helper and is consumed, so the whole gesture arrives here.
        if (dragView == null) {
            return super.onTouchEvent(event);
        } else {
            mDragger.processTouchEvent(event);
            return true;
        }

    }

    // 将事件拦截的处理交给 ViewDragHelper 来实现
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Uses mDragger without a null check; initDragger creates it on every call, even when no
        // image child exists.
        return mDragger.shouldInterceptTouchEvent(ev);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children and this view's own handlers see the event first; the return value is then
        // replaced by a hit test.
        boolean result = super.dispatchTouchEvent(ev);
        if (dragView == null) {
            return result;
        }
        // The bounds follow the image's current position, which the helper moves during a drag.
        // Returning false for an ACTION_DOWN outside the image lets the parent offer that touch to
        // views behind this one.
        Rect rect = new Rect();
        rect.left = dragView.getLeft();
        rect.top = dragView.getTop();
        rect.right = dragView.getLeft() + dragView.getMeasuredWidth();
        rect.bottom = dragView.getTop() + dragView.getMeasuredHeight();

        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (rect.contains(x, y)) {
            return true;
        }
        return false;
    }

    public void setOnclick(SlidingSmallView.ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until an image child is bound. A null or empty URL hides the whole view. A new
     * URL gets a Fresco controller built from its UrlUtils form, with animations set to autoplay.
     * The same URL again is skipped.
     */
    public void setImageUrl(String url) {
        if (dragView != null) {
            if (!TextUtils.isEmpty(url)) {
                if (!url.equals(oldUrl)) {
                    oldUrl = url;
                    PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
                    AbstractDraweeController controller = pipelineDraweeControllerBuilder
                            .setUri(UrlUtils.getImageUrl(url))
                            .setAutoPlayAnimations(true)
                            .build();
                    dragView.setController(controller);
                }
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Removing and re-adding the image with its saved params drops the offset the drag applied, so
     * the next layout puts it back in place; the view is then hidden and the helper rebuilt.
     */
    public void reSet() {
        if (dragView != null) {
            removeView(dragView);
            addView(dragView,params);
            setVisibility(GONE);
            initDragger();
        }

    }

    public interface ClickListener {
        void click(View view);
    }

}
