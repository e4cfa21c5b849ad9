/*
 * Host-side contract the bottom input menu calls for soft-keyboard control, locking the content
 * height while panels swap, showing the emoji and extend panels, and sending text, photos and hint
 * requests.
 */
package com.lanbebex.steel.im.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public interface ChatViewModle {

    void unlockContentHeightImmediately();

    /**
     * ChatBottomInputMenu passes true only when the extend panel was open just before.
     */
    void showEmotionLayout(boolean b, LinearLayout chatEmojiconMenu);

    void showExtentLayout(boolean b, ChatExtentMenu chatExtentMenu);

    void unlockContentHeightDelayed();

    void lockContentHeight();

    void showSoftInput(EditText editText);

    void hideSoftInput(View v);

    void sendTextMessage(String text);

    void takePhoto();

    void pickPhoto();

    void sendSmartQuestion(int questionId,int source);

    void requestHintQuestion(String keyWords);
}
