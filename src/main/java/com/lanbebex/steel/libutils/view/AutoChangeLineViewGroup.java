/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * pass the measured width. setList fills it with styled, clickable TextViews built from the style
 * fields set beforehand, and setView appends any view. onMeasure and onLayout walk the children
 * with the same wrap test, so the measured height matches where the rows are laid out. Every row
 * uses one row height, cached from the first visible child.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.steel.libutils.R;
import com.lanbebex.steel.libutils.utils.Utils;

import java.util.List;

public class AutoChangeLineViewGroup extends ViewGroup {
    /**
     * Running y of the current row and running x along it, both reset at the start of each
     * onLayout.
     */
    int heigh;
    int widht;
    OnItemClickListener listener;
    /**
     * Gap after each child and gap above each row, in pixels. setList also puts them into child
     * margins, but measuring and layout read these fields directly.
     */
    private int childRightMargin = 24;
    private int paddingTop = 10;
    private int paddingLeft = 20;
    private int itemHeght;
    private int marginTop = 30;
    private int textSize = 12;
    private int textColorResource;
    private int drawbleId = 0;
    private int backgroundId;
    private int padding;
    /**
     * Row height, taken from the first visible child measured and kept once non-zero, so taller
     * children added later, or a later setList, still use the cached value.
     */
    private int eachHeigh;

    public AutoChangeLineViewGroup(Context context) {
        super(context);


    }

    public AutoChangeLineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AutoChangeLineViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setChildMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setChildMarginRight(int childRightMargin) {
        this.childRightMargin = childRightMargin;
    }

    public void setchildTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setChildBackground(int drawbleId) {
        this.drawbleId = drawbleId;
    }

    public void setChildBackgroundCoror(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setItemHeight(int itemHeght) {
        this.itemHeght = itemHeght;
    }

    public void setTextColorResource(int colorResource) {
        this.textColorResource = colorResource;
    }

    /**
     * The style setters only store values, so they must be called before this; existing children
     * are not restyled. Any earlier children, including those added through setView, are removed
     * first.
     */
    public void setList(List<String> list) {
        removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(list.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (textColorResource != 0) {
                tv.setTextColor(getResources().getColor(textColorResource));
            } else {
                tv.setTextColor(getResources().getColor(R.color.head_text_color));
            }
            if (drawbleId != 0) {
                tv.setBackgroundResource(drawbleId);
            }
            if (itemHeght != 0) {
                // Item height is converted from dp, while padding, margins and row gaps are used
                // as raw pixels.
                tv.setHeight(Utils.dp2Px(itemHeght));
            }
            // Applied after the background resource, so a non-zero color replaces it.
            if (backgroundId != 0) {
                tv.setBackgroundColor(getResources().getColor(backgroundId));
            }
            // These padding fields go onto each child, not onto this group.
            tv.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, marginTop, childRightMargin, 0);
            tv.setLayoutParams(lp);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the item's index in the list given to setList, captured once per
                    // item.
                    if (listener != null) listener.onclick(view, position);
                }
            });
            addView(tv);
        }

    }


    public void setView(View view) {
        addView(view);
    }


    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        heigh = marginTop;
        widht = 0;

        for (int j = 0; j < getChildCount(); j++) {
            View view = getChildAt(j);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            if (eachHeigh == 0) {
                eachHeigh = view.getMeasuredHeight();
            }
            // A child fits when its width plus its right gap fits in the space left on the row.
            // Example with width 300, gap 24, top gap 30 and three children 100 wide: x goes 0,
            // then 124, then 248+124=372 exceeds 300, so the third child starts a new row at x 0,
            // y 30+h+30.
            if (widht + view.getMeasuredWidth() + childRightMargin > getMeasuredWidth()) {
                heigh = heigh + eachHeigh + marginTop;
                view.layout(0, heigh, view.getMeasuredWidth(), heigh + view.getMeasuredHeight());
                widht = view.getMeasuredWidth() + childRightMargin;
            } else {
                view.layout(widht, heigh, widht + view.getMeasuredWidth(), heigh + view.getMeasuredHeight());
                widht = widht + view.getMeasuredWidth() + childRightMargin;
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the default measurement is used and eachHeigh stays unchanged.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int lineWidth = 0;
        // The wrap test below needs a measured width, so each pass first takes it from the width
        // spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // height of all lines above the last one
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // measureChild applies this group's own View padding, not the paddingLeft and
            // paddingTop fields.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (eachHeigh == 0) {
                eachHeigh = child.getMeasuredHeight();
            }
            // Same test as onLayout, so the same children wrap; each wrap adds one row plus its
            // gap, ending at h+30 in the three-child example.
            if (lineWidth + child.getMeasuredWidth() + childRightMargin > getMeasuredWidth()) {
                height = height + eachHeigh + marginTop;
                lineWidth = child.getMeasuredWidth() + childRightMargin;
            } else {
                lineWidth = lineWidth + child.getMeasuredWidth() + childRightMargin;
            }
        }
        // Exact height is the top gap plus the first row plus the rows counted above: h+(h+30)+30
        // = 2h+60, which is the bottom of the second row in onLayout. The width stays as taken
        // from the spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(eachHeigh + height + marginTop,  MeasureSpec.EXACTLY));
    }

    public interface OnItemClickListener {
        void onclick(View v, int position);
    }
}
