/*
 * Shows friend requests in a RecyclerView, one row per ApplyWrapper. The adapter only passes each
 * item and the context to ViewHolder.update, which fills in the name, note and avatar and wires
 * the clicks. A row click opens the applicant's profile. For an unhandled request, the agree
 * button sends the acceptance through HttpChannel; on success it marks the row as a friend and
 * opens a chat with the applicant.
 */
package com.lanbebex.steel.im.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.imcore.channel.HttpChannel;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.model.contact.ApplyFriendList;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.libutils.utils.UrlUtils;
import com.lanbebex.steel.v2.UserInfoActivity;

import java.util.List;

public class NewFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so rows show changes to this list only after a notify call.
     */
    private List<ApplyFriendList.ApplyWrapper> applyInfoList;
    private Context context;

    public NewFriendsAdapter(Context context, List<ApplyFriendList.ApplyWrapper> applyInfoList) {
        this.context = context;
        this.applyInfoList = applyInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.friend_apply_itemview, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.update(context, applyInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return applyInfoList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView companyInfo;
        TextView nickName;
        TextView applyText;
        SimpleDraweeView headImage;
        TextView agreeBtn;
        TextView alreadyFriend;

        public ViewHolder(View itemView)

        {
            super(itemView);
            nickName = (TextView) itemView.findViewById(R.id.nick_name);
            applyText = (TextView) itemView.findViewById(R.id.apply_info);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.head_view);
            agreeBtn = (TextView) itemView.findViewById(R.id.agree);
            alreadyFriend = (TextView) itemView.findViewById(R.id.tv_already_friend);
            // The already-friend label is only a status marker, so it takes no clicks.
            alreadyFriend.setClickable(false);
        }

        /**
         * Called on every bind, so each listener and both visibilities are set again here, because
         * holders are reused for other requests.
         */
        public void update(Context context, ApplyFriendList.ApplyWrapper applyInfo) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the member id at click time from the wrapper bound in this call.
                    UserInfoActivity.startToUseInfoActivity(context, applyInfo.getContact().getMemberId());
                }
            });

            final Contact contact = applyInfo.getContact();
            nickName.setText(contact.getShowName());
            applyText.setText("备注：" + applyInfo.getApplyText());
            headImage.setImageURI(UrlUtils.getResizeAvatarPath(contact.getAvatarPath()));

            // Status 0 is the only case that shows the agree button; every other status shows the
            // already-friend label instead.
            if (applyInfo.getApplyStatus() == 0) {
                agreeBtn.setVisibility(View.VISIBLE);
                alreadyFriend.setVisibility(View.GONE);
                agreeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sent with true from the agree button. The row's views change only in
                        // onSuccess, so an error leaves the button visible.
                        HttpChannel.getInstance().handleFriendApply(contact.getMemberId(), true, new IWxCallback() {
                            @Override
                            public void onSuccess(Object... result) {
                                // Updates this holder's views directly, then opens a chat using
                                // the same id and name the row shows.
                                agreeBtn.setVisibility(View.GONE);
                                alreadyFriend.setVisibility(View.VISIBLE);
                                ChatActivity.startToChatActivity(context, contact.getMemberId(), contact.getShowName());
                            }

                            @Override
                            public void onError(int errCode, String desc) {

                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
                    }
                });
            } else {
                agreeBtn.setVisibility(View.GONE);
                alreadyFriend.setVisibility(View.VISIBLE);
            }
        }
    }
}
