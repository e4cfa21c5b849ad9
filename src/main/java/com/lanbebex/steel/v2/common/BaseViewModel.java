/*
 * Base for data-binding view models that drive a shared title bar in the hosting Activity. The
 * constructor wires the back button to finish the Activity, and the setTitle overloads fill in the
 * title text and can also show a right-side icon or text action. Every view lookup goes through
 * the Context cast to Activity, so that Activity's layout must already contain the title-bar
 * views.
 */
package com.lanbebex.steel.v2.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.BaseObservable;

import com.lanbebex.steel.R;

/**
 * viewModel基类
 */
public class BaseViewModel extends BaseObservable {



    protected Context context;
    /**
     * Must be given an Activity whose content view is already set; otherwise the cast fails, or
     * findViewById returns null and setting the listener throws.
     */
    public BaseViewModel(Context context) {
        this.context = context;
        ((Activity)context).findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });
    }

    public void setTitle(String title) {
        TextView textView = ((Activity)context).findViewById(R.id.titleTv);
        textView.setText(title);
    }

    //图片点击
    public void setTitle(String title, int rigtIconId, RightIconClick rightIconClick) {
        TextView textView = ((Activity)context).findViewById(R.id.titleTv);
        textView.setText(title);
        ImageView ivRightIcon = ((Activity)context).findViewById(R.id.titleRightIcon);
        LinearLayout linearLayout = ((Activity)context).findViewById(R.id.titleRight);
        linearLayout.setVisibility(View.VISIBLE);
        ivRightIcon.setImageDrawable(context.getResources().getDrawable(rigtIconId));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightIconClick!=null) {
                    rightIconClick.click();
                }
            }
        });
    }
    //文本点击
    public void setTitle(String title, String rightStr, RightTvClick rightTvClick) {
        TextView textView = ((Activity)context).findViewById(R.id.titleTv);
        textView.setText(title);
        TextView rightTv = ((Activity)context).findViewById(R.id.titleRightTv);
        rightTv.setText(rightStr);
        rightTv.setVisibility(View.VISIBLE);

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightTvClick!=null) {
                    rightTvClick.click();
                }
            }
        });

    }

    public interface RightIconClick {
        void click();
    }

    public interface RightTvClick {
        void click();
    }

}
