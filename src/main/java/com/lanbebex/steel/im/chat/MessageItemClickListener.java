/*
 * Turns taps and long presses on chat message items into actions. A long press builds a popup menu
 * whose items depend on the message subtype. The chosen item then copies the pressed TextView's
 * text, opens a receiver chooser with the message serialized to JSON, or sends an invite text. A
 * phone-number link offers a dial menu. Other auto links and HTML links open in the in-app web
 * view, or, for two custom schemes, through a VIEW intent. The last long-press menu is kept in a
 * field, and link clicks do nothing while it is showing.
 */
package com.lanbebex.steel.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.adapter.BaseMessageAdapter;
import com.lanbebex.steel.im.choosereceiver.ChooseReceiverActivity;
import com.lanbebex.steel.im.utils.PopupMenu;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.im.widget.AutoLinkClickSpan;
import com.lanbebex.steel.libutils.utils.GsonUtils;

import java.util.List;

class MessageItemClickListener implements BaseMessageAdapter.ChatItemClickListener {
    /**
     * Menu item ids passed to PopupMenu and matched back in the click listeners, so they must stay
     * distinct within one menu.
     */
    private static final int ID_DELETE = 1;
    private static final int ID_COPY = 2;
    private static final int ID_CALL = 3;
    private static final int ID_INVITE_TO_DOWNLOAD = 4;
    private static final int ID_TRANSMIT = 5;
    private static final int ID_DING = 6;


    private List<Message> list;
    /**
     * Used to build menus and start activities; the forward item casts it to Activity, and the
     * invite item checks it against ChatActivity.
     */
    private Context context;
    private String myId;

    /**
     * Most recent long-press menu, null until the first long press on a non-voice message; the
     * link handlers read isShowing() on it.
     */
    private PopupMenu longClickDialog;


    MessageItemClickListener(Context context,  String myId,  List<Message> list) {
        this.context = context;
        this.myId = myId;
        this.list = list;
    }

    @Override
    public void onItemLongClick(final View view, int position, final Message message) {
        PopupMenu.Builder builder = new PopupMenu.Builder(context);
        // Subtypes 0, 3 and 71 get Copy and Forward bound to the pressed view so the copy handler
        // can read its text; 1, 4, 5, 20 and 69 get Forward only; 2 (voice) and any other subtype
        // add no items.
        switch (message.getSubType()) {
            case 0:
                builder.addItem(ID_COPY, R.string.copy, view);
                builder.addItem(ID_TRANSMIT, R.string.transmit, view);
                break;
            case 1://图片不要复制功能
                builder.addItem(ID_TRANSMIT, R.string.transmit);
                break;
            case 2://语音不需要任何功能
                break;
            case 4:
                builder.addItem(ID_TRANSMIT, R.string.transmit);
                break;
            case 5://文件
                builder.addItem(ID_TRANSMIT, R.string.transmit);
                break;
            case 3:
                builder.addItem(ID_COPY, R.string.copy, view);
                builder.addItem(ID_TRANSMIT, R.string.transmit, view);
                break;
            case 20://名片
                builder.addItem(ID_TRANSMIT, R.string.transmit);
                break;
            case 69://单链接分享
                builder.addItem(ID_TRANSMIT, R.string.transmit);
                break;
            case 71:
                builder.addItem(ID_COPY, R.string.copy, view);
                builder.addItem(ID_TRANSMIT, R.string.transmit, view);
                break;
        }

        // Items carry their id and, when added with a view, that view; the handler dispatches on
        // the id.
        PopupMenu.ExtOnItemClickListener onClickListener = new PopupMenu.ExtOnItemClickListener() {
            @Override
            public void onClick(PopupMenu.MenuItem menuItem) {
                switch (menuItem.id) {
                    case ID_COPY:
                        TrackUtil.chatItemLongCopy();
                        // Copy reads the view given to addItem; if it is not a TextView nothing is
                        // copied, though the tracking call has already run.
                        if (menuItem.view instanceof TextView) {
                            TextView textView = (TextView) menuItem.view;
                            copyMessage(textView);
                        }
                        break;
                    case ID_INVITE_TO_DOWNLOAD:
                        inviteToDownload();
                        break;
                    case ID_TRANSMIT:
                        TrackUtil.chatItemLongRepeat();
                        transMitMessage();
                        break;
                }
            }

            private void transMitMessage() {
                // The whole Message is serialized with the default Gson and passed to the chooser
                // together with the value 1000.
                ChooseReceiverActivity.startToChooseReceiverActivity((Activity) context, GsonUtils.getDefaultGson().toJson(message), 1000);
            }

            private void copyMessage(TextView textView) {
                CharSequence content = textView.getText();
                // The android.text ClipboardManager's setText stores the view's current text as
                // the clipboard contents.
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(content);
            }
            private void inviteToDownload() {
                // Sends a fixed string resource as a text message through ChatActivity; from any
                // other context this item does nothing.
                String messageStr = context.getResources().getString(R.string.voice_msg_prompt_message);
                if (context instanceof ChatActivity) {
                    ((ChatActivity) context).sendTextMessage(messageStr);
                }
            }

        };
        builder.setExtOnItemClickListener(onClickListener);

        //语音消息不需要长按事件
        if(message.getSubType()== 2){
            return;
        }
        // Replaces the reference to any earlier menu, so the link handlers only see this one.
        longClickDialog = builder.build();

        longClickDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        longClickDialog.show();
    }

    @Override
    public void onAutoLinkClick(final String clickString, AutoLinkClickSpan.AutoLinkMode mode) {
        // Phone links get a one-item menu whose Call item opens the dialer with a tel: URI, for
        // example "tel:12345"; ACTION_DIAL only fills in the number and does not place the call.
        if (mode == AutoLinkClickSpan.AutoLinkMode.MODE_PHONE) {
            PopupMenu.Builder builder = new PopupMenu.Builder(context);

            builder.addItem(ID_CALL, R.string.call);


            PopupMenu.OnItemClickListener onClickListener = new PopupMenu.OnItemClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case ID_CALL:
                            call();
                            break;
                    }
                }

                private void call() {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + clickString));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    context.startActivity(intent);
                }

            };
            builder.setOnItemClickListener(onClickListener);

            // Both branches skip the action while the long-press menu is showing.
            if (longClickDialog == null || !longClickDialog.isShowing()) {
                builder.build().show();
            }
        } else {
            if (longClickDialog == null || !longClickDialog.isShowing()) {
                onUrlClick(clickString);
            }
        }
    }

    @Override
    public void onHTMLLinkClick(String showString, String linkString) {
        if (longClickDialog != null && longClickDialog.isShowing()) {
            return;
        }
        // Null or empty links are ignored.
        if (TextUtils.isEmpty(linkString)){
            return;
        }
        // The two custom schemes go to whatever Activity handles them through ACTION_VIEW; if none
        // resolves, startActivity throws ActivityNotFoundException.
        if (linkString.startsWith("wuage://")||linkString.startsWith("wuageseller://")){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(linkString));
            context.startActivity(intent);
        }else {
            onUrlClick(linkString);
        }
    }

    public void onUrlClick(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        WebViewActivity.startWebViewActivity(context, url);
    }
}
