// Stand-in for com.alibaba.sdk.android.openaccount.ui.widget.TitleBar of Alibaba's OpenAccount SDK
// (not served): the title line of its screens.
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleBar extends TextView {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
