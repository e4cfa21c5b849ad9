/*
 * A tab text view with three looks. When usable, selected and enough, it draws a corner tag bitmap
 * over the selector background. When usable otherwise, it shows just the selector. When unusable,
 * it switches to a gray background with lighter text. setEnough and setCanUse only store flags;
 * onDraw applies the look.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class TradeTabView extends TextView {
    /**
     * enough starts true but canUse starts false, so a new tab draws in the gray unusable style
     * until setCanUse(true) is called.
     */
    private boolean enough = true;
    private boolean canUse;
    private Bitmap selectedIcon;
    private int bg;

    public TradeTabView(Context context) {
        super(context);
        initData();
    }

    public TradeTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public TradeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * The tag bitmap is loaded once per instance. The cast requires the resource to decode as a
     * BitmapDrawable.
     */
    private void initData() {
        BitmapDrawable drawable = ((BitmapDrawable) getResources()
                .getDrawable(R.drawable.trade_mode_selected_tag_icon));
        selectedIcon = drawable.getBitmap();
    }

    /**
     * The setters request no redraw, so a new flag takes effect on the next draw.
     */
    public void setEnough(boolean enough) {
        this.enough = enough;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour and background are reset on every draw before the state branch, so switching
        // back to usable restores the selector look.
        setTextColor(Color.parseColor("#353535"));
        setBackground(getResources().getDrawable(R.drawable.trade_tab_bg_selector));
        if (canUse) {
            if (isSelected() && enough) {
                // Drawn before super.onDraw, so the text paints over the tag. The bitmap's
                // bottom-right corner lines up with the view's bottom-right corner.
                canvas.drawBitmap(selectedIcon, getWidth() - selectedIcon.getWidth(), getHeight() - selectedIcon.getHeight(), getPaint());
            }
        } else {
            setBackground(getResources().getDrawable(R.drawable.bg_gray_solid_conner2));
            setTextColor(Color.parseColor("#a9abb1"));
        }
        super.onDraw(canvas);
    }
}
