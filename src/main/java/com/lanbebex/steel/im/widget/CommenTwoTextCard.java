/*
 * Shows a title and a content line in a card layout, and shows a placeholder string when the
 * content is empty. updateView(String, String) writes to the two TextView fields that initView
 * fills, so it only works once initView has run. The BaseCardInfo overload does nothing.
 */
package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.model.BaseCardInfo;
import com.lanbebex.steel.libutils.view.BaseCardView;

/**
 * 通用的两个Text 一个是标题 一个是内容
 */
public class CommenTwoTextCard extends BaseCardView {

    private TextView titleTv;
    private TextView contentTv;

    public CommenTwoTextCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommenTwoTextCard(Context context) {
        super(context);
    }

    @Override
    public void updateView(BaseCardInfo baseCardInfo) {

    }

    public void updateView(String title,String data){
        titleTv.setText(title);
        // Null or empty data shows the not-filled placeholder instead of a blank content line.
        if(TextUtils.isEmpty(data)){
            contentTv.setText(getResources().getString(R.string.tv_not_filled));
        }else{
            contentTv.setText(data);
        }
    }

    @Override
    public void initView() {
        // Because a root is given, inflate attaches the layout to this card and returns the card
        // itself, so mLayout refers to this view.
        mLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_commentwotext_card, this);
        titleTv = mLayout.findViewById(R.id.tv_title);
        contentTv = mLayout.findViewById(R.id.tv_content);
    }
}
