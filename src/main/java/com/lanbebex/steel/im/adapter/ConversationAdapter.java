/*
 * Shows each conversation in the given list as a row with an avatar, a name with an optional
 * company suffix, a pin marker, an unread badge, a time and a one-line preview. Clicks and long
 * clicks go to the one registered listener. The preview is the draft when the draft has text.
 * Otherwise it comes from the last message: its sub-type picks either the message text or a fixed
 * label string. SmileContentUtils then lays out that text, narrowed by the draft label's width
 * when the label shows. The adapter holds the caller's list reference, so the caller's edits to
 * that list are what it displays.
 */
package com.lanbebex.steel.im.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lanbebex.imcore.lib.model.conversation.ConversationDraft;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.message.AutoReplyQuestions;
import com.lanbebex.imcore.lib.model.message.IMessageInnerContent;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.QuoteMessageBody;
import com.lanbebex.imcore.lib.model.message.SystemMessageBody;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.utils.IMUtil;
import com.lanbebex.steel.im.utils.Smileyutils.SmileContentUtils;
import com.lanbebex.steel.libutils.utils.UrlUtils;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationHolder> {

    /**
     * Backing rows in display order; getList hands back this same reference, not a copy.
     */
    List<Conversation> list;

    Context context;

    /**
     * Single receiver for taps; while null, clicks do nothing and long clicks are not consumed.
     */
    private OnItemClickListener onItemClickListener;

    public ConversationAdapter(Context context, List<Conversation> list){
        this.context = context;
        this.list = list;
    }

    public List<Conversation> getList() {
        return list;
    }

    @Override
    public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationHolder(View.inflate(context, R.layout.conversation_item_layout, null));
    }

    @Override
    public void onBindViewHolder(ConversationHolder holder, int position) {
        final Conversation conversation = list.get(position);
        final ConversationModel conversationModel = conversation.getConversationModel();

        // Both branches set visibility because holders are recycled and may still carry a previous
        // row's state.
        if (conversationModel.isTop()){
            holder.topView.setVisibility(View.VISIBLE);
        }else {
            holder.topView.setVisibility(View.GONE);
        }

        String companyName = conversationModel.getCompanyName();
        // With display name "Sales" and company "North" the row reads "Sales:North"; a null or
        // empty company leaves only the display name.
        holder.nameTv.setText(conversationModel.getDisplayName() + (TextUtils.isEmpty(companyName) ? "" : (":"+companyName)));
        // Zero hides the badge. Counts 1 to 99 show as the number. Above 99 the number is first
        // set and then replaced by the ellipsis string, so 120 shows the ellipsis.
        if (conversationModel.getUnreadCount() == 0){
            holder.unreadTv.setVisibility(View.GONE);
        }else {
            holder.unreadTv.setText(""+ conversationModel.getUnreadCount());
            holder.unreadTv.setVisibility(View.VISIBLE);
            if (conversationModel.getUnreadCount() > 99) {
                holder.unreadTv.setText(context.getResources().getString(R.string.ellipsis));
            }
        }

        Message msgLast = conversationModel.getLastMessage();
        // Without a last message the row is still bound in full: it shows its draft, or an empty
        // preview and no time.
        String content = "";
        long time = 0;
        ConversationDraft draft = conversationModel.getConversationDraft();
        // A draft with text wins over any last message, and its own time is shown instead of the
        // conversation's latest time.
        if (draft != null && !TextUtils.isEmpty(draft.getContent())){
            content = draft.getContent();
            time = draft.getTime();
            holder.draftTv.setVisibility(View.VISIBLE);
            holder.draftTv.setText(R.string.aliwx_draft_notify);
        }else {
            holder.draftTv.setVisibility(View.GONE);
            // No draft and no last message leaves content "" and time 0.
            if (msgLast != null) {
                time = conversationModel.getLatestTime();
                // The order of these checks matters. Sub-types 0, 1, 4 and 2 are tested before the
                // sender check. A message from that sender with any other sub-type, even 5 or 20,
                // takes the HTML-to-plain-text branch.
                if (msgLast.getSubType() == 0) {
                    content = msgLast.getTextContent();
                }else if (msgLast.getSubType() == 1) {
                    content = context.getString(R.string.show_pic);
                } else if (msgLast.getSubType() == 4) {
                    content = context.getString(R.string.show_pic);
                } else if (msgLast.getSubType() == 2) {
                    content = context.getString(R.string.show_voice);
                } else if ("4ltrz1jr".equals(msgLast.getFrom())) {
                    // Parses the text as HTML and copies its characters into a plain String,
                    // dropping all spans.
                    SpannableStringBuilder sd = (SpannableStringBuilder) Html.fromHtml(msgLast.getTextContent(), null, null);
                    char[] ch = new char[sd.length()];
                    sd.getChars(0, sd.length(), ch, 0);
                    content = new String(ch);
                } else if (msgLast.getSubType() == 5) {
                    content = context.getString(R.string.file);
                } else if (msgLast.getSubType() == 20) {
                    content = context.getString(R.string.show_card);
                } else if (msgLast.getSubType() == 30) {
                    content = context.getString(R.string.already_friend_notify);
                } else if (msgLast.getSubType() == 69) {
                    content = msgLast.getLinkCardTitle();
                } else if (msgLast.getSubType() == 70) {
                    // Takes the display title of the system body, or "" when the inner content is
                    // null.
                    SystemMessageBody body = (SystemMessageBody) msgLast.getInnerContent();
                    content = body != null ? body.getDisplayTitle() : "";
                } else if (msgLast.getSubType() == 3) {
                    // Prefers the HTML body stripped to plain text, and falls back to the text
                    // content when the HTML is null or empty.
                    String html = msgLast.getHTMLContent();
                    if (!TextUtils.isEmpty(html)){
                        content = Html.fromHtml(html).toString();
                    }else {
                        content = msgLast.getTextContent();
                    }
                } else if (msgLast.getSubType() == 72) {
                    QuoteMessageBody body = msgLast.getQuoteMessageBody();
                    // With no quote body the preview stays "".
                    if (body != null) {
                        content = body.getHead();
                    }
                } else if (msgLast.getSubType() == 71) {
                    // Joins each reply's prefix (empty when missing) and text with no separator.
                    // Prefix "1." with text "Price", then no prefix with text "Stock", gives
                    // "1.PriceStock". An empty result falls back to the text content; a null or
                    // empty reply list leaves "".
                    IMessageInnerContent innerContent = msgLast.getInnerContent();
                    if (innerContent != null) {
                        AutoReplyQuestions autoReplyQuestions = (AutoReplyQuestions) innerContent;
                        List<AutoReplyQuestions.AutoReplyContent> autoReplys = autoReplyQuestions.getAutoReplys();
                        if (autoReplys != null && autoReplys.size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (AutoReplyQuestions.AutoReplyContent reply : autoReplys) {
                                String prefix = TextUtils.isEmpty(reply.getPrefix()) ? "" : reply.getPrefix();
                                stringBuilder.append(prefix + reply.getText());
                            }
                            content = !TextUtils.isEmpty(stringBuilder.toString()) ? stringBuilder.toString() : msgLast.getTextContent();
                        }
                    }
                } else {
                    // Any other sub-type shows the raw text content.
                    content = msgLast.getTextContent();
                }
            }
        }

        // The label is visible only when the draft branch ran. Its measured pixel width goes to
        // the layout helper so the preview fits beside it.
        if (holder.draftTv.getVisibility() == View.VISIBLE) {
            int len = (int) holder.draftTv.getPaint().measureText(holder.draftTv.getText().toString());
            new SmileContentUtils(context, content, holder.contentTv).setSmilyContentWithLenth(len);
        } else {
            new SmileContentUtils(context, content, holder.contentTv).setSmilyContent();
        }

        String avatarPath = conversationModel.getAvatar();
        holder.headerView.setImageURI(UrlUtils.getResizeAvatarPath(avatarPath));
        // Formatted against the current clock; time is 0 when there is neither a draft nor a last
        // message.
        holder.timeTv.setText(IMUtil.getFormatTime(time,System.currentTimeMillis()));

        // Listeners are replaced on every bind and capture the position and conversation of that
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(v,position, conversation);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true, consuming the long press, only when a listener is registered.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(position, conversation);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int pos,Conversation conversation);
        void onItemLongClick(int pos,Conversation conversation);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Looks up each child view once per inflated row, so binding does no view searches.
     */
    public class ConversationHolder extends LRecyclerViewAdapter.ViewHolder{

        public View view;
        public TextView nameTv;
        public TextView timeTv;
        public TextView contentTv;
        public TextView unreadTv;
        public TextView draftTv;
        public SimpleDraweeView headerView;
        public ImageView topView;

        public ConversationHolder(View view) {
            super(view);
            this.view=view;
            nameTv=view.findViewById(R.id.name);
            timeTv=view.findViewById(R.id.time);
            contentTv=view.findViewById(R.id.content);
            unreadTv=view.findViewById(R.id.unread);
            headerView=view.findViewById(R.id.header);
            topView = view.findViewById(R.id.top_status);
            draftTv = view.findViewById(R.id.draft);
        }
    }
}
