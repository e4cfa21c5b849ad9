/*
 * Activity base that builds a layout with a title bar, routes the bar's left and right button
 * clicks to one overridable hook, and detects a rightward swipe to go back. setView must be called
 * before clicks or title changes take effect, since both depend on the layout it creates. Touch
 * events pass to the views first; when gesture back is enabled, each event then feeds a velocity
 * tracker and a copy of the down event. A fast enough rightward drag ends in handleLeftScroll,
 * which by default calls onBackPressed.
 */
package com.lanbebex.steel.libutils;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

import com.lanbebex.steel.libutils.view.BaseLayout;
import com.lanbebex.steel.libutils.view.Titlebar;

abstract class TitleManagerActivity extends ForeOrBackActivity implements View.OnClickListener {
    public static final int RIGHT_BUTTON = 0;

    /**
     * Pixels per second, because the velocity is computed with a unit of 1000 ms.
     */
    private static final int FLING_MIN_VELOCITY = 700;
    public static final int LEFT_BUTTON = 1;

    protected Titlebar titleBar = null; // 标题栏
    protected BaseLayout ly; // 主布局
    /**
     * Read from a dimension resource rather than from ViewConfiguration; a drag needs three times
     * this distance.
     */
    private int mTouchSlop;
    private int mMaximumVelocity;

    boolean isDrag = false;
    /**
     * Private copy made with MotionEvent.obtain and recycled here, so it stays valid after the
     * system reuses the original event.
     */
    private MotionEvent mCurrentDownEvent;
    private VelocityTracker mVelocityTracker;

    private boolean onGestureBackEnable = true;

    private static final int FLING_MIN_DISTANCE = 100;

    public boolean isOnGestureBackEnable() {
        return onGestureBackEnable;
    }

    /**
     * Per-event hook: subclasses can override it to turn off swipe tracking for some touches,
     * while by default it returns the flag.
     */
    protected boolean isOnGestureBack(MotionEvent motionEvent) {
        return onGestureBackEnable;
    }
    /**
     * Enabling clears the tracker, the saved down event and the drag flag, so the next gesture
     * starts from scratch.
     */
    public void setOnGestureBackEnable(boolean onGestureBackEnable) {
        this.onGestureBackEnable = onGestureBackEnable;
        if(onGestureBackEnable){
            releaseMotionEvent();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setView has created the layout.
        if (ly == null) {
            return;
        }
        // left button
        if ((ly.rlLeftButton != null) && (v == ly.rlLeftButton)) {
            handleTitleBarEvent(LEFT_BUTTON);
        }
        // right button
        else if ((ly.rlRightButton != null) && (v == ly.rlRightButton)) {
            handleTitleBarEvent(RIGHT_BUTTON);
        }
    }

    /**
     * Sets both the container and the inner button, so the button's look and its click area change
     * together.
     */
    protected final void setRightEnabled(boolean bEnabled) {
        if (ly != null) {
            ly.rlRightButton.setEnabled(bEnabled);
            ly.rightButton.setEnabled(bEnabled);
        }
    }

    /**
     * Receives LEFT_BUTTON or RIGHT_BUTTON; subclasses override it to act on title bar taps.
     */
    protected void handleTitleBarEvent(int eventId) {
        // Do nothing in default case.
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            ViewConfiguration configuration = ViewConfiguration.get(getApplicationContext());
            mTouchSlop = getResources().getDimensionPixelSize(R.dimen.touch_slop);
            mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void releaseMotionEvent() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }

        if (null != mCurrentDownEvent) {
            mCurrentDownEvent.recycle();
            mCurrentDownEvent = null;
        }
        isDrag = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
            // The views get the event before any gesture tracking runs, and their result is what
            // this method returns.
            boolean isDispatch = super.dispatchTouchEvent(ev);

            if (isOnGestureBack(ev)) {
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            if (null == mVelocityTracker) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(ev);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (null != mCurrentDownEvent) {
                        mCurrentDownEvent.recycle();
                    }
                    mCurrentDownEvent = MotionEvent.obtain(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (null == mCurrentDownEvent) {
                        mCurrentDownEvent = MotionEvent.obtain(ev);
                    }
                    // Uses pointer index 0, so only the first finger is measured.
                    final float x = MotionEventCompat.getX(ev, 0);
                    float diffX = x - mCurrentDownEvent.getX();

                    final float y = MotionEventCompat.getY(ev, 0);
                    // Vertical travel counts double. For example, with a slop of 8 px, a down at
                    // (10, 50) and a move to (45, 60) give diffX 35, which is above 24 and above
                    // 20, so it becomes a drag. A leftward move has a negative diffX and never
                    // qualifies.
                    float diffY = Math.abs(y - mCurrentDownEvent.getY()) * 2;
                    if ((diffX > mTouchSlop * 3) && (diffX > diffY)) {
                        isDrag = true;
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isDrag) {
                        VelocityTracker velocityTracker = mVelocityTracker;
                        // A unit of 1000 gives pixels per second, capped at the system's maximum
                        // fling velocity.
                        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        float velocityX = (int) velocityTracker.getXVelocity();
                        isDrag = false;
                        if (null != mVelocityTracker) {
                            mVelocityTracker.recycle();
                            mVelocityTracker = null;
                        }
                        // A release faster than 700 px/s to the right goes back; a slower one only
                        // ends the drag.
                        if (velocityX > FLING_MIN_VELOCITY) {
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            handleLeftScroll();
                        }
                    }
                    break;
                // Falls through to default after clearing the state, so a cancelled gesture never
                // counts as a swipe.
                case MotionEvent.ACTION_CANCEL:
                    if (null != mVelocityTracker) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    isDrag = false;
                default:
                    break;
            }
        }

        return isDispatch;
    }

    protected void onGestureBack(){
       handleTitleBarEvent(LEFT_BUTTON);
    }
    /**
     * The click listeners registered here are what onClick compares against.
     */
    protected void setView(int layoutID) {
        ly = new BaseLayout(this, layoutID, false);
        setContentView(ly);

        ly.rlLeftButton.setOnClickListener(this);
        ly.rlRightButton.setOnClickListener(this);
    }

    /**
     * Set the content of title bar.
     *
     * @param buttonType
     * @param leftText
     * @param middleText
     * @param rightText
     */
    protected void setTitleBar(int buttonType, String leftText, String middleText, String rightText) {
        if (ly != null) ly.setButtonTypeAndInfo(buttonType, leftText, middleText, rightText);
    }

    /**
     * Set the text of middle title bar button.
     *
     * @param middleText
     */
    protected void setTitleBar(String middleText) {
        // Passes button type 1 with no left or right text, so only the middle title is set.
        if (ly != null) ly.setButtonTypeAndInfo(1, null, middleText, null);
    }
    /**
     * Subclasses can override this to change what a rightward fling does.
     */
    public void handleLeftScroll() {
        onBackPressed();
    }
}
