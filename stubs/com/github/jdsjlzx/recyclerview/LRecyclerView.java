// Stand-in for com.github.jdsjlzx.recyclerview.LRecyclerView of LRecyclerView
// (com.github.jdsjlzx:LRecyclerView), which is not served. A RecyclerView with pull-to-refresh:
// with an LRecyclerViewAdapter whose pull refresh is on, dragging down at the top opens the refresh
// header (arrow and text); released beyond the header's height it shows a spinner and calls
// LScrollListener.onRefresh until refreshComplete. Scrolling is reported to the LScrollListener.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LRecyclerView extends RecyclerView {

    /**
     * The header opens by half the distance the finger moves.
     */
    private static final float DRAG_RATE = 2.0f;

    private LScrollListener mLScrollListener;
    private RefreshHeader mRefreshHeader;
    private LRecyclerViewAdapter mWrapAdapter;
    private float mLastY = -1;
    private int mScrolledXDistance = 0;
    private int mScrolledYDistance = 0;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setRefreshHeader(mRefreshHeader);
        } else {
            mWrapAdapter = null;
        }
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.arrow.setImageResource(resId);
    }

    /**
     * The library picks one of its spinner animations by this number; this replacement has the one
     * plain spinner for every style.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Ends a refresh that onRefresh started: the header closes.
     */
    public void refreshComplete() {
        mRefreshHeader.setState(RefreshHeader.STATE_NORMAL);
        mRefreshHeader.setVisibleHeight(0);
    }

    private boolean canPull() {
        return mWrapAdapter != null && mWrapAdapter.isPullRefreshEnabled()
                && mRefreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (canPull() && mRefreshHeader.state != RefreshHeader.STATE_REFRESHING) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (canPull() && mRefreshHeader.releaseAction() && mLScrollListener != null) {
                    mLScrollListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLScrollListener == null) {
            return;
        }
        if (dy > 0) {
            mLScrollListener.onScrollUp();
        } else if (dy < 0) {
            mLScrollListener.onScrollDown();
        }
        // The listener gets the distance scrolled from the top, never below zero.
        mScrolledXDistance = Math.max(0, mScrolledXDistance + dx);
        mScrolledYDistance = Math.max(0, mScrolledYDistance + dy);
        mLScrollListener.onScrolled(mScrolledXDistance, mScrolledYDistance);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLScrollListener != null
                && getLayoutManager() instanceof LinearLayoutManager && getAdapter() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (layoutManager.findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                mLScrollListener.onBottom();
            }
        }
    }

    public interface LScrollListener {
        void onRefresh();

        void onScrollUp();

        void onScrollDown();

        void onBottom();

        void onScrolled(int distanceX, int distanceY);
    }

    /**
     * Position 0 of the list: no height until pulled, then the arrow with "下拉刷新", past its full
     * height "释放立即刷新", and while refreshing a spinner with "正在刷新...".
     */
    private static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        final ImageView arrow;
        final ProgressBar progressBar;
        final TextView statusText;
        final int contentHeight;
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            contentHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            arrow = new ImageView(context);
            addView(arrow);
            progressBar = new ProgressBar(context);
            progressBar.setVisibility(GONE);
            addView(progressBar, new LayoutParams(contentHeight / 2, contentHeight / 2));
            statusText = new TextView(context);
            addView(statusText);
            setState(STATE_NORMAL);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /**
         * Returns true when the release starts a refresh; the header then stays open at its full
         * height, otherwise it closes.
         */
        boolean releaseAction() {
            boolean refresh = false;
            if (state == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                refresh = true;
            }
            setVisibleHeight(state == STATE_REFRESHING ? contentHeight : 0);
            return refresh;
        }

        void setState(int state) {
            this.state = state;
            arrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
            arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            if (state == STATE_REFRESHING) {
                statusText.setText("正在刷新...");
            } else if (state == STATE_RELEASE_TO_REFRESH) {
                statusText.setText("释放立即刷新");
            } else {
                statusText.setText("下拉刷新");
            }
        }
    }
}
