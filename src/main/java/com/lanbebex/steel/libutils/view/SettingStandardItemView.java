/*
 * Builds a settings row by inflating a layout with a title text and a right-side text into this
 * RelativeLayout, then offers setters for their text, color and compound drawables. Every
 * constructor calls initView, so both text views exist before any setter runs.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.steel.libutils.R;

public class SettingStandardItemView extends RelativeLayout {


   TextView titleTv ,rightTv;

    public SettingStandardItemView(Context context) {
        super(context);
        initView();
    }

    public SettingStandardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingStandardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // inflate attaches the layout to this view and returns it, so the lookups search the row's
        // own children.
        View view =  inflate(getContext(), R.layout.setting_standard_item_layout,this);
        titleTv =  view.findViewById(R.id.item_title);
        rightTv =  view.findViewById(R.id.right_tv);
    }

    /**
     * Takes a drawable resource id for the left of the title; the other three sides are passed as
     * 0 and so are cleared.
     */
    public void showTitleIcon(int drawable){
        titleTv.setCompoundDrawablesWithIntrinsicBounds(drawable,0,0,0);
    }

    /**
     * Sets only the right-side drawable; passing 0 for the other sides clears any drawables
     * already there.
     */
    public void setRightIcon(int right_icon){
        rightTv.setCompoundDrawablesWithIntrinsicBounds(0,0,right_icon,0);
    }

    public void setTitleText(CharSequence text){
        titleTv.setText(text);
    }

    public void setRightText(CharSequence text){
        rightTv.setText(text);
    }
    public void setTitleTextColor(int color){
        titleTv.setTextColor(color);
    }
    public void setRighTextColor(int color){
        rightTv.setTextColor(color);
    }
}
