// Stand-in for the input boxes of Alibaba's OpenAccount SDK (not served): a row holding the EditText
// "input" and, when the layout gives one, a "clear" view that empties it. The stand-in keeps no
// history of login ids, so the history calls show nothing.
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputBoxWithClear extends LinearLayout {

    public InputBoxWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View clear = findViewById(getResources().getIdentifier("clear", "id", getContext().getPackageName()));
        if (clear != null) {
            clear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getEditText().setText("");
                }
            });
        }
    }

    public EditText getEditText() {
        return findViewById(getResources().getIdentifier("input", "id", getContext().getPackageName()));
    }

    public String getEditTextContent() {
        return getEditText().getText().toString();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        getEditText().addTextChangedListener(watcher);
    }

    public InputBoxWithClear getInputBoxWithClear() {
        return this;
    }

    public void updateHistoryView(String typed) {
    }

    public void showInputHistory(View anchor, boolean show) {
    }
}
