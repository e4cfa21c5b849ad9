/*
 * A clickable span for one auto-reply entry that acts on the entry's operation type. Type 0 opens
 * its link in the in-app web view, type 1 opens a chat with the member named in its data, and type
 * 2 sends the entry's text and then reports its question id through the view model. Clicks do
 * nothing without a view model, and other types are ignored. The span draws in a fixed
 * pressed-text colour with no underline.
 */
package com.lanbebex.steel.im.chat.Utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanbebex.imcore.lib.model.message.AutoReplyQuestions;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.chat.ChatViewModle;
import com.lanbebex.steel.im.web.WebViewActivity;

public class MessageTouchableSpan extends ClickableSpan {

    private Context context;
    private ChatViewModle chatViewModle;
    private AutoReplyQuestions.AutoReplyContent autoReplyContent;

    public MessageTouchableSpan(Context context, AutoReplyQuestions.AutoReplyContent autoReplyContent, ChatViewModle chatViewModle) {
        this.context = context;
        this.chatViewModle = chatViewModle;
        this.autoReplyContent = autoReplyContent;
    }

    @Override
    public void onClick(View v) {
        if (chatViewModle != null) {
            switch (autoReplyContent.getOpType()) {
                case 0:
                    startToWeb();
                    break;
                case 1:
                    ChatActivity.startToChatActivity(context, autoReplyContent.getData().getMemberId(), "");
                    break;
                case 2:
                    // Newlines are removed before sending, so "Price\nlist" is sent as
                    // "Pricelist".
                    chatViewModle.sendTextMessage(autoReplyContent.getText().replaceAll("\n", ""));
                    chatViewModle.sendSmartQuestion(autoReplyContent.getData().getQuestionId(), 0);
                    break;
            }
            autoReplyContent.getOpType();
        }

    }

    private void startToWeb() {
        WebViewActivity.startWebViewActivity(context, autoReplyContent.getData().getLinkUrl());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.common_text_content_pressed));
        ds.setUnderlineText(false);
    }
}
