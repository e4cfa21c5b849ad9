/*
 * Extends EditText to intercept the context-menu paste action. Paste is never performed here: the
 * view is passed to the registered listener and the item is reported as handled, so with no
 * listener a paste does nothing. Every other menu item keeps the default behaviour.
 */
package com.lanbebex.steel.im.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class ClipboardEditText extends EditText {

    public ClipboardEditText(Context context){
        super(context);
    }

    public ClipboardEditText(Context context,AttributeSet attrs){
        super(context, attrs);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                // paste is handed to the listener instead of the default handling
                if (onPasteSmilyListener != null) {
                    onPasteSmilyListener.onPaste(this);
                }
                return true;
            default:
                return super.onTextContextMenuItem(id);
        }
    }

    private OnPasteSmilyListener onPasteSmilyListener;

    public void setOnPasteSmilyListener(OnPasteSmilyListener pasteListener) {
        this.onPasteSmilyListener = pasteListener;
    }

    public interface OnPasteSmilyListener {
        void onPaste(View v);
    }
}
