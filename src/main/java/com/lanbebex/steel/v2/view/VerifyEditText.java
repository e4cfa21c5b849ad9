/*
 * A numeric edit text that accepts at most six characters and calls its listener when the text
 * reaches exactly six. The length filter and the watcher both use CODE_LENGTH, so the filter can
 * never let the text go past the length the watcher waits for.
 */
package com.lanbebex.steel.v2.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6 位数字验证码输入框，输满 6 位时回调 inputCompleteListener
 */
public class VerifyEditText extends AppCompatEditText {

    /**
     * 验证码位数
     */
    private static final int CODE_LENGTH = 6;

    private inputCompleteListener inputCompleteListener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The number input class brings up the numeric keypad. The filter below caps the length
        // for every edit, whether it is typed, pasted or set in code.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs after every change. Deleting a digit and typing it again fires
                // the listener a second time. With no listener set, a full code does nothing.
                if (s.length() == CODE_LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.inputComplete(VerifyEditText.this, s.toString());
                }
            }
        });
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setInputCompleteListener(inputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface inputCompleteListener {
        void inputComplete(VerifyEditText et, String content);
    }
}
