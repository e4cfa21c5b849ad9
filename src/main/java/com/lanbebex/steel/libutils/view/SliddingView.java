/*
 * Swipe-to-reveal row container. Its first child is the content view, whose own first child is the
 * visible part; the rest of the content's width is a menu that dragging left reveals. A
 * ViewDragHelper moves the content horizontally between 0 and minus that hidden width. The
 * callback's clamp records the drag direction and offset, and the release handler uses them to
 * settle the content open or closed. Touch dispatch first closes any other open row under the same
 * grandparent, and computeScroll drives the settle animation and sets isClose when it ends.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.customview.widget.ViewDragHelper;

import com.lanbebex.steel.libutils.utils.LogUtil;

/**
 * 侧滑控件
 */
public class SliddingView extends LinearLayout {

    /**
     * Created in init with sensitivity 1.0. Its callback captures whatever child is touched, so
     * the content view (child 0) is what gets dragged.
     */
    public ViewDragHelper mDragger;
    /**
     * can slidding
     */
    boolean canSlid;

    /**
     * has touch
     */
    boolean hasTouch;

    /**
     * init x position
     */
    float interceptX;

    /**
     * init y position
     */
    float interceptY;

    /**
     * has open
     */
    boolean isOpen;

    /**
     * has close
     */
    boolean isClose;

    /**
     * to the left
     */
    boolean toLeft;

    /**
     * to the right
     */
    boolean toRight;

    /**
     * init x
     */
    float x;

    /**
     * init y
     */
    float y;

    /**
     * slidding offset to the left current
     */
    int slidLeft;

    /**
     * init point
     */
    Point initPoint = new Point();

    public SliddingView (Context context) {
        super(context);
        init();
    }

    public SliddingView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SliddingView (Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Off by default; while false, onTouchEvent returns false, so the drag helper receives no
     * events.
     */
    public void setCanSlid (boolean canSlid) {
        this.canSlid = canSlid;
    }

    /**
     * Records the content child's laid-out position as the closed target used by close and by a
     * non-leftward release; a layout with no child makes getChildAt(0) null and this throws.
     */
    @Override
    protected void onLayout (boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        View child = getChildAt(0);

        initPoint.x = child.getLeft();
        initPoint.y = child.getTop();
    }

    private void init () {
        mDragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView (View child, int pointerId) {
                return true;
            }

            @Override
            public int clampViewPositionHorizontal (View child, int left, int dx) {
                // Limits left to [readWidth - childWidth, 0]; e.g. content 500 wide with a
                // 360-wide visible part gives [-140, 0], so a drag to -200 is held at -140.
                int childWidth = child.getMeasuredWidth();
                int readWidth = ((ViewGroup) child).getChildAt(0).getMeasuredWidth();

                if (left < readWidth - childWidth) {
                    left = readWidth - childWidth;
                }

                if (left > 0) {
                    left = 0;
                }

                // Past a third of the hidden width counts as leftward: with -140 the threshold is
                // -46 (integer division), so left = -50 sets toLeft.
                if (left < (readWidth - childWidth) / 3) {
                    toLeft = true;
                    toRight = false;
                } else {
                    toLeft = false;
                    toRight = true;
                }

                // Keeps the last clamped offset for onViewReleased, which decides from this value
                // rather than from its arguments.
                slidLeft = left;
                return left;
            }

            @Override
            public int clampViewPositionVertical (View child, int top, int dy) {
                return 0;
            }

            @Override
            public int getViewHorizontalDragRange (View child) {
                // A non-zero range, equal to the hidden menu width, lets the helper treat the
                // child as horizontally draggable.
                return child.getMeasuredWidth() - ((ViewGroup) child).getChildAt(0).getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange (View child) {
                return 0;
            }

            @Override
            public void onViewReleased (View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);

                // Snaps at the halfway mark: in the example a leftward release beyond -70 settles
                // at -140 and marks open, otherwise it returns to 0 closed; velocity is ignored.
                int childWidth = releasedChild.getMeasuredWidth();
                int readWidth = ((ViewGroup) releasedChild).getChildAt(0).getMeasuredWidth();

                if (toLeft) {
                    if (slidLeft < (readWidth - childWidth) / 2) {
                        mDragger.settleCapturedViewAt(readWidth - childWidth, initPoint.y);
                        isOpen = true;
                    } else {
                        mDragger.settleCapturedViewAt(0, initPoint.y);
                        isOpen = false;
                    }
                } else {
                    if (slidLeft < (readWidth - childWidth) / 2) {
                        mDragger.settleCapturedViewAt(initPoint.x, initPoint.y);
                    } else {
                        mDragger.settleCapturedViewAt(0, initPoint.y);
                    }

                    // A non-leftward release always ends closed and clears the direction flag.
                    isOpen = false;
                    toLeft = false;
                }

                // Starts the computeScroll loop that steps the settle animation.
                invalidate();
            }
        });
    }

    @Override
    public void computeScroll () {
        // Each call advances the animation one frame and invalidating asks for the next, until it
        // reports done; only then is isClose derived from isOpen.
        if (mDragger.continueSettling(true)) {
            invalidate();
            isClose = false;
        } else {
            if (!isOpen) {
                isClose = true;
            } else {
                isClose = false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent (MotionEvent ev) {
        // The helper must see every event, DOWN included, so it is fed before the switch even when
        // its answer is not used.
        boolean result = mDragger.shouldInterceptTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptX = ev.getX();
                interceptY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float movex = ev.getX();
                float movey = ev.getY();
                LogUtil.i("SliddingView", "x: " + Math.abs(movex - interceptX) + "    " + Math.abs(movey - interceptY));
                // A horizontal move over 5 px with under 20 px vertical drift takes the gesture
                // away from the children so the row can be dragged.
                if (Math.abs(movex - interceptX) > 5 && Math.abs(movey - interceptY) < 20) {
                    LogUtil.i("SliddingView", "--------");
                    return true;
                }
                break;
        }

        if (!canSlid) {
            return false;
        }

        return result;
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasTouch = true;

                x = ev.getX();
                y = ev.getY();

                // Expects each child of the grandparent to be a ViewGroup whose first child is a
                // SliddingView; any other layout makes these casts throw ClassCastException.
                ViewGroup parent1 = (ViewGroup) getParent();
                ViewGroup parent = (ViewGroup) parent1.getParent();

                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        ViewGroup slidParent = (ViewGroup) parent.getChildAt(i);
                        SliddingView child = (SliddingView) slidParent.getChildAt(0);

                        // Another row that is open, still settling or still touched is closed and
                        // this DOWN is consumed, so the first tap only closes that row.
                        if (!child.isClose || child.hasTouch) {
                            if (child != this) {
                                child.close();

                                requestDisallowInterceptTouchEvent(true);
                                return true;
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                float movex = ev.getX();
                float movey = ev.getY();

                // Over 30 px horizontal with under 30 px vertical stops ancestors such as a
                // scrolling list from intercepting the rest of the gesture.
                if (Math.abs(movex - x) > 30 && Math.abs(movey - y) < 30) {
                    requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_UP:
                // Clearing hasTouch lets close() act on this row again.
                hasTouch = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                hasTouch = false;

                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent (MotionEvent event) {
        if (!canSlid) {
            return false;
        }

        event.getPointerCount();

        // The helper captures, drags and releases the content through the callback set up in init.
        mDragger.processTouchEvent(event);

        return true;
    }

    public void close () {
        // A row under the finger is left alone, so another row's touch cannot shut it mid-drag.
        if (hasTouch) {
            return;
        }

        // Animates the content back to the position recorded in onLayout; computeScroll then sets
        // isClose once the slide finishes.
        mDragger.smoothSlideViewTo(getChildAt(0), initPoint.x, initPoint.y);
        invalidate();
        isOpen = false;
        toLeft = false;
    }
}
