/*
 * Builds a menu of link actions tied to one Uri given at construction. Browser and copy-link items
 * are added only when the Uri is non-null, and a refresh item always comes last. Tapping an icon
 * hands both the item and that Uri to the registered callback, which acts on the item's
 * SharePlatform.
 */
package com.lanbebex.steel.im.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.steel.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WebViewShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ShareItem> list = new ArrayList<>();
    /**
     * Fixed at construction; it decides which items exist and is passed along with every tap.
     */
    private Uri uri;

    public WebViewShareAdapter(Context context,Uri uri) {
        this.context = context;
        this.uri = uri;
        initData();
    }

    /**
     * Must be set before an icon can be tapped, since onClick calls it directly.
     */
    private ShareItemClick shareItemClick;

    public void setShareItemClick(ShareItemClick shareItemClick) {
        this.shareItemClick = shareItemClick;
    }

    public interface ShareItemClick {
        void itemClick(ShareItem item,Uri uri);
    }

    private void initData() {

        // A null Uri gives a one-item menu with only refresh; a non-null Uri gives three items:
        // browser, copy link, refresh.
        if (uri != null) {
            addItemNeedUrl();
        }

        addItemShare();

    }

    /**
     * Adds the refresh item; initData calls it last, so it always ends the list.
     */
    private void addItemShare(){
        ShareItem refresh = new ShareItem();
        refresh.setText(context.getString(R.string.refresh));
        refresh.setIcon(R.drawable.share_icon_refresh);
        refresh.setShareMedia(SharePlatform.REFRESH);
        list.add(refresh);
    }

    private void addItemNeedUrl(){
        ShareItem shareItem = new ShareItem();
        shareItem.setText(context.getString(R.string.open_in_browser));
        shareItem.setIcon(R.drawable.share_icon_browser);
        shareItem.setShareMedia(SharePlatform.OPEN_FROM_CHROME);
        list.add(shareItem);
        ShareItem cope = new ShareItem();
        cope.setText(context.getString(R.string.copy_link));
        cope.setIcon(R.drawable.share_icon_copylink);
        cope.setShareMedia(SharePlatform.COPE_LINE);
        list.add(cope);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_menu_item, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final ShareItem shareItem = list.get(position);
        shareItem.getShareMedia();
        viewHolder.imageView.setImageResource(shareItem.getIcon());
        viewHolder.textView.setText(shareItem.getText());
        // Only the icon is clickable; the callback also gets the same Uri that was given at
        // construction.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareItemClick.itemClick(shareItem,uri);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            textView = (TextView) itemView.findViewById(R.id.text_view);
        }
    }

    /**
     * Holds an icon resource id, a label and the action to take. As an inner class, it needs an
     * adapter instance to be created.
     */
    public class ShareItem {
        int icon;
        String text;
        SharePlatform shareMedia;

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public SharePlatform getShareMedia() {
            return shareMedia;
        }

        public void setShareMedia(SharePlatform shareMedia) {
            this.shareMedia = shareMedia;
        }


    }

    public enum SharePlatform {
        WEIXIN(0),
        WEIXIN_CIRCLE(1),
        QQ(2),
        OPEN_FROM_CHROME(3),
        COPE_LINE(4),
        REFRESH(5);
        private final int value;

        private SharePlatform(int state) {
            value = state;
        }

        public int getValue(){
            return value;
        }

        /**
         * Maps 0 to 5 to their constants and sends any other number to WEIXIN, so valueOf(9)
         * returns WEIXIN.
         */
        public static SharePlatform valueOf(int state) {
            switch(state) {
                case 0:
                    return WEIXIN;
                case 1:
                    return WEIXIN_CIRCLE;
                case 2:
                    return QQ;
                case 3:
                    return OPEN_FROM_CHROME;
                case 4:
                    return COPE_LINE;
                case 5:
                    return REFRESH;
                default:
                    return WEIXIN;
            }
        }
    }
}
