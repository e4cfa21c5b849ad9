package com.lanbebex.steel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

/**
 * 页面指示器：一排圆点，每页一个，当前页的圆点显示为选中。
 */
public class PageIndicator extends LinearLayout {

    /**
     * Drawables of one marker: the selected dot and the normal one.
     */
    public static class PageMarkerResources {
        int activeId;
        int inactiveId;

        public PageMarkerResources() {
            this(R.drawable.point_choose, R.drawable.point_normal);
        }

        public PageMarkerResources(int activeId, int inactiveId) {
            this.activeId = activeId;
            this.inactiveId = inactiveId;
        }
    }

    private int activeMarker = -1;

    public PageIndicator(Context context) {
        super(context);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a normal dot at index; the dots after it move one place on.
     */
    public void addMarker(int index, PageMarkerResources marker) {
        ImageView imageView = new ImageView(getContext());
        imageView.setTag(marker);
        imageView.setBackgroundResource(marker.inactiveId);
        LayoutParams params = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.point_size),
                getResources().getDimensionPixelSize(R.dimen.point_size));
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.point_padding);
        addView(imageView, Math.min(index, getChildCount()), params);
        if (activeMarker >= index) {
            activeMarker++;
        }
    }

    /**
     * Selects the dot at index and sets the one selected before back to normal. An index outside
     * the dots only clears the selection.
     */
    public void setActiveMarker(int index) {
        if (activeMarker >= 0 && activeMarker < getChildCount()) {
            ImageView old = (ImageView) getChildAt(activeMarker);
            old.setBackgroundResource(((PageMarkerResources) old.getTag()).inactiveId);
        }
        activeMarker = -1;
        if (index >= 0 && index < getChildCount()) {
            ImageView current = (ImageView) getChildAt(index);
            current.setBackgroundResource(((PageMarkerResources) current.getTag()).activeId);
            activeMarker = index;
        }
    }

    /**
     * Removes every dot. The dots have no animation, so allowAnimations changes nothing.
     */
    public void removeAllMarkers(boolean allowAnimations) {
        removeAllViews();
        activeMarker = -1;
    }
}
