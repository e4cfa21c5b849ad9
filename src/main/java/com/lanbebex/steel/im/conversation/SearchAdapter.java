/*
 * Shows search results in a RecyclerView as one list: every matching contact first, then every
 * matching conversation, with a header label on the first row of each group. updateList swaps both
 * lists and the filter string, and that string is used to color the matching part of each shown
 * name. Conversation rows show a draft or a summary of the last message, a formatted time, an
 * unread badge and a top marker. What a tap does depends on the fromContext string given at
 * construction: it opens a chat or a profile, or asks for confirmation and then passes the member
 * id to onMessageSendListener.
 */
package com.lanbebex.steel.im.conversation;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.conversation.ConversationDraft;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.message.GrabCardInfo;
import com.lanbebex.imcore.lib.model.message.GrabItemMessage;
import com.lanbebex.imcore.lib.model.message.GrabMessage;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.SystemMessageBody;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.util.Constants;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.utils.IMUtil;
import com.lanbebex.steel.im.utils.Smileyutils.SmileContentUtils;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.utils.StringFormatUtil;
import com.lanbebex.steel.libutils.utils.UrlUtils;
import com.lanbebex.steel.v2.UserInfoActivity;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Conversations shown after the contacts; index 0 here is the row right after the last
     * contact.
     */
    private List<Conversation> mFilteredArrayList;
    private List<Contact> contactList;
    private Context context;
    /**
     * Search text used to highlight names; only updateList sets it, so rows bound before the first
     * update pass null to StringFormatUtil.
     */
    private String filterStr;
    /**
     * Selects what a tap does: "from_conversation" and "from_friend" navigate, "from_card" offers
     * to send a card through the listener, and an empty or any other value makes taps do nothing.
     */
    private String fromContext;
    private onMessageSendListener onMessageSendListener;

    /**
     * Keeps the given lists as references and rebinds every row; counts and positions are read
     * from these lists on each bind, so later changes to them show only after another notify.
     */
    public void updateList(List<Conversation> mList, List<Contact> friendList, String filterStr) {
        this.mFilteredArrayList = mList;
        this.contactList = friendList;
        this.filterStr = filterStr;
        notifyDataSetChanged();
    }

    /**
     * filterStr is left null here until the first updateList call.
     */
    public SearchAdapter(Context context, List<Conversation> mFilteredArrayList, List<Contact> contactList, String fromContext, onMessageSendListener onMessageSendListener) {
        this.context = context;
        this.mFilteredArrayList = mFilteredArrayList;
        this.contactList = contactList;
        this.fromContext = fromContext;
        this.onMessageSendListener = onMessageSendListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal()) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_phone_contacts, parent, false);
            return new SearchAdapter.ViewHolderContact(convertView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CONVERSATION.ordinal()) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.conversation_item_layout, parent, false);
            return new SearchAdapter.ViewHolderConversation(convertView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderContact) {
            ViewHolderContact viewHolderContact = (ViewHolderContact) holder;
            handleContactView(viewHolderContact, position);
        } else if (holder instanceof ViewHolderConversation) {
            ViewHolderConversation viewHolderConversation = (ViewHolderConversation) holder;
            // Conversations follow all contacts, so the contact count is subtracted: with 3
            // contacts, position 4 binds conversation index 1.
            final int localPosition = position - contactList.size();
            handleConversationView(viewHolderConversation, localPosition);
        }
    }

    /**
     * Fills one conversation row: group header, highlighted name, avatar, preview text, time,
     * unread badge, top marker and tap handler. Preview text and time come from a draft with text
     * if there is one, else from the last message.
     */
    private void handleConversationView(ViewHolderConversation viewHolderConversation, final int localPosition) {
        String time;
        String text = "";
        int subType = 0;
        // Only the first conversation carries the header text, so it appears once above the whole
        // group.
        if (localPosition == 0) {
            viewHolderConversation.nameLetter.setVisibility(View.VISIBLE);
            viewHolderConversation.nameLetter.setText("最近联系人");
        } else {
            viewHolderConversation.nameLetter.setVisibility(View.GONE);
        }
        // The badge is hidden first so the early return below leaves no count from a recycled row;
        // it is set again near the end.
        viewHolderConversation.unread.setVisibility(View.GONE);
        ConversationModel conversationModel = mFilteredArrayList.get(localPosition).getConversationModel();
        final String displayName = conversationModel.getDisplayName();
        // When fillColor gives null, the plain name is shown instead.
        StringFormatUtil nameSpannable = new StringFormatUtil(context, displayName, filterStr, R.color.textColorButton).fillColor();
        if (nameSpannable != null) {
            viewHolderConversation.name.setText(nameSpannable.getResult());
        } else {
            viewHolderConversation.name.setText(displayName);
        }
        long timem = 0;
        Message message = conversationModel.getLastMessage();
        // With no last message, binding stops here. Name, avatar header and the hidden unread
        // badge are set, content, time and the draft label are cleared, the avatar and the top
        // marker follow this conversation and the recycled view's click handler is removed.
        if (message == null) {
            viewHolderConversation.headIv.setImageURI(UrlUtils.getResizeAvatarPath(conversationModel.getAvatar()));
            viewHolderConversation.content.setText("");
            viewHolderConversation.time.setText("");
            viewHolderConversation.draftNotify.setVisibility(View.GONE);
            viewHolderConversation.topView.setVisibility(conversationModel.isTop() ? View.VISIBLE : View.GONE);
            viewHolderConversation.rlConversationItem.setOnClickListener(null);
            return;
        }
        ConversationDraft conversationDraft = conversationModel.getConversationDraft();
        // A draft with text wins over the last message for both the preview and the time, and
        // turns on the draft label, which later changes how the preview is set.
        if (conversationDraft != null && !TextUtils.isEmpty(conversationDraft.getContent())) {
            text = conversationDraft.getContent();
            timem = conversationDraft.getTime();
            viewHolderConversation.draftNotify.setVisibility(View.VISIBLE);
            viewHolderConversation.draftNotify.setText(R.string.aliwx_draft_notify);
        } else {
            viewHolderConversation.draftNotify.setVisibility(View.GONE);
            if (message != null) {
                text = message.getTextContent();
                timem = message.getTimestamp();
                subType = message.getSubType();
                // Media and special subtypes replace the raw text with a fixed label. The checks
                // run in order, so subtypes 1, 2 and 5 win even for the customer-visit sender,
                // while 20, 30 and 70 are only reached for other senders; any other subtype keeps
                // the message text.
                if (subType == 1) {
                    text = context.getResources().getString(R.string.text_picture);
                } else if (subType == 2) {
                    text = context.getResources().getString(R.string.text_voice);
                } else if (subType == 5) {
                    text = context.getString(R.string.file);
                } else if (Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(message.getFrom())) {
                    // The text is parsed as HTML and its characters copied into a plain String, so
                    // markup is dropped and only the visible characters stay; the cast relies on
                    // fromHtml returning a SpannableStringBuilder.
                    SpannableStringBuilder temp = (SpannableStringBuilder) Html.fromHtml(text);
                    char[] chars = new char[temp.length()];
                    temp.getChars(0, temp.length(), chars, 0);
                    text = new String(chars);
                } else if (subType == 20) {
                    text = context.getString(R.string.show_card);
                } else if (subType == 30) {
                    text = context.getString(R.string.already_friend_notify);
                } else if (subType == 70) {
                    // The inner content is cast to SystemMessageBody; a null body gives an empty
                    // preview.
                    SystemMessageBody messageBody = (SystemMessageBody) message.getInnerContent();
                    text = messageBody == null ? "" : messageBody.getDisplayTitle();
                }
            }
        }
        String memberId = conversationModel.getMemberId();
        viewHolderConversation.headIv.setImageURI(UrlUtils.getResizeAvatarPath(conversationModel.getAvatar()));
        // The grab helper's preview is built from its structured message instead of the text
        // above, and the emoji path in the else branch is skipped for it.
        if (Constants.SYSTEM_GRAB_HELPER_ID.equals(memberId)) {
            if (message != null) {
                GrabMessage grabMessage = message.getGrabMessage();
                if (grabMessage != null) {
                    if (grabMessage.getMsgArray() != null) {
                        String content = "";
                        List<GrabItemMessage> grabItems = grabMessage.getMsgArray();
                        // Card items (type 4) are appended after a one-time bracketed title, so a
                        // title T with cards A and B gives "[T]AB"; any other item with a link
                        // replaces content with its own text, dropping cards gathered before it.
                        for (int i = 0; i < grabItems.size(); i++) {
                            GrabItemMessage grabItemMessage = grabItems.get(i);
                            if (grabItemMessage.getType() == 4) {
                                if (TextUtils.isEmpty(content)) {
                                    content = "[" + grabMessage.getTitle() + "]";
                                }
                                GrabCardInfo info = grabItemMessage.getData();
                                if (info != null) {
                                    content += info.title;
                                }
                            } else {
                                if (!TextUtils.isEmpty(grabItems.get(i).getLink())) {
                                    GrabItemMessage grabItem = grabMessage.getMsgArray().get(i);
                                    content = grabItem.getText();
                                }
                            }
                        }
                        // An empty result leaves the content view as it was.
                        if (!TextUtils.isEmpty(content)) {
                            viewHolderConversation.content.setText(content);
                        }
                    }
                } else {
                    viewHolderConversation.content.setText(text);
                }
            }
        } else {
            // With the draft label showing, the pixel width of its text is measured and passed to
            // setSmilyContentWithLenth; otherwise setSmilyContent is called with no width.
            if (viewHolderConversation.draftNotify.getVisibility() == View.VISIBLE) {
                TextPaint tp = viewHolderConversation.draftNotify.getPaint();
                int fontLen = (int) tp.measureText(viewHolderConversation.draftNotify.getText().toString());
                SmileContentUtils smileContentUtils = new SmileContentUtils(context, text,
                        viewHolderConversation.content);
                smileContentUtils.setSmilyContentWithLenth(fontLen);
            } else {
                SmileContentUtils smileContentUtils = new SmileContentUtils(context, text,
                        viewHolderConversation.content);
                smileContentUtils.setSmilyContent();
            }
        }
        // Formatted against the current clock, from the draft time or the message timestamp,
        // whichever supplied the text above.
        time = IMUtil.getFormatTime(timem, System.currentTimeMillis());
        viewHolderConversation.time.setText(time);

        // A count of 0 or less hides the badge, 1 to 99 shows the number, and 100 or more shows
        // the ellipsis string, so 150 displays as that string.
        int un = conversationModel.getUnreadCount();
        if (un > 0) {
            viewHolderConversation.unread.setVisibility(View.VISIBLE);
            if (un > 99) {
                viewHolderConversation.unread
                        .setText(context.getResources().getString(R.string.ellipsis));
            } else {
                viewHolderConversation.unread.setText(String.valueOf(un));
            }
        } else {
            viewHolderConversation.unread.setVisibility(View.GONE);
        }

        if (conversationModel.isTop()) {
            viewHolderConversation.topView.setVisibility(View.VISIBLE);
        } else {
            viewHolderConversation.topView.setVisibility(View.GONE);
        }
        // The handler does nothing unless both fromContext and memberId are non-empty. Each such
        // tap is tracked first with the stored login name and the account user id, then opens the
        // chat, except for the grab helper, or in "from_card" mode asks to send the card.
        viewHolderConversation.rlConversationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(fromContext) && !TextUtils.isEmpty(memberId)) {
                    String userId = SharePrefManager.getInstance(context.getApplicationContext()).getString("login_user_name", "");
                    TrackUtil.searchClickConversation(userId, AccountHelper.getInstance(context.getApplicationContext()).getUserId());
                    if (fromContext.equals("from_conversation") || fromContext.equals("from_friend")) {
                        if (!Constants.SYSTEM_GRAB_HELPER_ID.equals(memberId)) {
                            ChatActivity.startToChatActivity(context, memberId, displayName);
                        }
                    } else if (!TextUtils.isEmpty(fromContext) && fromContext.equals("from_card")) {
                        sendTransmitMessage(displayName, memberId);
                    }
                }
            }
        });
    }

    /**
     * Fills one contact row: highlighted name, avatar, the group header on the first contact, and
     * a tap handler that opens the profile or offers to send this contact as a card depending on
     * fromContext; unlike conversation taps, contact taps are not tracked.
     */
    private void handleContactView(ViewHolderContact viewHolderContact, int position) {
        final Contact contact = contactList.get(position);
        final String name = contact.getShowName();
        StringFormatUtil nameSpannable = new StringFormatUtil(context, name, filterStr, R.color.textColorButton).fillColor();
        if (nameSpannable != null) {
            viewHolderContact.name.setText(nameSpannable.getResult());
        } else {
            viewHolderContact.name.setText(name);
        }
        viewHolderContact.avatar.setImageURI(UrlUtils.getResizeAvatarPath(contact.getAvatarUrl()));
        if (position == 0) {
            viewHolderContact.nameLetter.setText("好友");
            viewHolderContact.nameLetter.setVisibility(View.VISIBLE);
        } else {
            viewHolderContact.nameLetter.setVisibility(View.GONE);
        }
        viewHolderContact.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member id is read at tap time from the contact captured for this row.
                final String memberId = contact.getMemberId();
                if (!TextUtils.isEmpty(fromContext) && !TextUtils.isEmpty(memberId)) {
                    if (fromContext.equals("from_conversation") || fromContext.equals("from_friend")) {
                        UserInfoActivity.startToUseInfoActivity(context, memberId);
                    } else if (!TextUtils.isEmpty(fromContext) && fromContext.equals("from_card")) {
                        sendTransmitMessage(name, memberId);
                    }
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog whose text joins the start string, the name and the end string;
     * only OK calls the listener, with the member id, and cancel does nothing. With a null
     * listener OK does nothing too.
     */
    private void sendTransmitMessage(final String displayName, final String memberId) {
        CommonDialogUtils commonDialogUtils = new CommonDialogUtils(context);
        commonDialogUtils.setShowMessage(false);
        commonDialogUtils.showDialog(context.getString(R.string.send_card_start) + displayName + context.getString(R.string.send_card_end),
                "", new CommonDialogUtils.ClickListener() {
                    @Override
                    public void cancelClick() {
                    }

                    @Override
                    public void okClick() {
                        if (null != onMessageSendListener) {
                            onMessageSendListener.onMessageSend(memberId);
                        }
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        if (position < contactList.size()) {
            return ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_CONVERSATION.ordinal();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return contactList.size() + mFilteredArrayList.size();
    }

    /**
     * View types are these ordinals: conversation is 0, contact is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CONVERSATION,
        ITEM_TYPE_CONTACT
    }

    /**
     * Holds the conversation layout's views, looked up once when the holder is made; nameLetter is
     * the group header.
     */
    public class ViewHolderConversation extends RecyclerView.ViewHolder {
        TextView unread;
        TextView draftNotify;
        TextView name;
        TextView time;
        TextView content;
        SimpleDraweeView headIv;
        RelativeLayout rlConversationItem;
        View topView;
        private TextView nameLetter;

        public ViewHolderConversation(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.name);
            this.unread = (TextView) view.findViewById(R.id.unread);
            this.content = (TextView) view.findViewById(R.id.content);
            this.time = (TextView) view.findViewById(R.id.time);
            this.draftNotify = (TextView) view.findViewById(R.id.draft);
            this.headIv = (SimpleDraweeView) view.findViewById(R.id.header);
            this.rlConversationItem = (RelativeLayout) view.findViewById(R.id.rl_conversation_item);
            this.topView = view.findViewById(R.id.top_status);
            this.nameLetter = (TextView) view.findViewById(R.id.search_catalog);
        }
    }

    private class ViewHolderContact extends RecyclerView.ViewHolder {
        TextView name;
        TextView nameLetter;
        SimpleDraweeView avatar;
        TextView addFriend;
        TextView phoneNumber;
        private RelativeLayout item;

        /**
         * The add-friend button and phone number are hidden once here and never shown again by
         * this adapter, so contact rows show only avatar, name and header.
         */
        public ViewHolderContact(View view) {
            super(view);
            this.avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            this.name = (TextView) view.findViewById(R.id.contact_name);
            this.addFriend = (TextView) view.findViewById(R.id.btn_add_friend);
            this.addFriend.setVisibility(View.GONE);
            this.nameLetter = (TextView) view.findViewById(R.id.search_catalog);
            this.phoneNumber = (TextView) view.findViewById(R.id.nickname);
            this.phoneNumber.setVisibility(View.GONE);
            this.item = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

    /**
     * Receives the member id chosen in "from_card" mode after the user confirms.
     */
    public interface onMessageSendListener {
        void onMessageSend(String memberId);
    }
}
