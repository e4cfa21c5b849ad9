/*
 * Card with an icon, a text line and an unread badge, and each is hidden when its setter gets no
 * value. initView inflates the layout into the card and caches the three views, so every setter
 * needs it to have run first. updateView(BaseCardInfo) does nothing.
 */
package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.model.BaseCardInfo;
import com.lanbebex.steel.libutils.view.BaseCardView;

public class CommonImageTexCard extends BaseCardView {


    private TextView content;
    private SimpleDraweeView icon;
    private TextView unread;

    public CommonImageTexCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonImageTexCard(Context context) {
        super(context);
    }

    @Override
    public void updateView(BaseCardInfo baseCardInfo) {

    }

    @Override
    public void initView() {
        // Inflating with this card as parent attaches the layout's views to it, so findViewById on
        // the card finds them.
        inflate(mContext, R.layout.common_image_text_card, this);
        icon = (SimpleDraweeView) findViewById(R.id.icon);
        content = (TextView) findViewById(R.id.content);
        unread = (TextView) findViewById(R.id.unread);
    }

    public void setIcon(Drawable bitmap) {
        // A null drawable hides the icon rather than leaving an empty slot.
        if (bitmap == null) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            icon.setImageDrawable(bitmap);
        }
    }
    public void setContent(String text) {
        // Null or empty text hides the line instead of showing it blank.
        if (TextUtils.isEmpty(text)) {
            content.setVisibility(GONE);
        } else {
            content.setVisibility(VISIBLE);
            content.setText(text);
        }
    }

    public void setUnread(String unreadCount) {
        // Only the exact string "0" hides the badge; null, empty or any other text, such as "12",
        // makes it visible and shows it as given.
        if (TextUtils.equals(unreadCount, "0")) {
            unread.setVisibility(GONE);
        } else {
            unread.setVisibility(VISIBLE);
            unread.setText(unreadCount);
        }
    }
}
