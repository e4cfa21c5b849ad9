/*
 * Horizontal layout that shows text clipped to maxLine lines, with a toggle label that expands it
 * to unlimited lines and collapses it back. The toggle's click listener flips isExpend and swaps
 * the label text and arrow icon. draw decides after each pass whether the toggle is needed at all
 * by comparing the text's line count with maxLine. The content view's max-lines value and isExpend
 * together hold the state.
 */
package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class ExpandableView extends LinearLayout {


    TextView contentTv;
    TextView rightTv;
    /**
     * True while the full text is shown; the click handler and draw both set it.
     */
    boolean isExpend;
    /**
     * Collapsed line limit. draw treats the view as collapsed only when the TextView's max lines
     * equals this value.
     */
    private int maxLine = 3;

    public ExpandableView(Context context) {
        super(context);
        initView();
    }

    public ExpandableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setTextSize(int textSize) {
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setTextColor(int color) {
        contentTv.setTextColor(color);
    }

    public void setExtendTextColor(int color) {
        rightTv.setTextColor(color);
    }

    public void setExtendTextSize(int textSize) {
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Stores the value and applies it to contentTv while collapsed; an expanded view picks it up
     * when the toggle collapses it again.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        // While expanded, the new limit is only stored and is applied by the next collapse.
        if (!isExpend) {
            contentTv.setMaxLines(maxLine);
        }
    }

    private void initView() {
        // Inflated without a parent and then added, so the layout's root becomes a child of this
        // LinearLayout.
        View view = inflate(getContext(), R.layout.expandable_layout, null);
        addView(view);
        setOrientation(HORIZONTAL);
        contentTv = (TextView) view.findViewById(R.id.content);
        rightTv = (TextView) view.findViewById(R.id.right_text);
        // Starts with the down arrow for the collapsed state; draw sets the label text once it
        // knows the line count.
        rightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_default, 0);
        contentTv.setMaxLines(maxLine);
        rightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isExpend) {
                    isExpend = true;
                    rightTv.setText("收起");
                    rightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up_default, 0);
                    // Integer.MAX_VALUE removes the line limit so the whole text shows.
                    contentTv.setMaxLines(Integer.MAX_VALUE);
                } else {
                    isExpend = false;
                    contentTv.setMaxLines(maxLine);
                    rightTv.setText("展开");
                    rightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_default, 0);
                }
            }
        });
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setText(String content) {
        contentTv.setText(content);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Acts only while collapsed. If the text fits, e.g. 2 lines with maxLine 3, the toggle is
        // hidden; if it overflows, e.g. 5 lines, the toggle is shown with the expand label. The
        // visibility and label checks make each draw change views only when the state differs.
        if (contentTv.getMaxLines() == maxLine && contentTv.getLineCount() <= maxLine && rightTv.getVisibility() == VISIBLE) {
            rightTv.setVisibility(GONE);
            isExpend = false;
        } else if (contentTv.getMaxLines() == maxLine && contentTv.getLineCount() > maxLine
                && (rightTv.getVisibility() != VISIBLE || !"展开".equals(rightTv.getText().toString()))) {
            rightTv.setVisibility(VISIBLE);
            rightTv.setText("展开");
            isExpend = false;
        }

    }
}
