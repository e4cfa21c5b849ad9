package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.steel.R;

/**
 * One "key: value" row of a system message (system_message_attr), also used for a group's tip.
 */
public class SystemMessageAttrView extends LinearLayout {

    private TextView keyView;
    private TextView valueView;

    public SystemMessageAttrView(Context context) {
        super(context);
    }

    public SystemMessageAttrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyView = findViewById(R.id.attr_key);
        valueView = findViewById(R.id.attr_value);
    }

    public TextView getKeyView() {
        return keyView;
    }

    public TextView getValueView() {
        return valueView;
    }
}
