/*
 * Draws adapter items as a vertical wheel and moves them by touch, keeping all motion in one
 * float, totalScrollY, measured from initPosition. A drag goes through the GestureDetector's
 * onScroll, which adds the finger's distance and, when the wheel does not loop, clamps it to the
 * first and last item. A fling hands velocityY to an InertiaTimerTask run every 10 ms on a daemon
 * Timer. A release that is not a fling calls smoothScroll, which reposts itself through the
 * main-thread handler until the wheel rests on an item and then reports getCurrentItem to the
 * listener. setCurrentItem and ACTION_DOWN both cancel any motion under way first.
 */
package com.lanbebex.steel.libview.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lanbebex.steel.libview.pickerview.adapter.WheelAdapter;
import com.lanbebex.steel.libview.pickerview.listener.OnItemSelectedListener;
import com.lanbebex.steel.libview.pickerview.model.IPickerViewData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The wheel: the selected item sits in the middle, a drag changes it, a fling is slowed down by
 * InertiaTimerTask, and it stops on the nearest item. totalScrollY is how far the wheel has moved
 * from initPosition, in pixels; one item is itemHeight.
 */
public class WheelView extends View {

    /**
     * Messages to handler: redraw, and smooth scroll to the nearest item.
     */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SMOOTH_SCROLL = 2000;

    /**
     * 可见的项数，选中项在中间
     */
    private static final int ITEMS_VISIBLE = 7;
    /**
     * 项高是文字大小的倍数
     */
    private static final float LINE_SPACING = 2.4F;

    /**
     * Bound to the main looper, so a message sent from any thread, the Timer's included, runs
     * invalidate or smoothScroll on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SMOOTH_SCROLL) {
                smoothScroll();
            }
        }
    };

    /**
     * One shared Runnable instance is what lets cancelFuture take a pending step back out of the
     * queue with removeCallbacks.
     */
    private final Runnable smoothScrollStep = new Runnable() {
        @Override
        public void run() {
            smoothScroll();
        }
    };

    private WheelAdapter adapter;
    /**
     * When true, indices wrap modulo the item count; when false, scrolling and the selected index
     * are clamped to the first and last item.
     */
    boolean isLoop = true;
    /**
     * Set by setTextSize as the text size in px times 2.4, e.g. 20 px text gives 48 px rows; it is
     * a divisor in every index calculation.
     */
    float itemHeight;
    int initPosition;
    /**
     * A positive value moves toward later items: initPosition 3, itemHeight 40, totalScrollY 85
     * gives round(2.125) = 2, so item 5.
     */
    float totalScrollY;

    private String label;
    private boolean isCenterLabel = true;
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();
    private final GestureDetector gestureDetector;
    /**
     * Created on the first fling, reused for later flings and cancelled when the view is detached.
     */
    private Timer timer;
    private TimerTask mFuture;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuterText.setColor(0xFFA8A8A8);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(0xFF2A2A2A);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(0xFFD5D5D5);
        // Gives itemHeight a non-zero value before the first measure or draw, since later
        // divisions by itemHeight depend on it.
        setTextSize(18);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current Y, so moving the finger up makes
                // it positive and brings later items to the middle.
                totalScrollY += distanceY;
                if (!isLoop) {
                    // Bounds for a non-looping wheel: initPosition 2, five items, itemHeight 40
                    // gives top -80 (item 0) and bottom 80 (item 4).
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Stops the previous fling first so two tasks never move totalScrollY at once.
                cancelFuture();
                mFuture = new InertiaTimerTask(WheelView.this, velocityY);
                if (timer == null) {
                    timer = new Timer("WheelView", true);
                }
                // Runs at once and then every 10 ms until the task is cancelled.
                timer.schedule(mFuture, 0, 10);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always starts on item 0 with no scroll offset.
        setCurrentItem(0);
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /**
     * @param size 文字大小，单位sp
     */
    public final void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuterText.setTextSize(px);
        paintCenterText.setTextSize(px);
        // onMeasure derives the view height from itemHeight, so a new size needs a new layout.
        itemHeight = px * LINE_SPACING;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        paintCenterText.setColor(color);
    }

    public void setDividerColor(int color) {
        paintIndicator.setColor(color);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * true：只有选中项带label；false：每一项都带label
     */
    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public final void setCurrentItem(int currentItem) {
        // Without this cancel, a running fling or smooth scroll would keep moving totalScrollY
        // away from the newly set item.
        cancelFuture();
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The item nearest the middle line: taken round the wheel when it loops, else kept inside the
     * items.
     */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // The double modulo keeps negative indices in range: five items, index -2 gives (-2 %
            // 5) = -2, then +5 = 3, then % 5 = 3.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /**
     * Stops the fling and any smooth scroll under way.
     */
    public void cancelFuture() {
        if (mFuture != null) {
            mFuture.cancel();
            mFuture = null;
        }
        handler.removeCallbacks(smoothScrollStep);
    }

    /**
     * Moves a tenth of the way (at least a pixel) to the nearest item each 10 ms; once there, tells
     * the listener which item is selected.
     */
    private void smoothScroll() {
        // Clears any fling and pending step, so only one chain of smoothScroll calls is running.
        cancelFuture();
        int index = Math.round(totalScrollY / itemHeight);
        if (!isLoop) {
            // Without looping, the target item is kept inside the list, so the wheel cannot settle
            // past either end.
            index = Math.max(-initPosition, Math.min(getItemsCount() - 1 - initPosition, index));
        }
        float offset = totalScrollY - index * itemHeight;
        // Within a pixel of the target it snaps exactly, which ends the chain of reposted steps.
        if (Math.abs(offset) <= 1) {
            totalScrollY = index * itemHeight;
            invalidate();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(getCurrentItem());
            }
            return;
        }
        // A step is a tenth of the remaining distance, with a 1 px floor: 30 px left gives 3 px, 5
        // px left gives 0.5, raised to 1.
        float step = offset * 0.1F;
        if (Math.abs(step) < 1) {
            step = offset > 0 ? 1 : -1;
        }
        totalScrollY -= step;
        invalidate();
        handler.postDelayed(smoothScrollStep, 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_UP the detector returns the onFling result, so true means an inertia task has
        // just started and must not be cut short by smoothScroll.
        boolean flung = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelFuture();
            if (getParent() != null) {
                // Keeps a parent such as a scrolling container from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flung) {
            smoothScroll();
        }
        // Claims every event so the view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always seven rows, whatever the height spec; the width is taken from the
        // spec as given.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (itemHeight * ITEMS_VISIBLE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // The cast truncates toward zero, so offset keeps the sign of totalScrollY: totalScrollY
        // 100 and itemHeight 40 give change 2 and offset 20, and item initPosition+2 is drawn 20
        // px above the middle.
        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        int center = initPosition + change;
        float centerY = getHeight() / 2F;
        // Divider lines half a row above and below the middle frame the selected row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);
        // Runs i from -4 to 4: one row more than the visible three on each side, so rows sliding
        // in at the edges are drawn during a scroll.
        for (int i = -ITEMS_VISIBLE / 2 - 1; i <= ITEMS_VISIBLE / 2 + 1; i++) {
            int index = center + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Only a row whose centre lies within half a row of the middle uses the centre paint
            // and, by default, the label.
            boolean inCenter = Math.abs(y - centerY) < itemHeight / 2;
            String text = getContentText(adapter.getItem(index));
            if (label != null && (!isCenterLabel || inCenter)) {
                text = text + label;
            }
            Paint paint = inCenter ? paintCenterText : paintOuterText;
            // Shifting the baseline by -(descent + ascent) / 2 centres the glyphs vertically on y.
            canvas.drawText(text, getWidth() / 2F, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the motion, then ends the Timer's thread so it does not outlive the view.
        cancelFuture();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
