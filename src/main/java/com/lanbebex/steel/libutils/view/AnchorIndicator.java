/*
 * Image view that, after each layout, slides itself sideways so its center lines up with the
 * center of the anchor view set through setAnchorView; with no anchor it lays out normally.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Description: 锚点指示器
 */
public class AnchorIndicator extends AppCompatImageView {

    /**
     * Static scratch array shared by every instance. onLayout copies the anchor's x into a float
     * before reusing the array for its own position.
     */
    private static int[] anchorLocationInScreen = new int[2];

    private View anchorView;

    public AnchorIndicator(Context context) {
        super(context);
    }

    public AnchorIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (anchorView != null) {
            anchorView.getLocationOnScreen(anchorLocationInScreen);
            float anchorXCenter = anchorLocationInScreen[0] + anchorView.getWidth() / 2f;
            getLocationOnScreen(anchorLocationInScreen);
            float myXCenter = anchorLocationInScreen[0] + getWidth() / 2f;

            // getLocationOnScreen already includes the current translation, so the difference is
            // added to it. With an anchor center of 200 and its own center at 150, it adds 50, and
            // the next layout then finds a difference of 0.
            setTranslationX(getTranslationX() + anchorXCenter - myXCenter);
        }
    }
}
