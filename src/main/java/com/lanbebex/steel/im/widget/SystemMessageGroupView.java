package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.steel.R;

/**
 * One group of a system message's list (system_message_group_parallel and
 * system_message_group_embed): a divider, a tip row, a title, an image, a description and its own
 * attribute rows.
 */
public class SystemMessageGroupView extends LinearLayout {

    private View dividerView;
    private SystemMessageAttrView tipView;
    private TextView titleView;
    private SimpleDraweeView imageView;
    private TextView descView;
    private ViewGroup attrsContainer;

    public SystemMessageGroupView(Context context) {
        super(context);
    }

    public SystemMessageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dividerView = findViewById(R.id.group_divider);
        tipView = findViewById(R.id.group_tip);
        titleView = findViewById(R.id.group_title);
        imageView = findViewById(R.id.group_image);
        descView = findViewById(R.id.group_desc);
        attrsContainer = findViewById(R.id.group_attrs);
    }

    public View getDividerView() {
        return dividerView;
    }

    public SystemMessageAttrView getTipView() {
        return tipView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public SimpleDraweeView getImageView() {
        return imageView;
    }

    public TextView getDescView() {
        return descView;
    }

    public ViewGroup getAttrsContainer() {
        return attrsContainer;
    }
}
