package com.lanbebex.steel.im.chat.Utils;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod for message text that also takes long presses: after performLongClick, the
 * finger lifting at the end of that long press does not click the link under it.
 */
public class MessageLinkMovementMethod extends LinkMovementMethod {

    private static MessageLinkMovementMethod sInstance;

    /**
     * Set by a long press and cleared by the next touch down or by the release it swallows.
     */
    private boolean isLongClick;

    public static MessageLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MessageLinkMovementMethod();
        }
        return sInstance;
    }

    /**
     * Called from a message's long-click listener before its menu opens.
     */
    public void performLongClick() {
        isLongClick = true;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            isLongClick = false;
        } else if (action == MotionEvent.ACTION_UP && isLongClick) {
            isLongClick = false;
            Selection.removeSelection(buffer);
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
