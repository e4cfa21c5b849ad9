package com.lanbebex.steel.im.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanbebex.steel.R;

/**
 * Extension panel opened by "+": pick pictures from the album or take one with the camera. Its two
 * entries are declared inside it in chat_input_menu and forward to the input bar.
 */
public class ChatExtentMenu extends LinearLayout implements View.OnClickListener {

    private ChatBottomInputModel chatBottomInputModel;

    public ChatExtentMenu(Context context) {
        super(context);
    }

    public ChatExtentMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatExtentMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChatBottomInputModel(ChatBottomInputModel chatBottomInputModel) {
        this.chatBottomInputModel = chatBottomInputModel;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.extend_pick_photo).setOnClickListener(this);
        findViewById(R.id.extend_take_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (chatBottomInputModel == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.extend_pick_photo:
                chatBottomInputModel.pickPhoto();
                break;
            case R.id.extend_take_photo:
                chatBottomInputModel.takePhoto();
                break;
        }
    }
}
