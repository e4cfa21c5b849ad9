/*
 * A LinearLayout that takes over a touch gesture from its children once the finger has moved
 * clearly sideways, leaving taps and vertical moves to them.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lanbebex.steel.libutils.R;

public class InterceptLinearLayout extends LinearLayout {

    private int downX; // x at ACTION_DOWN
    private int downY; // y at ACTION_DOWN
    private int mTouchSlop;
    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = (int) getResources().getDimension(R.dimen.touch_slop);
    }

    public InterceptLinearLayout(Context context) {
        this(context, null);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        // Raw screen coordinates keep the distance from the down point measured the same way even
        // if this layout moves during the gesture.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercept = false;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(x - downX);
                int deltaY = Math.abs(y - downY);
                // Needs a horizontal move beyond three times touch_slop that is also larger than
                // the vertical move. With a slop of 8 px, 30 px across and 10 px down intercepts,
                // while 20 px across does not.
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
