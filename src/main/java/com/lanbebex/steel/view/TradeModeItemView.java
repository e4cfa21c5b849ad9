/*
 * A labeled row that inflates a fixed layout with a left label, a right value and a description
 * line, filled from XML attributes or from setters. getText returns the right-hand value. The
 * right view can show or drop a trailing arrow icon, either through the boolean attribute or
 * through setArrowShow and setArrowHint.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class TradeModeItemView extends LinearLayout {
    TextView leftView;
    TextView rightView;
    TextView descView;

    /**
     * This constructor skips initAttrs, so a view built in code starts with the layout's own text
     * and icons.
     */
    public TradeModeItemView(Context context) {
        super(context);
        initView();
    }

    public TradeModeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttrs(attrs);
    }

    public TradeModeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttrs(attrs);
    }

    private void initAttrs(@Nullable AttributeSet attrs) {
        // getIndexCount and getIndex visit only the attributes actually present, so unset ones
        // keep the layout defaults. Setting a description attribute also makes the description
        // visible.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TradeModeItemView);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            // indices into R.styleable.TradeModeItemView
            switch (attr) {
                case 1:
                    String leftStr = a.getString(attr);
                    leftView.setText(leftStr);
                    break;
                case 2:
                    String rightStr = a.getString(attr);
                    rightView.setText(rightStr);
                    break;
                case 0:
                    String desc = a.getString(attr);
                    descView.setText(desc);
                    descView.setVisibility(VISIBLE);
                    break;
                case 3:
                    boolean visible = a.getBoolean(attr, false);
                    if (visible) {
                        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_more_icon, 0);
                    } else {
                        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    break;
                case 4:
                    String hint = a.getString(attr);
                    rightView.setHint(hint);
                    break;
            }

        }
        // Returns the TypedArray for reuse; it must not be read after this call, so this call
        // stays after the loop.
        a.recycle();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout, so the lookups that follow search
        // the newly added children.
        View view = View.inflate(getContext(), R.layout.trade_mode_item_layout, this);
        leftView = view.findViewById(R.id.trade_item_left);
        rightView = view.findViewById(R.id.trade_item_right);
        descView = view.findViewById(R.id.trade_item_desc);
    }

    public String getText() {
        return rightView.getText().toString();
    }

    public void setLeftText(String leftText) {
        leftView.setText(leftText);
    }

    public void setRightText(String rightText) {
        rightView.setText(rightText);
    }

    public void setDescText(String desc) {
        descView.setText(desc);
        descView.setVisibility(VISIBLE);
    }

    public void hideDescText() {
        descView.setVisibility(GONE);
    }

    /**
     * Removes the trailing icon, the same result as the false branch of the arrow attribute.
     */
    public void setArrowHint() {
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setArrowShow() {
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_more_icon, 0);
    }

    public TextView getRightView() {
        return rightView;
    }
}
