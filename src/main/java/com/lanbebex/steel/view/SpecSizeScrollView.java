/*
 * A ScrollView whose height can be forced to an exact value or capped at a maximum, both taken
 * from the height field.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class SpecSizeScrollView extends ScrollView {
    /**
     * isAccurateSize takes precedence over isMaxHeight in onMeasure. The setters do not request
     * layout, so their values apply from the next measure pass.
     */
    boolean isAccurateSize;
    boolean isMaxHeight;
    int height = 0;

    public SpecSizeScrollView(Context context) {
        super(context);
    }

    public SpecSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecSizeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAccurateSize(boolean isAccurateSize) {
        this.isAccurateSize = isAccurateSize;
    }

    public void setMaxSize(boolean isMaxHeight) {
        this.isMaxHeight = isMaxHeight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * In exact mode, returns the configured height, which is known even before layout; otherwise
     * returns the laid-out height, which is 0 before the first layout.
     */
    public int getRealHeight() {
        if (isAccurateSize) {
            return height;
        }
        return getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact mode, where a height of 0 gives a zero-height view.
        if (isAccurateSize) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            if (isMaxHeight) {
                // Measures normally, then wraps to the child's height capped at height: an 800 px
                // child with height 500 gives 500, and a 300 px child gives 300. This needs a
                // child, and the width comes from the child, not the spec.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                View child = getChildAt(0);
                int width = child.getMeasuredWidth();
                int heightl = Math.min(child.getMeasuredHeight(), height);
                setMeasuredDimension(width, heightl);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
