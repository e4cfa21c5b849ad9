/*
 * Binds a list of contacts to RecyclerView rows that show an avatar, a display name and a letter
 * index header. Each row decides whether to show its header by comparing its first character with
 * the first character of the row before it. Headers therefore appear once per group only when the
 * list is grouped by first character. Rows whose first character is not a letter share a single
 * "#" header.
 */
package com.lanbebex.steel.im.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.UrlUtils;

import java.util.List;

public class FriendContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read on every bind, so getItemCount follows the current size of this
     * list.
     */
    private List<Contact> friendContacts;

    private Context mContext;

    public FriendContactsAdapter(Context context, List<Contact> friendInfos) {
        this.mContext = context;
        this.friendContacts = friendInfos;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_friend_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Contact memberInfo = friendContacts.get(position);
        viewHolder.avatar.setImageURI(UrlUtils.getResizeAvatarPath(memberInfo.getAvatarPath()));
        viewHolder.name.setText("");
        viewHolder.name.setText(memberInfo.getShowName());
        // Rows after the first show a header only where their first character differs from the
        // previous row's. For example, previous "a" and current "b" shows "B"; previous "b" and
        // current "3" shows "#"; previous "3" and current "7" hides it because "#" has already
        // started.
        if (position - 1 >= 0) {
            Contact contactTemp = friendContacts.get(position - 1);
            if (!contactTemp.getFirstChar().equals(memberInfo.getFirstChar())) {
                // matches needs the whole string to be letters, so an empty first character counts
                // as a non-letter.
                if (memberInfo.getFirstChar().matches("[a-zA-Z]+")) {
                    viewHolder.nameLetter.setText(memberInfo.getFirstChar().toUpperCase());
                    viewHolder.nameLetter.setVisibility(View.VISIBLE);
                } else {
                    //如果上一条是字母，这一条不是，那么显示#
                    if (contactTemp.getFirstChar().matches("[a-zA-Z]+")) {
                        viewHolder.nameLetter.setText("#");
                        viewHolder.nameLetter.setVisibility(View.VISIBLE);
                    } else {
                        //上一条和这一条都不是字母，那么就不显示
                        viewHolder.nameLetter.setVisibility(View.GONE);
                    }
                }
            } else {
                // The row has the same first character as the row above, so it joins that group
                // without a header. Visibility is set in every branch because holders are reused.
                viewHolder.nameLetter.setVisibility(View.GONE);
            }
        } else {
            // The first row always shows a header: its letter in upper case, or "#" when its first
            // character is not a letter.
            if (!memberInfo.getFirstChar().matches("[a-zA-Z]+")) {
                viewHolder.nameLetter.setText("#");
                viewHolder.nameLetter.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameLetter.setText(memberInfo.getFirstChar().toUpperCase());
                viewHolder.nameLetter.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return friendContacts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView nameLetter;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.contact_name);
            nameLetter = (TextView) itemView.findViewById(R.id.catalog);
        }
    }


}
