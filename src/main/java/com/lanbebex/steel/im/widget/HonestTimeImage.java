/*
 * Card that inflates a time layout into itself and shows a caller-supplied time string. updateTime
 * needs initView to have run first, and updateView(BaseCardInfo) does nothing.
 */
package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.model.BaseCardInfo;
import com.lanbebex.steel.libutils.view.BaseCardView;

public class HonestTimeImage extends BaseCardView {


    private TextView timeTv;

    public HonestTimeImage(Context context) {
        super(context);
    }

    @Override
    public void updateView(BaseCardInfo baseCardInfo) {

    }

    @Override
    public void initView() {
        inflate(mContext, R.layout.honest_time_image, this);
        timeTv = findViewById(R.id.time);
    }

    public void updateTime(String time) {
        timeTv.setText(time);
    }
}
