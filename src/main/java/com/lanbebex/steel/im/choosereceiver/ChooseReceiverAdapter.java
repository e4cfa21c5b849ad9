/*
 * Shows each filtered conversation as a row with its display name and avatar. It reports a tapped
 * row's position, display name and member id to the listener set by the activity. Everything is
 * read from each Conversation's ConversationModel at bind time; the adapter keeps no state besides
 * the list, the context and the listener.
 */
package com.lanbebex.steel.im.choosereceiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.UrlUtils;

import java.util.List;

/**
 * 用户分享消息，选择接收人
 */
public class ChooseReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * The same list instance the activity fills. Changes to it show in the list only after the
     * adapter is notified.
     */
    private List<Conversation> list;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChooseReceiverAdapter(Context context, List<Conversation> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_choose_reciver, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Conversation conversation = list.get(position);
        ConversationModel conversationModel = conversation.getConversationModel();
        final String displayName = conversationModel.getDisplayName();
        final String memberId = conversationModel.getMemberId();
        viewHolder.nameTv.setText(displayName);
        // The listener is read when the click happens, so one set after binding still gets taps.
        // The display name and member id are the ones captured at bind time.
        viewHolder.listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(position, displayName, memberId);
                }
            }
        });
        // Unlike the contact adapter, this sets the avatar on every bind, so a recycled row always
        // gets this conversation's path from UrlUtils.getResizeAvatarPath.
        viewHolder.avatar.setImageURI(UrlUtils.getResizeAvatarPath(conversationModel.getAvatar()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private RelativeLayout listItem;
        private SimpleDraweeView avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name);
            listItem = (RelativeLayout) itemView.findViewById(R.id.list_item);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        }
    }

    /**
     * Implemented by ChooseReceiverActivity; it receives the bound row's position, display name
     * and member id.
     */
    public interface OnItemClickListener {
        void itemClick(int position, String displayName, String memberId);
    }

}
