/*
 * Drives the conversation tab's toolbar. It builds a popup action menu anchored under the
 * add-friend view and dims the activity window while the menu is open. Menu items mark all
 * conversations read through ConversationManager or open the add-contact and QR-scan screens;
 * search and contact open their own screens. The context must be an Activity, because inflation,
 * window dimming and the search launch all cast it.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.databinding.BaseObservable;

import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ConversationFragmentLayout2Binding;
import com.lanbebex.steel.im.contact.AddContactActivity;
import com.lanbebex.steel.im.contact.ContactActivity;
import com.lanbebex.steel.im.conversation.SearchActivity;
import com.lanbebex.steel.im.qrcode.ScanQRCodeActivity;

public class ConversationViewModel extends BaseObservable {

    private Context context;
    private ConversationFragmentLayout2Binding binding;
    private ConversationManager conversationManager;

    public ConversationViewModel(Context context, ConversationFragmentLayout2Binding binding, ConversationManager conversationManager) {
        this.context = context;
        this.binding = binding;
        this.conversationManager = conversationManager;
        getData();
    }

    private void getData() {

    }

    public void showActionMenu(){
        // A new popup is built on each call. It is final so the click listener can dismiss it.
        final PopupWindow popupMenu = new PopupWindow();
        int actionMenuWidth = context.getResources().getDimensionPixelSize(R.dimen.action_menu_width);
        popupMenu.setWidth(actionMenuWidth);
        popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable; the menu layout supplies its own look.
        popupMenu.setBackgroundDrawable(new ColorDrawable(0));
        popupMenu.setFocusable(true);

        // Inflated with no parent, so the popup's width comes from setWidth above, not from a
        // parent layout.
        View contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.action_menu, null);
        View.OnClickListener itemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.mark_all_read:
                        markAllRead();
                        break;
                    case R.id.add_contact:
                        Intent intent = new Intent(context, AddContactActivity.class);
                        context.startActivity(intent);
                        break;
                    case R.id.scan_qrcode:
                        Intent intent1 = new Intent(context, ScanQRCodeActivity.class);
                        context.startActivity(intent1);
                        break;
                    default:
                        break;
                }
                // Every click dismisses the menu, including ids that match no case.
                popupMenu.dismiss();
            }
        };

        // The root of action_menu must be a ViewGroup. Only its direct children get the listener,
        // so views nested deeper would not respond.
        ViewGroup itemView = (ViewGroup) contentView;
        int count = itemView.getChildCount();
        for (int i = 0; i < count; i++) {
            View viewItem = itemView.getChildAt(i);
            viewItem.setOnClickListener(itemOnClickListener);
        }
        popupMenu.setContentView(contentView);
        // The window is dimmed just before showing. The dismiss listener below restores full
        // opacity, so every way of closing the popup undoes the dimming.
        setWindowAlpha(0.5f);

        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        RelativeLayout addFriend = binding.addFriend;
        // The x offset is icon size minus menu width. With a width of 150px and an icon of 40px
        // the offset is -110px, so the menu's right edge lands 40px right of the anchor's left
        // edge. The y offset adds a top margin below the anchor.
        popupMenu.showAsDropDown(addFriend, -actionMenuWidth+context.getResources().getDimensionPixelSize(R.dimen.action_menu_icon),
                context.getResources().getDimensionPixelSize(R.dimen.action_menu_margin_top));
    }

    /**
     * Changes the alpha of the whole activity window, which is what produces the dimmed look
     * behind the popup.
     */
    public void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    private void markAllRead(){
        conversationManager.markAllReaded();
    }

    public void search(){
        // Opens search in conversation mode with an empty initial query.
        SearchActivity.starActivity((Activity) context, SearchActivity.fromConversation, "");
    }

    public void contact(){
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }
}
