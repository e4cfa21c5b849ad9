/*
 * Draws a row of dots for a ViewPager's pages and keeps the filled dot in step with the pager.
 * setViewPager installs this view as the pager's page-change listener, so a page selection updates
 * mCurrentPage and redraws. Scroll and selection events are then passed on to the listener given
 * through setOnPageChangeListener. Measuring and drawing both read the page count from the pager's
 * adapter, so notifyDataSetChanged has to be called after that count changes.
 */
package com.lanbebex.steel.im.utils.Smileyutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanbebex.steel.R;

/**
 * Dot indicator for the smiley panel's inner pages: one dot per page, the current page's dot
 * filled in the accent colour, the others grey. A pager with one page or none draws nothing.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private ViewPager mViewPager;
    /**
     * Outside listener that gets every pager event after this view has handled it; null means
     * none.
     */
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the filled dot, changed only by setCurrentItem and onPageSelected.
     */
    private int mCurrentPage;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half of point_size; it sets the dot size and also the spacing, since dots are one diameter
     * apart.
     */
    private final float mRadius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = getResources().getDimension(R.dimen.point_size) / 2;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(getResources().getColor(R.color.task_color_gray));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(getResources().getColor(R.color.common_blue));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again is skipped, so its listener is not reset.
        if (mViewPager == view) {
            return;
        }
        // The old pager stops reporting to this view before the new one is bound.
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        mViewPager = view;
        // A null view throws here unless no pager was bound before, because the listener is set on
        // it directly.
        mViewPager.setOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs a bound pager; the dot index is also set directly, so the redraw does not wait for
        // onPageSelected.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with mRadius 4 and 3 pages the dots take (2*3-1)*8 = 40px, plus padding and 1.
        int count = getPageCount();
        // Dots are one diameter apart: count dots take (2 * count - 1) diameters.
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(count * 2 - 1, 0) * mRadius * 2 + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2 + 1);
        // resolveSize lets an exact size, or a smaller at-most size, from the parent override the
        // wanted one.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // A single page draws no dots, though onMeasure still reserves one dot's width for it.
        if (count <= 1) {
            return;
        }
        float diameter = mRadius * 2;
        float contentWidth = (count * 2 - 1) * diameter;
        // Centres the row within the padded width, then moves to the first dot's centre. With
        // width 100, no padding, radius 4 and 3 pages: (100-40)/2+4 = 34, so the dots sit at 34,
        // 50 and 66.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * diameter * 2, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // mCurrentPage changes before the outside listener is told.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
