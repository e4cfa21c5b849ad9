/*
 * Builds and posts system notifications for incoming chat messages and friend requests, all
 * through static methods and static state. NewMessageDeal stores the Context and the detail mode
 * last used. showNotification picks the title, sound and vibration from NotificationHelper flags,
 * then builds either a summary of unread totals that opens MainActivity or a per-message text that
 * opens ChatActivity, as NotificationHelper.getNeedDetailShow() decides. For senders other than
 * the grab helper, the detail path sends the text to one of three formatters by the conversation's
 * unread count. Switching mode between calls cancels every posted notification first.
 */
package com.lanbebex.steel.im.utils.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.message.GrabCardInfo;
import com.lanbebex.imcore.lib.model.message.GrabItemMessage;
import com.lanbebex.imcore.lib.model.message.GrabMessage;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.SystemMessageBody;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.util.Constants;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.utils.Smileyutils.IMSmileCache;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.IMUserInfoUtils;
import com.lanbebex.steel.libutils.utils.Utils;

import java.util.List;

/**
 * Message 通知消息处理类
 **/
@Deprecated
public class NotificationHandler {

    /**
     * Set by NewMessageDeal, or filled from the application instance by showNotification;
     * showFriendApplyNotification and the helpers use it with no such fallback, so one of those
     * must run first.
     */
    private static Context context;
    /**
     * Detail mode used for the last posted notification; compared with the current setting to
     * detect a mode switch.
     */
    private static boolean showDetail;
    /**
     * Becomes 1 after the grab-helper branch loads the current user's contact once, so later grab
     * notifications skip the load and reuse userInfo.
     */
    private static int getUserCount = 0;
    private static Contact userInfo;
    /**
     * Request code for grab-helper PendingIntents; incremented for each notification so each one
     * gets its own PendingIntent rather than matching an earlier one.
     */
    private static int grabId = 0;

    /**
     * 通知消息入口
     * @param cont
     * @param showD 当前通知消息模式（是否显示消息详情）
     */
    public static void NewMessageDeal(Context cont, boolean showD) {
        context = cont;
        showDetail = showD;
    }

    /**
     * 消息通知内容首字母（单字）
     * 抢单助手、访客：固定单字
     * 其他：名称首字
     * @param message 消息bean
     * @param msgType
     * @return
     */
    private static String getFirstCharAuthorName(@NonNull Message message, int msgType) { //消息通知icon
        // Example: a display name of "abc" gives "a"; with an empty display name a visitor id
        // gives the fixed visitor string and any other non-empty sender id gives its first
        // character.
        if (Constants.SYSTEM_GRAB_HELPER_ID.equals(message.getFrom())) {
            return context.getResources().getString(R.string.text_grab_first_name);
        }else if (!TextUtils.isEmpty(message.getReceiveDisplayName())) {
            return message.getReceiveDisplayName().substring(0,1);
        }else {
            String memberId=message.getFrom();
            if (IMUserInfoUtils.isVisitor(memberId)) {
                return context.getResources().getString(R.string.text_visitor_first_name);
            }else if(!TextUtils.isEmpty(memberId)){
                return message.getFrom().substring(0,1);
            }else {
                return "";
            }
        }
    }

    /**
     * Does nothing when reminders are muted or contact is null; the id is the member id's hash, so
     * a repeat request from the same member replaces the earlier notification.
     */
    public static void showFriendApplyNotification(Contact contact) {
        if(!NotificationHelper.getNeedRemind()){
            return;
        }

        if(contact==null){
            return;
        }
        Notification.Builder builder = new Notification.Builder(context);
        setChannel(builder);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        // The four branches cover each combination of the shake and sound flags: vibrate only,
        // custom raw sound only, both, or neither.
        if(NotificationHelper.sNeedShake&& !NotificationHelper.sNeedSound){
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            builder.setSound(null);
        }else if(!NotificationHelper.sNeedShake&& NotificationHelper.sNeedSound){
            // Points at the bundled raw sound through the package name and resource id.
            builder.setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.im_notice_sound));
            builder.setVibrate(null);
        }else if(NotificationHelper.sNeedShake&& NotificationHelper.sNeedSound){
            builder.setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.im_notice_sound));
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }else{
            builder.setSound(null);
            builder.setVibrate(null);
        }

        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setContentText(String.format(context.getResources().getString(R.string.friend_apply),contact.getShowName()));
        Notification notification = builder.build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id=contact.getMemberId().hashCode();
        nm.notify(id, notification);

    }

    /**
     * Android 8.0 起通知须属于一个渠道：用 ImCoreInitHelper 建好的消息通知渠道
     */
    private static void setChannel(Notification.Builder builder) {
        // setChannelId exists only from API 26, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(Constants.WUAGE_PUSH_CHANNEL_ID);
        }
    }

    /**
     * Other party of the last notified message: the recipient when the current user sent it,
     * otherwise the sender.
     */
    static String targetId="";

    /**
     * Returns at once when reminders are muted; otherwise posts one notification whose content
     * depends on the detail setting read during this call.
     */
    public static void showNotification(Message message) {
        //静音模式不提醒
        if(!NotificationHelper.getNeedRemind()){
            return ;
        }
        if(context==null){
            context = WuageBaseApplication.instance;
        }
        // Decides targetId: for a message sent by the current user the other party is the
        // recipient.
        String ownId= AccountHelper.getInstance(context).getUserId();
        if(ownId.equals(message.getFrom())){
            targetId=message.getTo();
        }else{
            targetId=message.getFrom();
        }
        String fromId = message.getFrom();

        Notification.Builder builder = new Notification.Builder(context);
        setChannel(builder);
        builder.setSmallIcon(R.drawable.app_statu_icon);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        if(NotificationHelper.sNeedShake&& !NotificationHelper.sNeedSound){
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            builder.setSound(null);
        }else if(!NotificationHelper.sNeedShake&& NotificationHelper.sNeedSound){
            builder.setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.im_notice_sound));
            builder.setVibrate(null);
        }else if(NotificationHelper.sNeedShake&& NotificationHelper.sNeedSound){
            builder.setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.im_notice_sound));
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }else{
            builder.setSound(null);
            builder.setVibrate(null);
        }


        // System sender ids get fixed titles and all others use getDisplayName; in summary mode
        // dealNotShowDetailMessage later overwrites this title with the app name.
        if(Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(fromId)){
            builder.setContentTitle(context.getString(R.string.customer_come));
        }else if(Constants.SYSTEM_GRAB_HELPER_ID.equals(fromId)){
            builder.setContentTitle(context.getString(R.string.grab_helper));
        }else{
            builder.setContentTitle(getDisplayName(message));
        }

        // Read once so both blocks below see the same value; exactly one of them runs.
        boolean currentShowDetailModel = NotificationHelper.getNeedDetailShow();

        //不显示详情；模式切换时先清空已有通知
        if (!currentShowDetailModel) {
            // Example: the last call posted details (showDetail true) and details are now off, so
            // all existing notifications are cancelled before the summary is built, and showDetail
            // flips to false.
            if (showDetail) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancelAll();
                showDetail = false;
            }
            dealNotShowDetailMessage(fromId, builder);
        }

        //显示详情
        if (currentShowDetailModel) {
            if (!showDetail) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancelAll();
                showDetail = true;
            }
            dealShowDetailMessage(Conversation.generateConversionId(message.getFrom(), message.getTo()), message, builder);
        }

        Notification n = builder.build();
        // Assigns rather than ORs, so the flags field holds only FLAG_AUTO_CANCEL after this.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int id;

        // showDetail matches the current mode here. Detail mode keys by sender, so each sender
        // keeps one notification that newer messages replace; summary mode keys by recipient, so
        // messages to the same recipient collapse into one summary.
        if(showDetail){
            id=fromId.hashCode();
        }else{
            id=message.getTo().hashCode();
        }
        nm.notify(id, n);
    }

    /**
     * 关闭显示消息内容
     * @param fromId            消息发送者id
     * @param builder
     */
    private static void dealNotShowDetailMessage(String fromId, Notification.Builder builder) {
        Intent chattingIntent;
        //关闭消息详情展示模式
        chattingIntent = new Intent(context, MainActivity.class);
        // The sender's hash is the request code, and FLAG_ONE_SHOT lets the intent fire once.
        PendingIntent goChattingFragment = PendingIntent.getActivity(context, fromId.hashCode(), chattingIntent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(goChattingFragment);
        ConversationManager conversationManager = IMAccount.getInstance().getConversationManager();
        int unreadCount = conversationManager.getAllUnReadCount(); //全部未读消息数
        int unReadPersonCount = conversationManager.getUnReadPersonCount(); //全部未读会话数
        String text = context.getResources().getString(R.string.text_close_remind);
        // text_close_remind is formatted with two ints: unread conversations first, then total
        // unread messages.
        String formatText = String.format(text, unReadPersonCount, unreadCount);
        builder.setContentText(formatText);
        // Icon and title are reset to the launcher icon and app name, so the summary does not show
        // which sender triggered it.
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(context.getString(R.string.app_name));
    }

    /**
     * 展示消息内容
     * @param conversationId    会话id
     * @param message
     * @param builder
     */
    private static void dealShowDetailMessage(String conversationId, Message message, Notification.Builder builder) {
        String fromId = message.getFrom();
        Intent chattingIntent = null;
        PendingIntent goChatIntent;
        // Every sender except the grab helper gets a chat-screen intent carrying its id and
        // display name; the grab-helper branch below sets only a main-screen intent and sets no
        // content text.
        if (!Constants.SYSTEM_GRAB_HELPER_ID.equals(fromId)) {
            chattingIntent = new Intent(context, ChatActivity.class);
            chattingIntent.putExtra("friendId", message.getFrom());
            chattingIntent.putExtra("displayName", getDisplayName(message));
            //设置点击通知后返回的activity
            chattingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The sender hash is used both as this request code and as the notification id in
            // showNotification.
            goChatIntent = PendingIntent.getActivity(context, fromId.hashCode(), chattingIntent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(goChatIntent);

            int msgType = message.getSubType();
            String msg = message.getTextContent();
            // For the system notification sender the body is the SystemMessageBody display title
            // when present; otherwise the plain text content is kept.
            if (Constants.SYSTEM_NOTIFICATION.equals(fromId)) {
                SystemMessageBody innerContent = (SystemMessageBody) message.getInnerContent();
                if (innerContent != null) {
                    msg = innerContent.getDisplayTitle();
                }
            }
            // Converted through the smiley cache's parseMeaning before the text formatters use it.
            msg= IMSmileCache.getInstance().parseMeaning(msg);
            String showName = getFirstCharAuthorName(message, msgType);
            // Because of trim, a name made only of spaces gets no large icon; the bitmap is 48 dp
            // square.
            if (!TextUtils.isEmpty(showName.trim())) {
                Bitmap bitmap = ViewBitmapUtils.getViewBitmap(showName, context, Utils.dp2Px(48), Utils.dp2Px(48));
                builder.setLargeIcon(bitmap);
            }

            //本次会话未读消息
            int unreadCount = IMAccount.getInstance().getConversationManager().getConversationById(conversationId).getUnreadCount();

            // Routed by this conversation's unread count: 1 gives the bare text, above 99 the
            // "greater" template, and anything else, including 0 and 2 to 99, the counted
            // template; e.g. 5 unread formats text_remind_small_text with 5 and the message.
            if (unreadCount == 1) {
                dealOnlyOne(builder, fromId, msgType, msg);
            } else if (unreadCount > 99) {
                dealGreaterThan99(builder, fromId, msgType, msg);
            } else {
                dealLessThan99(builder, fromId, msgType, msg, unreadCount);
            }

        } else {
            // Loads the current user's contact only on the first grab-helper notification.
            if (getUserCount == 0) {
                NotificationHandler.userInfo = IMAccount.getInstance().getContactManager().loadInfo(AccountHelper.getInstance(context).getUserId());
                getUserCount = 1;
            }
            Contact userInfo = NotificationHandler.userInfo;
            // The conversation list opens no chat with the grab helper, so its notification opens
            // the main screen, as the summary notification does.
            chattingIntent = new Intent(context, MainActivity.class);
            // grabId++ gives each grab-helper notification a new request code, so each gets its
            // own PendingIntent.
            goChatIntent = PendingIntent.getActivity(context, grabId++, chattingIntent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(goChatIntent);
        }

    }

    /**
     * 抢单消息通知
     * @param conversationId
     * @param message
     * @param builder
     * @param chattingIntent
     */
    private static void dealGrabMessage(String conversationId, Message message, Notification.Builder builder, Intent chattingIntent) {
        // Builds card text from a grab message's items: the first non-empty link becomes the
        // order_link extra, type-4 items append their card title after the bracketed message
        // title, and each other item passes the text built so far to dealGragMessageShow.
        GrabMessage grabMessage = message.getGrabMessage();
        String link = null;

        if (grabMessage != null && grabMessage.getMsgArray() != null) {
            List<GrabItemMessage> msgArray = grabMessage.getMsgArray();
            String content = "";
            for (GrabItemMessage grabItemMessage : msgArray) {
                if (TextUtils.isEmpty(link)) {
                    link = grabItemMessage.getLink();
                }
                // Example: two type-4 items with card titles t1 and t2 under title T build
                // "[T]t1t2".
                if (grabItemMessage.getType() == 4) {
                    if (TextUtils.isEmpty(content)) {
                        content = "[" + grabMessage.getTitle() + "]";
                    }
                    GrabCardInfo info = grabItemMessage.getData();
                    if (info != null)
                        content += info.title;
                } else {
                    dealGragMessageShow(conversationId, builder, grabItemMessage.getLink(), content);
                }
            }
            if (!TextUtils.isEmpty(link)) {
                chattingIntent.putExtra("order_link", link);
            }
        }
    }

    /**
     * 只有一条消息 且消息详情展示的情况下的通知（自己或对方主动打开）
     * @param builder
     * @param fromId
     * @param msgType
     * @param msg
     */
    private static void dealOnlyOne(Notification.Builder builder, String fromId, int msgType, String msg) {

        // msgType codes map to the string resources they use: 2 text_voice, 1 and 4 text_picture,
        // 5 file, 20 show_card, 30 already_friend_notify. Here the fixed sender id check comes
        // before 20 and 30, but in the other two formatters it comes after them.
        if (msgType == 2) {
            builder.setContentText(context.getString(R.string.text_voice));
        } else if (msgType == 1 || msgType == 4) {
            builder.setContentText(context.getString(R.string.text_picture));
        } else if (msgType == 5) {
            builder.setContentText(context.getString(R.string.file));
        } else if ("4ldpctp3".equals(fromId)) {
            // The HTML is parsed and only its characters are kept, dropping markup and spans; the
            // cast requires Html.fromHtml to return a SpannableStringBuilder.
            SpannableStringBuilder spanned = (SpannableStringBuilder) Html.fromHtml(msg);
            char[] ch = new char[spanned.length()];
            spanned.getChars(0, spanned.length(), ch, 0);
            String text = new String(ch);
            builder.setContentText(text);
        } else if (msgType == 20) {
            builder.setContentText(context.getString(R.string.show_card));
        } else if (msgType == 30) {
            builder.setContentText(context.getString(R.string.already_friend_notify));
        } else {
            builder.setContentText(msg);
        }
    }

    /**
     * 消息条数小于99
     * @param builder
     * @param fromId
     * @param msgType 可根据消息类型特殊处理
     * @param msg
     * @param unreadCount
     */
    private static void dealLessThan99(Notification.Builder builder, String fromId, int msgType, String msg, int unreadCount) {
        // Voice and picture use one-argument templates that take only the count; the rest pass the
        // count and the text to a two-argument template.
        if (msgType == 2) {
            setTextLessThan99(builder, unreadCount, R.string.text_remind_small_voice);
        } else if (msgType == 1 || msgType == 4) {
            setTextLessThan99(builder, unreadCount, R.string.text_remind_small_picture);
        } else if (msgType == 5) {
            setTextLessThan99(builder, unreadCount, msg, R.string.file);
        } else if (msgType == 20) {
            setTextLessThan99(builder, unreadCount, msg, R.string.show_card);
        } else if (msgType == 30) {
            setTextLessThan99(builder, unreadCount, msg, R.string.already_friend_notify);
        } else if ("4ldpctp3".equals(fromId)) {
            SpannableStringBuilder spanned = (SpannableStringBuilder) Html.fromHtml(msg);
            char[] ch = new char[spanned.length()];
            spanned.getChars(0, spanned.length(), ch, 0);
            String text = new String(ch);
            setTextLessThan99(builder, unreadCount, text, R.string.text_remind_small_text);
        } else {
            setTextLessThan99(builder, unreadCount, msg, R.string.text_remind_small_text);
        }
    }

    /**
     * Template res is formatted with the count first and the text second.
     */
    private static void setTextLessThan99(Notification.Builder builder, int unreadCount, String text, int res) {
        String text1 = context.getResources().getString(res);
        String formatText = String.format(text1, unreadCount, text);
        builder.setContentText(formatText);
    }

    private static void setTextLessThan99(Notification.Builder builder, int unreadCount, int res) {
        String text = context.getResources().getString(res);
        String formatText = String.format(text, unreadCount);
        builder.setContentText(formatText);
    }

    /**
     * 消息条数大于99
     * @param builder
     * @param fromId
     * @param msgType 可根据消息类型特殊处理
     * @param msg
     */
    private static void dealGreaterThan99(Notification.Builder builder, String fromId, int msgType, String msg) {
        // Past 99 unread the count is left out; the template receives only the text.
        if (msgType == 2) {
            setTextGreaterThan99(builder, context.getString(R.string.text_voice));
        } else if (msgType == 1 || msgType == 4) {
            setTextGreaterThan99(builder, context.getString(R.string.text_picture));
        } else if (msgType == 5) {
            setTextGreaterThan99(builder, context.getString(R.string.file));
        } else if (msgType == 20) {
            setTextGreaterThan99(builder, context.getString(R.string.show_card));
        } else if (msgType == 30) {
            setTextGreaterThan99(builder, context.getString(R.string.already_friend_notify));
        } else if ("4ldpctp3".equals(fromId)) {
            SpannableStringBuilder spanned = (SpannableStringBuilder) Html.fromHtml(msg);
            char[] ch = new char[spanned.length()];
            spanned.getChars(0, spanned.length(), ch, 0);
            String text = new String(ch);
            setTextGreaterThan99(builder, text);
        } else {
            setTextGreaterThan99(builder, msg);
        }
    }

    private static void setTextGreaterThan99(Notification.Builder builder, String text) {
        String text1 = context.getResources().getString(R.string.text_remind_greater);
        String formatText = String.format(text1, text);
        builder.setContentText(formatText);
    }

    /**
     * Same three-way split on the conversation's unread count as dealShowDetailMessage, applied to
     * grab card text; returns link unchanged.
     */
    private static String dealGragMessageShow(String conversationId, Notification.Builder builder, String link, String text) {
        int unreadCount = IMAccount.getInstance().getConversationManager().getConversationById(conversationId).getUnreadCount();

        if (unreadCount == 1) {
            builder.setContentText(text);
        } else if (unreadCount > 99) {
            setTextGreaterThan99(builder, text);
        } else {
            setTextLessThan99(builder, unreadCount, text, R.string.text_remind_small_text);
        }
        return link;
    }

    /**
     * Title fallback order: the receive display name, then the visitor string for visitor ids,
     * then the raw sender id, then an empty string.
     */
    private static String getDisplayName(Message message){//消息通知title
        if(!TextUtils.isEmpty(message.getReceiveDisplayName())){
            return message.getReceiveDisplayName();
        }else{
            String memberId=message.getFrom();
            if (IMUserInfoUtils.isVisitor(memberId)) {
                return context.getResources().getString(R.string.text_visitor);
            }else if(!TextUtils.isEmpty(memberId)){
                return message.getFrom();
            }else {
                return "";
            }
        }
    }

}
