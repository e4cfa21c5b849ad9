package com.lanbebex.steel.im.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Button;

/**
 * Hold-to-talk button. Recording begins only once the press has been held for the long-press
 * timeout: then onTouchDown is called, moves are reported while the finger stays down, and the
 * release reports whether that long press happened. A quick tap reports only onTouchUp(false).
 */
@SuppressLint("AppCompatCustomView")
public class RecordButton extends Button {

    public interface Callback {
        void onTouchDown();

        void onTouchUp(boolean bHasLongPressed);

        /**
         * x and y are relative to this button.
         */
        void onTouchMove(float x, float y);
    }

    private Callback callback;
    /**
     * Stays set after the release, so the callback can still read it in onTouchUp. The next touch
     * down clears it.
     */
    private boolean isLongPress;

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            isLongPress = true;
            if (callback != null) {
                callback.onTouchDown();
            }
        }
    };

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isLongPress() {
        return isLongPress;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isLongPress = false;
                setPressed(true);
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isLongPress && callback != null) {
                    callback.onTouchMove(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                setPressed(false);
                if (callback != null) {
                    callback.onTouchUp(isLongPress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
