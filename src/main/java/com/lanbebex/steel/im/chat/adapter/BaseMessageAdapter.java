/*
 * Gives chat message adapters two shared pieces: a time label per row, plus the list and click
 * listener behind them. Subclasses call showOrHideTime while binding a row; it reads the previous
 * entry of list and uses isCloseEnough to decide whether a new time label is needed. getItemCount
 * reads the same list, and the ChatItemClickListener set from outside is kept for subclasses to
 * call.
 */
package com.lanbebex.steel.im.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.im.widget.AutoLinkClickSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseMessageAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    //消息的上下文
    protected Context context;
    //用于显示的消息集合
    protected List<Message> list = new ArrayList<>();
    // item 点击事件监听器
    protected ChatItemClickListener chatItemClickListener;

    BaseMessageAdapter(Context context, List<Message> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * The first row always shows its time. Any later row hides it when its timestamp is within
     * five minutes of the row above. Example: 10:00 then 10:04 hides the second label; 10:00 then
     * 10:05 shows it.
     */
    protected void showOrHideTime(int position, Message message, TextView timeView) {
        if (position == 0) {
            timeView.setVisibility(View.VISIBLE);
        } else {
            long left = message.getTimestamp();
            Message rightMsg = list.get(position - 1);
            long right = rightMsg.getTimestamp();
            if (isCloseEnough(left, right)) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
            }
        }

        // The text is set even when the label is hidden, so a recycled view never keeps another
        // message's time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date(message.getTimestamp());
        timeView.setText(sdf.format(date));
    }

    /**
     * Takes the absolute difference, so order does not matter, and compares it strictly with
     * 300000 ms. A gap of exactly five minutes is therefore not close enough.
     */
    protected static boolean isCloseEnough(long left, long right) {
        long subtract = left - right;
        if (subtract < 0) {
            subtract = -subtract;
        }
        if (subtract < 5 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取条目总数
     *
     * @return 条目总数
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public void setChatItemClickListener(ChatItemClickListener chatItemClickListener) {
        this.chatItemClickListener = chatItemClickListener;
    }

    public interface ChatItemClickListener {
        /**
         * item长按回调方法
         *
         * @param view      被长按的view
         * @param position  被长按的item在列表中的位置
         * @param message   被长按的items所对应的message数据
         */
        void onItemLongClick(View view, int position, Message message);

        void onHTMLLinkClick(String url,String type);

        void onAutoLinkClick(String text, AutoLinkClickSpan.AutoLinkMode autoLinkMode);

    }

}
