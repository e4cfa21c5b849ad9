/*
 * A ViewPager that loops through its pages and steps to the next one on a timer. With two or more
 * items, LoopAdapter reports a huge virtual page count, and setAdapter(LoopAdapter) places the
 * pager near the middle of it, on item 0. A Handler runnable then moves forward one page and
 * re-posts itself while the loop is started. started records that looping was requested, and
 * paused records a temporary stop. A finger down or detaching from the window pauses the loop;
 * finger up, cancel or attaching resumes it. When a nested parent is set, the pager asks it not to
 * intercept touches unless the gesture is clearly vertical.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 自循环Viewpager
 */
public class LoopPager extends ViewPager {

    /**
     * Subclasses give the real item count through getItemCount and must map a virtual position
     * back to an item themselves, for example with position % getItemCount().
     */
    public abstract static class LoopAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            // With 0 or 1 items the real count is returned, so there is nothing to loop. With 2 or
            // more, 1000000 virtual pages allow a long run of swipes in either direction. getCount
            // is final so subclasses keep this rule.
            int itemCount = getItemCount();
            if (itemCount < 2)
                return itemCount;
            else
                return 1000000;
        }

        public abstract int getItemCount();
    }

    /**
     * 轮播任务的间隔
     */
    private int delayMillis = 3000;

    /**
     * Set by startLoop and cleared by stopLoop; pauseLoop and resumeLoop act only while it is
     * true.
     */
    private boolean started;
    /**
     * True while a touch or detach has removed the pending step; resumeLoop re-posts only when it
     * is set.
     */
    private boolean paused;
    /**
     * Optional enclosing view that receives requestDisallowInterceptTouchEvent calls; when null,
     * no such requests are made.
     */
    private ViewGroup parent;
    /**
     * Added to delayMillis each time the step re-posts itself. With the default 3000, steps after
     * the first come every 3500 ms.
     */
    private static final int SCROLL_ANIMATION_DURATION = 500;
    /**
     * When false, dispatchTouchEvent drops every event, so touches neither page nor pause the
     * loop.
     */
    private boolean canScrollByTouch = true;

    /**
     * Handler() binds to the looper of the thread that builds the view, so the step runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    private final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting near the middle leaves about 500000 forward steps before the last virtual
            // page.
            setCurrentItem(getCurrentItem() + 1);
            // Re-posting keeps stepping until stopLoop or pauseLoop removes the callback.
            handler.postDelayed(this, delayMillis + SCROLL_ANIMATION_DURATION);
        }
    };

    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }

    public LoopPager(Context context) {
        this(context, null);
    }

    public LoopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This paging touch slop is the threshold ACTION_MOVE uses before handing a vertical
        // gesture back to the parent.
        initViewPager();
    }

    private float mLastMotionX;
    private float mLastMotionY;
    private static final int INVALID_POINTER = -1;
    /**
     * Pointer id captured at ACTION_DOWN; ACTION_MOVE looks up its index because indices can shift
     * as pointers come and go.
     */
    private int mActivePointerId = INVALID_POINTER;
    private int mTouchSlop;

    private void initViewPager() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    public void setAdapter(LoopAdapter loopAdapter) {
        // A running loop is stopped before the adapter switches, then restarted afterwards so the
        // page and timer start fresh.
        boolean _reStart = started;
        if (_reStart) {
            stopLoop();
        }
        super.setAdapter(loopAdapter);
        if (loopAdapter != null) {
            int count = loopAdapter.getItemCount();
            if (count > 1) {
                // Starts on a multiple of the item count near the middle of the virtual count, so
                // the first page shown is item 0 with plenty of room to swipe either way. For
                // example, 3 items start at position 499998.
                setCurrentItem(loopAdapter.getCount() / 2 / count * count);
                // With one or no items there is no restart, and started stays false after
                // stopLoop.
                if (_reStart) {
                    startLoop();
                }
            }
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Every adapter must be a LoopAdapter, because startLoop and LoopPagerIndicatorController
        // cast getAdapter() to that type.
        throw new UnsupportedOperationException("setAdapter(PagerAdapter adapter) is not supported, please use setAdapter(LoopAdapter loopAdapter)");
    }

    /**
     * 设置轮播间隔
     *
     * @param delayMillis 间隔
     */
    public void setDelayMillis(int delayMillis) {
        // Applies from the next post; a step already pending keeps its old delay.
        this.delayMillis = delayMillis;
    }

    /**
     * @return 自循环是否开启
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 停止轮播
     */
    public void stopLoop() {
        // paused is cleared as well, so a later startLoop begins from a clean state.
        if (started) {
            removeRunnable();
            started = false;
            paused = false;
        }
    }

    private void removeRunnable() {
        handler.removeCallbacks(switchRunnable);
    }

    /**
     * 开启轮播
     */
    public void startLoop() {
        if (started) {
            return;
        }
        started = true;
        LoopAdapter adapter = (LoopAdapter) getAdapter();
        // started is set even with no adapter or a single item. Nothing is posted then, but a
        // later setAdapter with 2+ items restarts the loop because it sees started as true.
        if (adapter != null && adapter.getItemCount() > 1) {
            postRunnable();
        }
    }

    private void postRunnable() {
        // The first step waits only delayMillis; later ones add the animation time.
        handler.postDelayed(switchRunnable, delayMillis);
    }

    private void pauseLoop() {
        if (started && !paused) {
            paused = true;
            removeRunnable();
        }
    }

    private void resumeLoop() {
        if (started && paused) {
            paused = false;
            postRunnable();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops the whole gesture before the pager or the pause logic sees it.
        if (!canScrollByTouch) {
            return false;
        }
        if (parent != null) {
            // Every event first claims the gesture from the parent; ACTION_MOVE may give it back.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                // Auto-advance stops while a finger is down so the page does not move under it.
                pauseLoop();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                // findPointerIndex returns -1 for a pointer no longer present, which matches
                // INVALID_POINTER.
                if (activePointerIndex != INVALID_POINTER) {
                    final float x = ev.getX(activePointerIndex);
                    final float dx = x - mLastMotionX;
                    final float xDiff = Math.abs(dx);
                    final float y = ev.getY(activePointerIndex);
                    // Distances are measured from the down point, since the last positions are set
                    // only at ACTION_DOWN. With a slop of 16, yDiff 40 and xDiff 15 release the
                    // parent (40 > 16 and 20 > 15), while xDiff 25 keeps it.
                    final float yDiff = Math.abs(y - mLastMotionY);
                    // 当纵向滑动距离明显大于横向时，让父View去处理触摸
                    if (yDiff > mTouchSlop && yDiff * .5 > xDiff) {
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // resumeLoop does nothing unless pauseLoop actually paused the loop.
                resumeLoop();
                break;
        }
        // ViewPager still receives every accepted event and performs the paging itself.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            //当无子View时，让父ViewGroup拦截触摸事件
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            //当无子View时，让父ViewGroup重新寻找能处理触摸事件的View
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with pauseLoop on detach, so a pager off screen stops stepping and picks up again
        // when it is attached.
        resumeLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseLoop();
    }

    public void setCanScrollByTouch(boolean canScrollByTouch) {
        this.canScrollByTouch = canScrollByTouch;
    }

}
