/*
 * Shows a short-lived in-app banner on top of the current Activity when a chat message arrives, or
 * a generic unread-messages banner. Both entry points take the last Activity from
 * ActivityLifeCycleManager and skip ChatActivity, as well as MainActivity on tab 3. They inflate
 * the same tip layout into the window's decor FrameLayout and animate it in and out.
 * startAnimation stores its AnimatorSet in the view's tag and removes the view when the fade-out
 * ends or is cancelled; the message banner's click handler reads that tag to cancel it. getContent
 * maps a message subtype to the preview text.
 */
package com.lanbebex.steel.im.chat.Utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanbebex.imcore.lib.model.message.AutoReplyQuestions;
import com.lanbebex.imcore.lib.model.message.IMessageInnerContent;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.QuoteMessageBody;
import com.lanbebex.imcore.lib.model.message.SystemMessageBody;
import com.lanbebex.imcore.util.Constants;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.utils.Smileyutils.SmileContentUtils;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.utils.ActivityLifeCycleManager;
import com.lanbebex.steel.libutils.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 聊天消息弹窗
 */

public class MessageTipUtils {

    static SimpleDateFormat sf = new SimpleDateFormat("HH:mm");

    /**
     * Adds views and starts animators, so it has to be called on the main thread.
     */
    public static void showMessageTip(final Message message) {
        if (message == null) {
            return;
        }
        String id = message.getFrom();
        // Messages from the three system sender ids never get a banner.
        if (Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(id) || Constants.SYSTEM_NOTIFICATION.equals(id) ||
                Constants.SYSTEM_GRAB_HELPER_ID.equals(id)) {
            return;
        }
        ActivityLifeCycleManager am = ActivityLifeCycleManager.getInstance();
        if (am != null) {
            List<Activity> list = am.getActivities();
            if (list != null && list.size() > 0) {
                // The last element of the manager's list is the Activity the banner is drawn on.
                final Activity activity = list.get(list.size() - 1);
                String className = activity.getClass().getName();
                // Compares exact class names, so subclasses such as SystemMessageActivity still
                // show the banner.
                if(className.equals("com.lanbebex.steel.im.chat.ChatActivity")){
                    return;
                }else if(className.equals("com.lanbebex.steel.im.MainActivity")){
                    // The cast cannot fail here because the class name matched MainActivity
                    // exactly.
                    if(((MainActivity)activity).getCurrentTab() == 3){
                        return;
                    }
                }


                // The decor view of a standard Android window is a FrameLayout subclass, which
                // this cast depends on.
                FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();

                // Inflated with the decor view as parent so that FrameLayout layout params are
                // produced, but with attachToRoot false, so the view is attached only by the
                // addView call below.
                final View tipView = LayoutInflater.from(activity).inflate(R.layout.message_show_tip_layout, frameLayout, false);
                startAnimation(activity, frameLayout, tipView);
                frameLayout.addView(tipView);
                final TextView textView = (TextView) tipView.findViewById(R.id.content);
                final TextView nameTv = (TextView) tipView.findViewById(R.id.user_name);

                // The title uses getReceiveDisplayName(), while a tap opens the chat with
                // getDisplayName().
                nameTv.setText(message.getReceiveDisplayName());

                String text = getContent(activity, message);
                // The preview text goes into the content view through SmileContentUtils rather
                // than through setText.
                SmileContentUtils smileUtilsContent = new SmileContentUtils(activity, text, textView);
                smileUtilsContent.setSmilyContent();

                startAnimation(activity, frameLayout, tipView);
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String memberId = message.getFrom();

                        // Stops the pending animation before the view is detached and the chat is
                        // opened.
                        AnimatorSet set = (AnimatorSet) tipView.getTag();
                        if (set != null) {
                            set.cancel();
                        }

                        ViewParent parent = tipView.getParent();
                        // Detaches the banner only while it still has a parent.
                        if (parent != null && parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(tipView);
                        }

                        // A chat opens only when the sender id is non-empty; the banner is
                        // dismissed either way.
                        if (!TextUtils.isEmpty(memberId)) {
                            TrackUtil.newMessagePopClick();
                            ChatActivity.startToChatActivity(activity, memberId, message.getDisplayName(), message.getCompanyName());
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the same placement and suppression rules as showMessageTip, with fixed title and action
     * text. A tap only calls the listener, which may be null, and does not remove the banner,
     * which still goes away through its fade-out.
     */
    public static void showUnReadMessageTip(final UnReadMessageClickListener listener) {
        ActivityLifeCycleManager am = ActivityLifeCycleManager.getInstance();
        if (am != null) {
            List<Activity> list = am.getActivities();
            if (list != null && list.size() > 0) {
                Activity activity = list.get(list.size() - 1);
                String className = activity.getClass().getName();
                if(className.equals("com.lanbebex.steel.im.chat.ChatActivity")){
                    return;
                }else if(className.equals("com.lanbebex.steel.im.MainActivity")){
                    if(((MainActivity)activity).getCurrentTab() == 3){
                        return;
                    }
                }

                FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();

                final View tipView = LayoutInflater.from(activity).inflate(R.layout.message_show_tip_layout, frameLayout, false);
                startAnimation(activity, frameLayout, tipView);
                frameLayout.addView(tipView);
                final TextView textView = (TextView) tipView.findViewById(R.id.content);
                final TextView nameTv = (TextView) tipView.findViewById(R.id.user_name);

                nameTv.setText("您有很多消息未读，不要错过重要信息哦！");
                textView.setText("点击查看 >");

                startAnimation(activity, frameLayout, tipView);
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.unreadMessageClick();
                        }
                    }
                });
            }
        }

    }

    public interface UnReadMessageClickListener {
        void unreadMessageClick();
    }

    private static void startAnimation(Context context, final ViewGroup parent, final View view) {
        // The fade-in and slide run together for 200 ms, and the fade-out starts 3000 ms after the
        // set starts, so the banner is visible for about 3.2 s in total.
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaIn.setDuration(200);

        // ObjectAnimator capitalizes the first letter of the property name to find
        // setTranslationY, so "TranslationY" works. The banner slides from 50 dp above its layout
        // position to 10 dp below it.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "TranslationY", DensityUtil.dip2px(context, -50),
                DensityUtil.dip2px(context, 10));
        slideIn.setInterpolator(new AccelerateInterpolator());
        slideIn.setDuration(200);

        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alphaOut.setDuration(200);
        alphaOut.setStartDelay(3000);

        AnimatorSet set = new AnimatorSet();
        // The tag holds the set so that callers can cancel it; a later call on the same view
        // overwrites it.
        view.setTag(set);
        set.play(alphaIn).with(slideIn).with(alphaOut);

        // Both end and cancel remove the view from the parent captured here, so the banner is
        // detached once the fade-out ends or is cancelled.
        alphaOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                parent.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set.start();

    }

    /**
     * Returns "" for a null message. The checks are ordered so that subtypes 0, 1, 4 and 2 are
     * handled before the fixed sender-id check; messages from that sender only get HTML-stripped
     * text for other subtypes.
     */
    private static String getContent(Context context, Message item) {
        String text = "";
        if (item != null) {
            int type = item.getSubType();
            if (type == 0) {
                text = item.getTextContent();
            } else if (type == 1) {//图片
                text = context.getString(R.string.show_pic);
            } else if (type == 4) {
                text = context.getString(R.string.show_pic);
            } else if (type == 2) {
                text = context.getString(R.string.show_voice);
            } else if ("4ltrz1jr".equals(item.getFrom())) {
                // Html.fromHtml's result is cast to SpannableStringBuilder and its characters are
                // copied out, giving the text without markup.
                SpannableStringBuilder sd = (SpannableStringBuilder) Html.fromHtml(item.getTextContent(), null, null);
                char[] ch = new char[sd.length()];
                sd.getChars(0, sd.length(), ch, 0);
                text = new String(ch);
            } else if (type == 5) {
                text = context.getString(R.string.file);
            } else if (type == 20) {
                text = context.getString(R.string.show_card);
            } else if (type == 30) {
                text = context.getString(R.string.already_friend_notify);
            } else if (type == 69) {
                text = item.getLinkCardTitle();
            } else if (type == 70) {
                // The cast expects a subtype-70 message to carry a SystemMessageBody; a null body
                // gives an empty preview.
                SystemMessageBody sysMsg = (SystemMessageBody) item.getInnerContent();
                text = sysMsg != null ? sysMsg.getDisplayTitle() : "";
            } else if (type == 3) {
                String htmlContent = item.getHTMLContent();
                if (!TextUtils.isEmpty(htmlContent)) {
                    // Rich text (subtype 3) prefers stripped HTML, so "<b>Hi</b>" gives "Hi", and
                    // falls back to the plain text when there is no HTML.
                    text = Html.fromHtml(htmlContent).toString();
                } else {
                    text = item.getTextContent();
                }
            } else if (type == 72) {
                QuoteMessageBody quoteMessageBody = item.getQuoteMessageBody();
                text = quoteMessageBody != null ? quoteMessageBody.getHead() : "";
            } else if (type == 71) {
                // Subtype 71 joins each auto-reply's optional prefix and text, so prefix "1." with
                // text "Price" gives "1.Price". An empty join falls back to the message text,
                // while a null body or a null or empty reply list leaves the preview empty.
                IMessageInnerContent intent = item.getInnerContent();
                if (intent != null) {
                    AutoReplyQuestions replyQuestions = (AutoReplyQuestions) intent;
                    String contentStr = "";
                    List<AutoReplyQuestions.AutoReplyContent> datas = replyQuestions.getAutoReplys();
                    if (null != datas && datas.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (AutoReplyQuestions.AutoReplyContent q : datas) {
                            stringBuilder.append((TextUtils.isEmpty(q.getPrefix()) ? "" : q.getPrefix()) + q.getText());
                        }
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            contentStr = stringBuilder.toString();
                        } else {
                            contentStr = item.getTextContent();
                        }
                    }
                    text = contentStr;
                }
            } else {
                // Any other subtype falls back to the plain text content.
                text = item.getTextContent();
            }
        }
        return text;
    }
}
