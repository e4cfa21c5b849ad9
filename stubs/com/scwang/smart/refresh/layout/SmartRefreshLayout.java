// Stand-in for com.scwang.smart.refresh.layout.SmartRefreshLayout of io.github.scwang90:refresh-layout-kernel
// (every served build implements android.support.v4.view.NestedScrollingParent of the old support
// library). A small working replacement on the framework classes: one content view and pull-up
// load-more with a footer line; the app's pull-down refresh does nothing, so none is offered.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds the content (its first child) and a footer laid out just below it. When the content is at
 * its end, dragging up pulls content and footer up together; letting go once the whole footer
 * shows starts a load-more, which stays until finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View content;
    private TextView footer;
    private OnRefreshLoadMoreListener listener;
    private final int touchSlop;
    private final int footerHeight;
    private boolean loading;
    private boolean dragging;
    private float downY;
    private float dragStartY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        footer.setText("正在加载...");
        // below the content, out of sight, until pulled up
        footer.setVisibility(INVISIBLE);
        addView(footer);
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        scrollTo(0, 0);
        footer.setVisibility(INVISIBLE);
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footerHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulledUp(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch (e.g. an empty list): follow it here
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulledUp(ev.getY());
                if (dragging) {
                    // Half the finger's travel, up to twice the footer
                    int offset = (int) ((dragStartY - ev.getY()) / 2);
                    scrollTo(0, Math.max(0, Math.min(offset, footerHeight * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollY() >= footerHeight) {
                        startLoadMore();
                    } else {
                        scrollTo(0, 0);
                        footer.setVisibility(INVISIBLE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulledUp(float y) {
        if (!dragging && !loading && downY - y > touchSlop
                && (content == null || !content.canScrollVertically(1))) {
            dragging = true;
            dragStartY = y;
            footer.setVisibility(VISIBLE);
        }
    }

    private void startLoadMore() {
        loading = true;
        scrollTo(0, footerHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }
}
