/*
 * A RelativeLayout that lets its children handle taps and vertical drags but claims the gesture
 * once a move turns mainly horizontal.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lanbebex.steel.libutils.R;

public class InterceptRelativeLayout extends RelativeLayout {

    private int downX; // x at ACTION_DOWN
    private int downY; // y at ACTION_DOWN
    private int mTouchSlop;

    public InterceptRelativeLayout(Context context) {
        this(context, null);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // touch_slop is read from a dimension resource and truncated to whole pixels, rather than
        // taken from ViewConfiguration.
        mTouchSlop = (int) getResources().getDimension(R.dimen.touch_slop);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercept = false;
                downX = x;
                downY = y;
                break;
            // Once this returns true, the framework sends the rest of the gesture to this layout's
            // onTouchEvent and cancels it for the child; UP and any other action return false.
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(x - downX);
                int deltaY = Math.abs(y - downY);
                if (deltaX > mTouchSlop * 3 && deltaX > deltaY) {
                    intercept = true;
                } else {
                    intercept = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return intercept;
    }
}
