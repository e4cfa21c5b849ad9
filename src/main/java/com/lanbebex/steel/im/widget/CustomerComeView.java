/*
 * Drives an existing set of views that render a customer-arrival chat message. The constructor
 * takes the views, handCustomerView fills them from a Message, and a click on the go-talk row
 * opens ChatActivity for the member id parsed from the message's HTML. isShowTime must be called
 * before handCustomerView to take effect, since the flag is read there. memberId is kept between
 * calls and is only overwritten when a message yields an id.
 */
package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.chat.Utils.MessageLinkMovementMethod;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.utils.ParseHtmlToList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomerComeView  implements View.OnClickListener {
    private Context context;
    /**
     * Member id from the most recent message that contained one; onClick reads it when the go-talk
     * row is tapped.
     */
    private String memberId;
    private FrameLayout customTalkView;
    private RelativeLayout rlGoTalk;
    private TextView showTime ;
    private TextView tvCustomerCome ;
    private View head;
    /**
     * Defaults to false, so the time label stays hidden until isShowTime(true) is called.
     */
    private boolean isShowTime ;
    public CustomerComeView(Context context,FrameLayout customTalkView, RelativeLayout rlGoTalk, TextView showTime, TextView tvCustomerCome) {
        this.context =context;
        this.customTalkView = customTalkView;
        this.rlGoTalk = rlGoTalk;
        this.showTime = showTime;
        this.tvCustomerCome = tvCustomerCome;
    }
    public void handCustomerView( Message message ){
        String msg = message.getTextContent();
        // Stays null if parsing throws, and the size check below treats that like an empty result.
        List<String> memberIds = null ;
        try {
             memberIds = ParseHtmlToList.getMemberId(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The movement method lets links inside the HTML text react to taps.
        tvCustomerCome.setMovementMethod(MessageLinkMovementMethod.getInstance());
        tvCustomerCome.setText(Html.fromHtml(msg));
        if(isShowTime) {
            showTime.setVisibility(View.VISIBLE);
            SimpleDateFormat mFormatter = new SimpleDateFormat("MM/dd HH:mm");
            // getTimestamp is used as epoch milliseconds; the format above uses the default locale
            // and time zone.
            Date date = new Date( message.getTimestamp());
            showTime.setText(mFormatter.format(date));
        } else {
            showTime.setVisibility(View.GONE);
        }
        // Only the first parsed id is kept. A message with ids shows the go-talk row in
        // color_353535; otherwise the row is hidden, the text uses text_translate_color, and
        // memberId keeps its earlier value.
        if ( memberIds != null && memberIds.size() > 0){
            memberId = memberIds.get(0);
            rlGoTalk.setVisibility(View.VISIBLE);
            tvCustomerCome.setTextColor(tvCustomerCome.getResources().getColor(R.color.color_353535));
        } else {
            rlGoTalk.setVisibility(View.GONE);
            tvCustomerCome.setTextColor(tvCustomerCome.getResources().getColor(R.color.text_translate_color));
        }
        // The listener is set on every call, even when the row is hidden; onClick checks the view
        // id and memberId before acting.
        rlGoTalk.setOnClickListener(this);
    }
    public void isShowTime(boolean isShowTime){
        this.isShowTime = isShowTime ;
    }
    /**
     * 客户来了控件文字设置
     *
     * @param content 文字内容
     */
    public void setContentText(String content) {
        tvCustomerCome.setText(content);
    }
    /**
     * 客户来了控件文字颜色
     *
     * @param color 颜色
     */
    public void setContentTextColor(@ColorInt int color) {
        tvCustomerCome.setTextColor(color);
    }

    /**
     * 客户来了控件背景
     *
     * @param res 背景
     */
    public void setCustomTalkViewBackground(@DrawableRes int res) {
        customTalkView.setBackgroundResource(res);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_go_talk) {
            // An empty memberId, for example before any message carried an id, makes the click do
            // nothing.
            if (!TextUtils.isEmpty(memberId)) {
                TrackUtil.customComeClick();
                final Intent chatIntent = new Intent(context, ChatActivity.class);
                // The member id is passed under the "friendId" extra.
                chatIntent.putExtra("friendId", memberId);
                context.startActivity(chatIntent);
            }
        }
    }
}
