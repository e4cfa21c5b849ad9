/*
 * Callback contract the input bar's child views use to reach their container for panel switches,
 * sends, photo actions and hint requests. ChatBottomInputMenu implements it, and ChatPrimaryMenu
 * and the emoji fragment hold a reference to it.
 */
package com.lanbebex.steel.im.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public interface ChatBottomInputModel {

    /**
     * 语音输入
     */
    void showRecordView(EditText editText);

    /**
     * 显示emoji表情
     */
    void showEmoticonsView();

    /**
     * 输入框触摸
     */
    void editTextOnTouch(View v, MotionEvent event, EditText editText);

    /**
     * 键盘点击
     */
    void showKeyBoardView(EditText editText);

    /**
     * Opens, swaps to or closes the extend panel. The two icons are passed so the emoji toggle can
     * be reset when the emoji panel gives way.
     */
    void showExtentView(ImageView ivEmoticonsNormal, ImageView ivEmoticonsChecked);

    /**
     * 发送文字消息
     */
    void sendTextMessage(String content);

    /**
     * 拍照
     */
    void takePhoto();

    /**
     * 选择照片
     */
    void pickPhoto();

    /**
     * 选择提示快捷语
     */
    void sendSmartQuestion(int schemeId, int type);

    /**
     * 请求提示问题
     */
    void requestHintQuestion(String keyWords);

    /**
     * Removes what precedes the cursor, as the delete key would.
     */
    void deleteSmily();

    /**
     * Inserts text at the cursor, replacing any selection.
     */
    void appendTextToInputText(String text);
}
