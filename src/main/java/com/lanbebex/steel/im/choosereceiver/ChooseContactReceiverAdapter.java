/*
 * Binds the sorted friend list into rows that show a name, an avatar and a letter header, and
 * reports a tapped row's position, name and member id to a listener. Binding normalizes each
 * contact's first char and writes it back onto the Contact. The header appears only on the first
 * row of its letter, found with getSectionForPosition and getPositionForSection. Both methods
 * treat a section as the letter's char code, which is also how the activity's letter bar finds
 * where to scroll.
 */
package com.lanbebex.steel.im.choosereceiver;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.UrlUtils;

import java.util.List;

/**
 * 发送转发消息，选择联系人
 */
public class ChooseContactReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by the owning activity; a tap before it is set is ignored.
     */
    private OnItemClickListener onItemClickListener;
    private List<Contact> contactList;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChooseContactReceiverAdapter(Context context, List<Contact> contactList) {
        this.contactList = contactList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_phone_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Contact contact = contactList.get(position);
        final String showName = contact.getShowName();
        // With an empty show name, the row keeps whatever name text it had when it was recycled.
        if (!TextUtils.isEmpty(showName)) {
            viewHolder.name.setText(showName);
        }
        String avatar = contact.getAvatarUrl();
        // An empty avatar URL likewise leaves the previous image in place. Otherwise the URL goes
        // through UrlUtils.getResizeAvatarPath before it is loaded.
        if(!TextUtils.isEmpty(avatar)){
            viewHolder.avatar.setImageURI(UrlUtils.getResizeAvatarPath(avatar));
        }
        // The section letter is normalized first: a single letter A-Z in either case is kept and
        // upper-cased, and anything else becomes "#". For example "B" or "b" becomes "B", while "张" becomes "#".
        String catalog = contact.getFirstChar();
        if (catalog.matches("[A-Za-z]")) {
            catalog = catalog.toUpperCase();
        } else {
            catalog = "#";
        }
        // Writing the letter back changes the Contact in the shared list. Later section lookups,
        // the letter bar's included, therefore see "B" or "#" rather than the raw value.
        contact.setFirstChar(catalog);
        if (!TextUtils.isEmpty(catalog)) {

            // show the letter header only on the first item of each section
            int section = getSectionForPosition(position);
            // For example, with letters A, A, B: row 1 has section 65, first found at position 0,
            // so its header is hidden. Row 2 has section 66, first found at 2, so "B" is shown.
            if (position == getPositionForSection(section)) {
                viewHolder.nameLetter.setVisibility(View.VISIBLE);
                viewHolder.nameLetter.setText(catalog);
            } else {
                viewHolder.nameLetter.setVisibility(View.GONE);
            }
        }
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position and showName passed on are the values captured when the row was
                    // bound.
                    onItemClickListener.itemClick(position, showName, contact.getMemberId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView nameLetter;
        TextView phoneNumber;
        TextView addFriend;
        private RelativeLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.contact_name);
            addFriend = (TextView) itemView.findViewById(R.id.btn_add_friend);
            // The shared row layout also holds an add-friend button and a second text line. Both
            // are hidden here, leaving only the name, the letter and the avatar.
            addFriend.setVisibility(View.GONE);
            nameLetter = (TextView) itemView.findViewById(R.id.catalog);
            phoneNumber = (TextView) itemView.findViewById(R.id.nickname);
            phoneNumber.setVisibility(View.GONE);
            item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Returns the contact's letter as its char code; for example, "B" gives 66. The letter must
     * not be empty.
     */
    public int getSectionForPosition(int position) {
        return contactList.get(position).getFirstChar().charAt(0);
    }

    public interface OnItemClickListener {
        void itemClick(int position, String displayName, String memberId);
    }

    /**
     * Scans from the top for the first contact whose upper-cased first char equals section, and
     * returns that index, or -1 if none matches. The scan stops at the first contact with an empty
     * letter, so contacts after it are never found.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < contactList.size(); i++) {
            String sortStr = contactList.get(i).getFirstChar();
            if (TextUtils.isEmpty(sortStr)) {
                break;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;

    }
}
