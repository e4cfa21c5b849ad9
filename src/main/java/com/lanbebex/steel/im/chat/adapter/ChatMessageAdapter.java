/*
 * Turns one conversation's list of Message objects into RecyclerView rows: outgoing messages go on
 * the right, incoming ones on the left, and a separate layout is used when the chat partner is the
 * system customer-visit account. onCreateViewHolder picks the layout, and onBindViewHolder sends
 * each row either to handleCustomerMessage or to handleSimpleMessage. handleSimpleMessage resets
 * the recycled holder, decides whether to show the time, and then lets handleSendMessage or
 * handleReciveMessage switch on the message subtype to one of the show* renderers. ViewHolder
 * fields start out as ViewStub references and are replaced by the inflated views the first time
 * each stub is made visible, so a stub has to be shown before its inner fields are touched. Rows
 * share adapter-level state: messageIdList collects the ids of unread incoming messages so the
 * activity can send read receipts, and voiceAnimation holds the voice animation that was started
 * last.
 */
package com.lanbebex.steel.im.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.lib.model.message.AutoReplyQuestions;
import com.lanbebex.imcore.lib.model.message.FileMessageBody;
import com.lanbebex.imcore.lib.model.message.IMessageInnerContent;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.QuoteMessageBody;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.util.Constants;
import com.lanbebex.steel.R;
import com.lanbebex.steel.common.CustomSchemeEntryActivity;
import com.lanbebex.steel.common.CustomSchemeUrls;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.chat.ChatViewModle;
import com.lanbebex.steel.im.chat.Utils.MessageLinkMovementMethod;
import com.lanbebex.steel.im.chat.Utils.MessageTouchableSpan;
import com.lanbebex.steel.im.file.DownloadFileActivity;
import com.lanbebex.steel.im.media.VoicePlayClickListener;
import com.lanbebex.steel.im.model.ClickMessagePosition;
import com.lanbebex.steel.im.utils.FileTypeUitls;
import com.lanbebex.steel.im.utils.Smileyutils.IMSmileCache;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.im.widget.AutoLinkClickSpan;
import com.lanbebex.steel.im.widget.CustomerComeView;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.DensityUtil;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.StringUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UrlUtils;
import com.lanbebex.steel.libutils.utils.WuageDialog;
import com.lanbebex.steel.photoalbum.iamgedetail.PreAndDownloadImagePagerActivity;
import com.lanbebex.steel.photoalbum.model.ImageInfo;
import com.lanbebex.steel.photoalbum.presenter.DownloadUtil;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;
import com.lanbebex.steel.utils.ConfigCenterUtils;
import com.lanbebex.steel.v2.UserInfoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天界面的适配器
 */

public class ChatMessageAdapter
        extends BaseMessageAdapter<RecyclerView.ViewHolder> {

    /**
     * Tag passed to the resend listener when the user taps the failed-send indicator on an
     * outgoing message.
     */
    public static final String RESEND_MSG = "resendMsg";
    /**
     * Width in dp for file, friend and link cards; DensityUtil.dip2px converts it to pixels each
     * time a card is bound.
     */
    private static final int cardWidth = 202;
    /**
     * A single field shared by all rows: startAudioAnimation stores the animation it starts here,
     * and stopAudioAnimation stops whatever is stored, which is the most recently started one.
     */
    private AnimationDrawable voiceAnimation = null;
    /**
     * Used to turn the dp-based voice bubble width formula in showAudioMessage into pixels.
     */
    private float density;//屏幕密度
    private ChatViewModle chatViewModle;
    private String friendId;
    private String myId;
    private reSendMsgClickListener reSendMsgOnclickListener;
    /**
     * Ids of incoming messages that were still unread when bound (voice messages are added only
     * when played). The contains checks before each add keep ids unique. The activity reads this
     * list through getMessageIdlList and empties it with clearMessageIdList.
     */
    private List<Long> messageIdList = new ArrayList<>();
    /**
     * Filled lazily from shared preferences by initAvatarPath and then shown as the right-hand
     * avatar on outgoing rows.
     */
    private String mineAvatarPath;
    private String friendAvatarPath;

    private boolean isOpenReadStatus;//是否打开已读未读功能
    /**
     * Copied once from the conversation model in the constructor. When it equals 1, the
     * read/unread label on outgoing messages is hidden.
     */
    private int friendUserGroup;

    /**
     * Checked together with friendUserGroup: a value of 1 in either field hides the read/unread
     * label.
     */
    private int loginIsWuageBusiness;
    /**
     * File suffixes that onFileCardClick opens in the web preview. Any other suffix goes to the
     * download screen instead.
     */
    private String[] fileSupportArray;
    private IMSmileCache smileManager = IMSmileCache.getInstance();
    private static final String SMALL_STEEL_SHOP_URL = "https://shop.example/?shoplet_source=app01";

    /**
     * Takes the message list, the two participant ids and a resend callback. It also reads screen
     * density, the supported file suffixes and the read-status switch once, so later configuration
     * changes are not seen by this adapter.
     */
    public ChatMessageAdapter(Context context,
            ChatViewModle chatViewModle,
            List<Message> list,
            String friendId,
            String myId,
            reSendMsgClickListener reSendMsgClickListener,
            String friendAvatarPath) {
        super(context, list);
        this.chatViewModle = chatViewModle;
        this.friendId = friendId;
        this.myId = myId;
        this.density = context.getResources().getDisplayMetrics().density;
        this.reSendMsgOnclickListener = reSendMsgClickListener;
        this.friendAvatarPath = friendAvatarPath;
        this.fileSupportArray = FileTypeUitls.getFileSupportList(context);
        isOpenReadStatus = ConfigCenterUtils.getInstance(context).isOpenReadStatus();

        // The conversation is found by an id built from myId and friendId. Its user group is read
        // once here and is not refreshed later.
        Conversation conversation =
                IMAccount.getInstance().getConversationManager().
                        getConversationById(Conversation.generateConversionId(myId, friendId));
        friendUserGroup = conversation.getConversationModel().getUserGroup();

        // Asks the contact manager to load the current user's own contact info when the adapter is
        // created.
        IMAccount.getInstance().getContactManager().loadInfo(myId);
    }

    /**
     * The friend avatar is read during binding, so every row has to be redrawn for a new path to
     * appear.
     */
    public void setFriendAvatarPath(String friendAvatarPath) {
        this.friendAvatarPath = friendAvatarPath;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list field itself. What the caller passes on, or clears through
     * clearMessageIdList, is the same collection that binding keeps appending to.
     */
    public List<Long> getMessageIdlList() {
        return messageIdList;
    }

    public void clearMessageIdList() {
        messageIdList.clear();
    }

    public String getFriendAvatarPath() {
        return friendAvatarPath;
    }

    /**
     * viewType is ignored here. The layout depends only on whether the conversation partner is the
     * system customer-visit id, and that is the same check onBindViewHolder uses to choose the
     * matching holder cast.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item;
        if (friendId.equals(Constants.SYSTEM_CUSTOMER_VISIT_ID)) {
            // Customer-visit conversations get a CustomViewHolder, which handleCustomerMessage
            // expects.
            item = LayoutInflater.from(context).inflate(R.layout.customer_come, null);
            CustomViewHolder viewHolder = new CustomViewHolder(item);
            return viewHolder;
        }
        item = LayoutInflater.from(context).inflate(R.layout.chatting_detail_item, null);
        // Refreshes the own-avatar path each time a normal holder is created, so it is set before
        // the first outgoing row is bound.
        initAvatarPath();
        ViewHolder viewHolder = new ViewHolder(item);
        return viewHolder;
    }

    /**
     * Reads the stored avatar only while the cached path is empty. The resize helper then runs on
     * every call, applied to whatever value is cached.
     */
    private void initAvatarPath() {
        if (TextUtils.isEmpty(mineAvatarPath)) {
            mineAvatarPath =
                    SharePrefManager.getInstance(context).getString(AccountHelper.USER_AVATAR,
                            "");
        }

        mineAvatarPath = UrlUtils.getResizeAvatarPath(mineAvatarPath);
    }

    /**
     * Routes on the same friendId check as onCreateViewHolder, so the cast inside each handler
     * always matches the holder type created for this adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (friendId.equals(Constants.SYSTEM_CUSTOMER_VISIT_ID)) {
            handleCustomerMessage(holder, position);
        } else {
            handleSimpleMessage(holder, position);
        }
    }

    /**
     * Wraps the holder's views in a new CustomerComeView on every bind. The first row always shows
     * its time; later rows show it only when isCloseEnough reports that the gap from the previous
     * message's timestamp is too large.
     */
    private void handleCustomerMessage(RecyclerView.ViewHolder holder, int position) {
        CustomViewHolder viewHolder = (CustomViewHolder) holder;
        CustomerComeView customerComeView =
                new CustomerComeView(context, viewHolder.customTalkView, viewHolder.rlGoTalk,
                        viewHolder.showTime, viewHolder.tvCustomerCome);
        Message message = list.get(position);

        if (position == 0) {
            customerComeView.isShowTime(true);
        } else {
            long curTimeStamp = message.getTimestamp();
            long lastTimeStamp = list.get(position - 1).getTimestamp();
            if (isCloseEnough(curTimeStamp, lastTimeStamp)) {
                customerComeView.isShowTime(false);
            } else {
                customerComeView.isShowTime(true);
            }
        }
        customerComeView.handCustomerView(message);
    }

    /**
     * Binding order matters. initView must first clear what the recycled holder showed before, and
     * only then is the time decided and the sender side drawn. A message whose sender is neither
     * myId nor friendId keeps both bubbles hidden.
     */
    private void handleSimpleMessage(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Message message = list.get(position);
        String fromId = message.getFrom();
        initView(viewHolder);
        showOrHideTime(position, message, viewHolder);
        if (fromId.equals(myId)) {//如果发送者是自己
            handleSendMessage(viewHolder, message, position);
        } else if (fromId.equals(friendId)) {//如果发送者是朋友
            handleReciveMessage(viewHolder, message, position, friendId);
        }
    }

    /**
     * A card without a member id cannot open a profile, so the user sees an invalid-card toast
     * instead.
     */
    private void onFriendCardClick(Message message) {
        final String memberId = message.getCardMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            startToUserProfileActivity(memberId);
        } else {
            ToastUtil.showToast(context, context.getString(R.string.invalid_card));
        }
    }

    // 自定义链接卡片点击
    private void onLinkCardClick(Message message) {
        // Only two kinds of URL are handled: the two app-specific schemes go to
        // CustomSchemeEntryActivity, and http or https opens in the web view. An empty URL or any
        // other scheme does nothing.
        String appUrl = message.getUrl();
        if (!TextUtils.isEmpty(appUrl)) {
            Uri schemeUri = Uri.parse(appUrl);
            String scheme = schemeUri.getScheme();
            if ("wuage".equalsIgnoreCase(scheme) || "wuageseller".equalsIgnoreCase(scheme)) {
                // 应用自定义协议
                if (!CustomSchemeUrls.isSupported(appUrl)) {
                    // 用户版本过低, 不支持
                    showUpgradePrompt();
                    return;
                }
                // The full URL is passed as ACTION_VIEW data; CustomSchemeEntryActivity decides
                // where to route it.
                Intent intent = new Intent(context, CustomSchemeEntryActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(appUrl));
                context.startActivity(intent);
            } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                // 使用hybrid webview打开地址
                WebViewActivity.startWebViewActivity(context, appUrl);
            }
        }
    }

    /**
     * A dialog with only an OK button that cannot be dismissed by tapping outside. It is shown
     * when CustomSchemeUrls does not recognise a link card URL.
     */
    private void showUpgradePrompt() {
        // 提示用户升级
        new WuageDialog.Builder(context)
                .setTitle("您的星河聊天版本过低，请升级最新版本。")
                .setOkText("知道了")
                .showCancleBtn(false)
                .setCancelableOutSide(false)
                .build(WuageDialog.class).show();
    }

    /**
     * Builds a set from the supported suffix array on each click and tests the file's suffix with
     * an exact string match. A hit opens the web file preview; a miss opens DownloadFileActivity
     * with the url, name, size and suffix as extras.
     */
    private void onFileCardClick(Message message) {
        Set<String> supportFileSet = new HashSet<>(Arrays.asList(fileSupportArray));
        FileMessageBody fileBody = message.getFileMessageBody();
        String url = fileBody.getUrl();

        if (supportFileSet.contains(fileBody.getSuffix())) {
            WebViewActivity.startFilePreviewActivity(context, url, fileBody.getName());
        } else {
            Intent intent = new Intent(context, DownloadFileActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("file_name", fileBody.getName());
            intent.putExtra("file_size", fileBody.getSize());
            intent.putExtra("suffix", fileBody.getSuffix());
            context.startActivity(intent);
        }
    }

    /**
     * Opens the image pager over every image in the conversation, starting at the tapped image.
     * getAllImageMessage also writes the tapped image's index into imageIndex as a side effect,
     * which is why it must run before current_position is read.
     */
    private void onImageClick(Message message) {
        Intent intent = new Intent(context, PreAndDownloadImagePagerActivity.class);
        // list data
        ClickMessagePosition imageIndex = new ClickMessagePosition();
        long id = message.getMsgId();
        // Messages with no server id yet (msgId 0) are identified by their client id.
        // getAllImageMessage applies the same rule when it matches ids.
        id = (id == 0) ? message.getClientMsgId() : id;
        imageIndex.setClientId(id);
        ArrayList<PreAndDownloadImagePagerActivity.MessageInfo> messageInfos =
                getAllImageMessage(imageIndex);
        intent.putExtra("current_position",
                imageIndex.getPosition());
        intent.putParcelableArrayListExtra("list_data", messageInfos);
        context.startActivity(intent);
    }

    /**
     * Resets a recycled holder so nothing from its previous message stays visible. Each bind shows
     * only the views its subtype needs.
     */
    private void initView(ViewHolder viewHolder) {
        viewHolder.leftLayout.setVisibility(View.GONE);
        viewHolder.rightLayout.setVisibility(View.GONE);


        // Instead of hiding every possible content view, only the one recorded by the previous
        // bind is hidden. Each subtype branch records its own view back into oldVisibleView.
        if (viewHolder.oldVisibleView != null) {
            viewHolder.oldVisibleView.setVisibility(View.GONE);
        }

        // leftText and rightText stay null until their side's ViewStub has inflated, hence the
        // null checks.
        if (viewHolder.leftText != null) {
            viewHolder.leftText.setText("");
            // Auto-reply rows on the left raise line spacing to 1.3, so it is set back to the
            // normal value here.
            viewHolder.leftText.setLineSpacing(0.0f, 1.0f);
        }
        if (viewHolder.rightText != null) {
            viewHolder.rightText.setText("");
        }

        // The send-state views may still be un-inflated stubs; setting GONE on a stub only hides
        // it without inflating it.
        if (viewHolder.sendState != null) {
            viewHolder.sendState.setVisibility(View.GONE);
        }
        if (viewHolder.sendStateProgress != null) {
            viewHolder.sendStateProgress.setVisibility(View.GONE);
        }
        if (viewHolder.leftAudioUnread != null) {
            viewHolder.leftAudioUnread.setVisibility(View.GONE);
        }
        // The time, the new-message marker, the divider and the notification line all start
        // hidden. showOrHideTime and the notification branches turn them back on as needed.
        viewHolder.time.setVisibility(View.GONE);
        viewHolder.firstNewMsgNotify.setVisibility(View.GONE);
        viewHolder.line.setVisibility(View.GONE);
        //其他消息
        viewHolder.notificationTv.setVisibility(View.GONE);
    }

    /**
     * Passes the holder's time view to the base-class overload, which decides whether this row's
     * timestamp is shown.
     */
    private void showOrHideTime(int position, Message message, ViewHolder viewHolder) {
        showOrHideTime(position, message, viewHolder.time);
    }

    /**
     * 处理发送消息
     */
    private void handleSendMessage(ViewHolder viewHolder, final Message message,
            final int position) {
        // Making the right stub visible inflates it the first time, and its inflate listener runs
        // initRightView. That is what assigns rightView, rightHead and the other right-side fields
        // used below.
        viewHolder.rightLayout.setVisibility(View.VISIBLE);
        viewHolder.leftLayout.setVisibility(View.GONE);
        // The plain bubble background is restored on every bind, because the card subtypes replace
        // it with a card background.
        viewHolder.rightView.setBackground(
                context.getResources().getDrawable(R.drawable.chat_comment_r));
        viewHolder.rightView.setVisibility(View.VISIBLE);
        viewHolder.rightHead.setImageURI(mineAvatarPath);
        // Tapping your own avatar opens your profile, using the id from AccountHelper rather than
        // myId.
        viewHolder.rightHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memberId = AccountHelper.getInstance(context).getUserId();
                startToUserProfileActivity(memberId);
            }
        });
        // The label is hidden when either flag equals 1. Otherwise it is shown only when the
        // read-status feature is on; when the feature is off, the GONE state set in initRightView
        // stays in place. Read messages get the secondary colour, unread ones the button colour.
        if (friendUserGroup == 1 || loginIsWuageBusiness == 1) {
            viewHolder.isReadTv.setVisibility(View.GONE);
        } else if (isOpenReadStatus) {
            viewHolder.isReadTv.setVisibility(View.VISIBLE);
            if (message.isRead()) {
                viewHolder.isReadTv.setTextColor(
                        context.getResources().getColor(R.color.textColorSecondary));
                viewHolder.isReadTv.setText("已读");
            } else {
                viewHolder.isReadTv.setTextColor(
                        context.getResources().getColor(R.color.textColorButton));
                viewHolder.isReadTv.setText("未读");
            }
        }
        // Only one indicator shows at a time: a progress view while sending, a tappable failure
        // icon when failed, and neither once sent. Making either stub visible inflates it.
        YWMessageType.SendState hasSend = message.getHasSend();
        if (hasSend == YWMessageType.SendState.sending) {
            viewHolder.sendStateProgress.setVisibility(View.VISIBLE);
            viewHolder.sendState.setVisibility(View.GONE);
        }
        if (hasSend == YWMessageType.SendState.failed) {
            viewHolder.sendStateProgress.setVisibility(View.GONE);
            viewHolder.sendState.setVisibility(View.VISIBLE);
            // A tap hands the message and RESEND_MSG to the callback given to the constructor; the
            // resend itself happens there.
            viewHolder.sendState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reSendMsgOnclickListener.resendOnclick(message, RESEND_MSG);
                }
            });
        }
        if (hasSend == YWMessageType.SendState.sended) {
            viewHolder.sendStateProgress.setVisibility(View.GONE);
            viewHolder.sendState.setVisibility(View.GONE);
        }
        //判断消息类型和显示
        switch (message.getSubType()) {
        case 0: // 文本
            viewHolder.oldVisibleView = viewHolder.rightText;
            showTextMessage(position, message, viewHolder.rightText);
            break;
        case 1: // 图片
            // An image replaces the bubble. The image stub must be made visible before
            // showImageMessage runs, because its inflate listener is what assigns rightImageView.
            viewHolder.rightView.setVisibility(View.GONE);
            viewHolder.rightImageLayout.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.rightImageLayout;
            showImageMessage(position, message, viewHolder.rightImageLayout,
                    viewHolder.rightImageView);
            break;
        case 2: // 语音
            // Showing the audio stub inflates it and assigns audioRightIv and rightAudioTime,
            // which are passed on below.
            viewHolder.rightAudioLayout.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.rightAudioLayout;
            showAudioMessage(message, viewHolder.rightAudioLayout, viewHolder.audioRightIv,
                    viewHolder.rightAudioTime, viewHolder);
            break;
        case 3: // html标签消息
            viewHolder.oldVisibleView = viewHolder.rightText;
            showHTMLTagMessage(position, message, viewHolder.rightText);
            break;
        case 4: // 公共图片
            viewHolder.rightView.setVisibility(View.GONE);
            viewHolder.rightImageLayout.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.rightImageLayout;
            showPublicImageMessage(position, message, viewHolder.rightImageLayout,
                    viewHolder.rightImageView);
            break;
        case 5: // 文件
            // File cards use the card background. showFileMessage itself makes the file stub
            // visible and records it in oldVisibleView.
            viewHolder.rightView.setBackground(
                    context.getResources().getDrawable(R.drawable.chat_comment_r_card));
            showFileMessage(position, message, viewHolder, viewHolder.rightHolder);
            break;
        case 20: // 名片
            viewHolder.rightView.setBackground(
                    context.getResources().getDrawable(R.drawable.chat_comment_r_card));
            // The card stub is shown first so that its inflate listener fills in the avatar and
            // text fields passed below.
            viewHolder.rightFriendCard.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.rightFriendCard;
            showFriendCard(position, message, viewHolder.rightFriendCard,
                    viewHolder.cardAvatarRight,
                    viewHolder.cardNickNameRight, viewHolder.cardCompanyNameRight,
                    viewHolder.cardCompanyIdentifyRight);
            break;
        case 30: // 通知
            // A notification row hides both sides and the time, leaving only the notification view
            // visible.
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.GONE);
            viewHolder.notificationTv.setVisibility(View.VISIBLE);
            break;
        case 69: // 链接卡片
            viewHolder.rightView.setBackground(
                    context.getResources().getDrawable(R.drawable.chat_comment_r_card));
            viewHolder.rightLinkCard.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.rightLinkCard;
            showLinkCardMessage(position, message, viewHolder.rightLinkCard,
                    viewHolder.linkCardTitleRight,
                    viewHolder.linkCardImageRight, viewHolder.linkCardFactoryRight,
                    viewHolder.linkCardStoreRight, viewHolder.linkCardPriceRight);
            break;
        case 71: // 自动回复
            viewHolder.rightView.setBackground(
                    context.getResources().getDrawable(R.drawable.chat_comment_r_card));
            viewHolder.oldVisibleView = viewHolder.rightText;
            // Outgoing auto-reply text is drawn in black on the card background.
            viewHolder.rightText.setTextColor(context.getResources().getColor(R.color.black));
            showFAQMessage(position, message, viewHolder.rightText);
            break;
        case 72: // 报价卡片
            viewHolder.rightView.setBackground(
                    context.getResources().getDrawable(R.drawable.chat_comment_r_card));
            showQuoteMessage(message, viewHolder, viewHolder.rightQuoteMsgViewHolder);
            break;
        // Subtype -100 leaves the row with no visible content.
        case -100: // 不显示
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.GONE);
            break;
        default:
            // Any unknown subtype falls back to showing its raw text content in the plain bubble.
            viewHolder.rightText.setVisibility(View.VISIBLE);
            viewHolder.rightText.setText(message.getTextContent());
            break;
        }
    }

    /**
     * 处理接收消息
     */
    private void handleReciveMessage(ViewHolder viewHolder, final Message message,
            final int position, final String userId) {
        // Showing the left stub inflates it the first time and runs initLeftView, which assigns
        // every left-side field used below.
        viewHolder.leftLayout.setVisibility(View.VISIBLE);
        viewHolder.rightLayout.setVisibility(View.GONE);
        viewHolder.leftView.setBackground(
                context.getResources().getDrawable(R.drawable.chat_comment_l));
        viewHolder.leftView.setVisibility(View.VISIBLE);
        // The friend avatar path is resized at bind time, so setFriendAvatarPath can pass the
        // unresized path.
        String uri1 = UrlUtils.getResizeAvatarPath(friendAvatarPath);
        viewHolder.leftHead.setImageURI(uri1);
        viewHolder.leftHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToUserProfileActivity(userId);
            }
        });
        int subType = message.getSubType();
        // 语音消息在播放时才标记为已读
        if (!message.isRead() && 2 != subType &&
                !messageIdList.contains(
                        message.getID())) {
            messageIdList.add(message.getID());
        }
        //判断消息类型和显示
        switch (subType) {
        case 0: // 文本
            viewHolder.oldVisibleView = viewHolder.leftText;
            showTextMessage(position, message, viewHolder.leftText);
            break;
        case 1: // 图片
            viewHolder.leftView.setVisibility(View.GONE);
            viewHolder.leftImageLayout.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.leftImageLayout;
            showImageMessage(position, message, viewHolder.leftImageLayout,
                    viewHolder.leftImageView);
            break;
        case 2: // 语音
            viewHolder.leftAudioLayout.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.leftAudioLayout;
            // The red dot stays until the message's read state becomes read, which the playback
            // start callback sets.
            if (message.getHasRead() == YWMessageType.ReadState.read) {
                viewHolder.leftAudioUnread.setVisibility(View.GONE);
            } else {
                viewHolder.leftAudioUnread.setVisibility(View.VISIBLE);
            }
            showAudioMessage(message, viewHolder.leftAudioLayout, viewHolder.audioLeftIv,
                    viewHolder.leftAudioTime, viewHolder);
            break;
        case 4: // 公共图片
            viewHolder.leftView.setVisibility(View.GONE);
            viewHolder.leftImageLayout.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.leftImageLayout;
            showPublicImageMessage(position, message, viewHolder.leftImageLayout,
                    viewHolder.leftImageView);
            break;
        case 5: // 文件
            // Unlike the outgoing side, incoming file cards keep the plain left bubble background.
            showFileMessage(position, message, viewHolder, viewHolder.leftHolder);
            break;
        case 30: // 通知
            viewHolder.time.setVisibility(View.GONE);
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.notificationTv.setVisibility(View.VISIBLE);
            break;
        case 3: // html标签消息
            viewHolder.oldVisibleView = viewHolder.leftText;
            showHTMLTagMessage(position, message, viewHolder.leftText);
            break;
        case 71: // 自动回复
            viewHolder.oldVisibleView = viewHolder.leftText;
            // Incoming auto-reply questions use 1.3 line spacing; initView resets it on the next
            // bind.
            viewHolder.leftText.setLineSpacing(0.0f, 1.3f);
            showFAQMessage(position, message, viewHolder.leftText);
            break;
        case 20: // 名片
            viewHolder.leftFriendCard.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.leftFriendCard;
            showFriendCard(position, message, viewHolder.leftFriendCard,
                    viewHolder.cardAvatarLeft,
                    viewHolder.cardNickNameLeft, viewHolder.cardCompanyNameLeft,
                    viewHolder.cardCompanyIdentifyLeft);
            break;
        case 69: // 链接卡片
            viewHolder.leftLinkCard.setVisibility(View.VISIBLE);
            viewHolder.oldVisibleView = viewHolder.leftLinkCard;
            showLinkCardMessage(position, message, viewHolder.leftLinkCard,
                    viewHolder.linkCardTitleLeft,
                    viewHolder.linkCardImageLeft, viewHolder.linkCardFactoryLeft,
                    viewHolder.linkCardStoreLeft, viewHolder.linkCardPriceLeft);
            break;
        case 72: // 报价卡片
            showQuoteMessage(message, viewHolder, viewHolder.leftQuoteMsgViewHolder);
            break;
        default:
            viewHolder.leftText.setVisibility(View.VISIBLE);
            viewHolder.leftText.setText(message.getTextContent());
            break;
        }
    }

    /**
     * Fills a product link card: a fixed width, title, image, factory and warehouse lines, and a
     * styled price. A tap records a tracking event and then follows the card URL through
     * onLinkCardClick.
     */
    private void showLinkCardMessage(final int position, final Message message,
            View linkCard,
            TextView linkCardTitle,
            SimpleDraweeView linkCardImage,
            TextView linkCardFactory,
            TextView linkCardStore,
            TextView linkCardPrice) {

        linkCard.setOnLongClickListener(new OnLongClickListener(position, message));
        linkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.clickChatProductCard();
                onLinkCardClick(message);
            }
        });

        ViewGroup.LayoutParams layoutParams = linkCard.getLayoutParams();
        // The width is set to cardWidth dp in pixels on the card's existing layout params.
        layoutParams.width = DensityUtil.dip2px(context, cardWidth);

        String linkCardTitleText = message.getLinkCardTitle();
        if (!TextUtils.isEmpty(linkCardTitleText)) {
            linkCardTitle.setText(linkCardTitleText);
        }

        String linkCardFactoryText = message.getLinkCardFactory();
        if (!TextUtils.isEmpty(linkCardFactoryText)) {
            linkCardFactory.setText(context.getString(R.string.manufactor_start)
                    + linkCardFactoryText);
        }

        String linkCardImgText = message.getLinkCardImg();
        if (!TextUtils.isEmpty(linkCardImgText)) {
            if (!linkCardImgText.startsWith("http")) {
                linkCardImgText = "https://" + linkCardImgText;
            }
            linkCardImage.setImageURI(Uri.parse(linkCardImgText));
        }

        String linkCardStoreText = message.getLinkCardWarehouse();
        if (!TextUtils.isEmpty(linkCardStoreText)) {
            linkCardStore
                    .setText(context.getString(R.string.warehouse_start) + linkCardStoreText);
        }

        String linkCardPriceText = message.getLinkCardPrice();
        if (!TextUtils.isEmpty(linkCardPriceText)) {
            // Two text styles are applied by character range. For price 3500 and unit t, the text
            // is ¥3500/t plus the card_price_end string: the first five characters (¥3500) get the
            // price style and everything after gets the unit style.
            linkCardPriceText = "¥" + message.getLinkCardPrice();
            SpannableString priceUnitSpannable = new SpannableString(
                    linkCardPriceText + "/" + message.getLinkCardUnit() + context.getString(
                            R.string.card_price_end));

            priceUnitSpannable.setSpan(
                    new TextAppearanceSpan(context, R.style.chat_linkCard_price), 0,
                    linkCardPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceUnitSpannable
                    .setSpan(new TextAppearanceSpan(context, R.style.chat_linkCard_unit),
                            linkCardPriceText.length(), priceUnitSpannable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkCardPrice.setText(priceUnitSpannable, TextView.BufferType.SPANNABLE);
        }

    }

    /**
     * isAudioMessage is true when the sender is myId. It picks the right or left icon and
     * animation and decides whether playback clears the unread dot.
     */
    private void showAudioMessage(Message message, View audioLayout, ImageView audioIv,
            TextView audioTime, ViewHolder viewHolder) {
        final boolean isAudioMessage = message.getFrom().equals(myId);
        int playImageSource =
                isAudioMessage ? R.drawable.chat_voice : R.drawable.chat_voice_left;
        audioTime.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
        // The play time is turned into whole seconds, and the bubble width is density × (2 ×
        // seconds + 54), rounded. For example, 10 s at density 3 gives 3 × 74 + 0.5 = 222.5, so
        // 222 px.
        int messageTime = message.getPlayTime() / 1000;
        layoutParams.width =
                (int) (density * (2 * messageTime + 54.0) + 0.5);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        audioLayout.setLayoutParams(layoutParams);
        // The label stops at 60: a 75 s clip shows 60″, while its width still follows the formula
        // above.
        if (messageTime >= 60) {
            audioTime.setText(60 + "″");
        } else {
            audioTime.setText(messageTime + "″");
        }
        // A rebound row shows the running animation only when playback is active and the static
        // playMsgId is non-zero and equal to this message's msgId; other rows get the static icon.
        if (VoicePlayClickListener.isPlaying) {
            if (VoicePlayClickListener.playMsgId != 0 &&
                    VoicePlayClickListener.playMsgId == message.getMsgId()) {
                startAudioAnimation(message, audioIv);
            } else if (VoicePlayClickListener.playMsgId != message.getMsgId()) {
                audioIv.setImageResource(playImageSource);
            }
        } else {
            audioIv.setImageResource(playImageSource);
        }

        final ImageView finalAudioIv = audioIv;
        // VoicePlayClickListener handles playback and reports back through start and stop. start
        // only acts when the message has a conversation id. It marks the message as read in its
        // conversation, clears the dot for incoming clips, records the id and starts the
        // animation.
        audioLayout.setOnClickListener(new VoicePlayClickListener(message, this, context, myId,
                new VoicePlayClickListener.IAudioListener() {
                    @Override
                    public void start() {
                        String conversationId = message.getConversationId();
                        if (!TextUtils.isEmpty(conversationId)) {
                            Conversation conversation =
                                    IMAccount.getInstance().getConversationManager()
                                            .getConversationById(
                                                    conversationId);
                            message.setHasRead(YWMessageType.ReadState.read);
                            conversation.updateMessage(message, false);

                            // 更新音频已读/未读状态的展示
                            if (!isAudioMessage) {
                                viewHolder.leftAudioUnread.setVisibility(View.GONE);
                                // Voice messages are kept out of messageIdList during binding, so
                                // they are recorded here. When the host is ChatActivity, read
                                // receipts for the whole list are sent right away.
                                if (!message.isRead()
                                        &&
                                        !messageIdList.contains(message.getID())) {
                                    messageIdList.add(message.getID());
                                    if (context instanceof ChatActivity) {
                                        ((ChatActivity) context).sendReadMessage(
                                                getMessageIdlList());
                                    }
                                }

                            }

                            startAudioAnimation(message, finalAudioIv);
                        }
                    }

                    @Override
                    public void stop() {
                        stopAudioAnimation(message, finalAudioIv);
                    }
                }));
    }

    /**
     * Shows a public image, sizing it the same way as showImageMessage and loading it straight
     * from its preview URL through Fresco. A tap opens the pager with just this one image, marked
     * as downloadable.
     */
    private void showPublicImageMessage(final int position, final Message imageMessage,
            View imageLayout,
            final SimpleDraweeView imageView) {
        final Message.EImageType tmpImageType = imageMessage.getImageType();
        //点击单张大图
        imageView.setOnLongClickListener(new OnLongClickListener(position, imageMessage));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreAndDownloadImagePagerActivity.class);
                PreAndDownloadImagePagerActivity.MessageInfo info =
                        new PreAndDownloadImagePagerActivity.MessageInfo(
                                imageMessage.getImagePreUrl(), true,
                                ImageInfo.EImageType.getImageType(
                                        tmpImageType.getValue()), imageMessage.getSize(),
                                imageMessage.getSubType());

                ArrayList<PreAndDownloadImagePagerActivity.MessageInfo> messageInfoList =
                        new ArrayList<PreAndDownloadImagePagerActivity.MessageInfo>();
                messageInfoList.add(info);
                intent.putParcelableArrayListExtra("list_data", messageInfoList);
                context.startActivity(intent);
            }
        });
        // A placeholder shows until the controller set below has loaded the image.
        imageView.setImageResource(R.mipmap.default_image);
        String path = imageMessage.getImagePreUrl();

        int imgWidth = imageMessage.getWidth();
        int imgHeight = imageMessage.getHeight();
        ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
        // The longer side is fixed at 150 dp and the shorter side is scaled, but never below half
        // of 150 dp. At 150 dp = 300 px: a 1000×200 image scales to 60 px tall, which is raised to
        // 150, giving 300×150; a 400×300 image gives 300×225. A zero width or height leaves the
        // layout params unchanged.
        if (imgWidth != 0 && imgHeight != 0) {// 判断界面显示控件宽高
            if (imgWidth > imgHeight) {
                int gapHeight = (imgHeight * DensityUtil.dip2px(context, 150)) / imgWidth;
                layoutParams.width = DensityUtil.dip2px(context, 150);
                if (gapHeight < layoutParams.width / 2) {
                    layoutParams.height = layoutParams.width / 2;
                } else {
                    layoutParams.height = gapHeight;
                }
            } else {
                int gapWidth = (imgWidth * DensityUtil.dip2px(context, 150)) / imgHeight;
                layoutParams.height = DensityUtil.dip2px(context, 150);
                if (gapWidth < layoutParams.height / 2) {
                    layoutParams.width = layoutParams.height / 2;
                } else {
                    layoutParams.width = gapWidth;
                }
            }
            imageLayout.setLayoutParams(layoutParams);
        }

        // Autoplay is turned on so animated images such as GIFs start animating as soon as they
        // load.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        AbstractDraweeController controller = builder.setUri(path).setAutoPlayAnimations(true)
                .build();
        imageView.setController(controller);
    }

    /**
     * Shows a chat image at the same bounded size as public images. It picks the first available
     * source in order: the sender's local file, then a cached GIF or small thumbnail for http
     * paths, then a fresh download; a non-http path is loaded as a file.
     */
    private void showImageMessage(final int position, final Message message,
            View imageLayout,
            final SimpleDraweeView imageView) {
        imageView.setOnLongClickListener(new OnLongClickListener(position, message));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.clickChatImage();
                onImageClick(message);
            }
        });
        final boolean isSendMessage = message.getFrom().equals(myId);

        imageView.setImageResource(R.mipmap.default_image);
        //注：非http地址按本地图片路径处理
        String path = message.getImagePreUrl();

        int imgWidth = message.getWidth();
        int imgHeight = message.getHeight();
        ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
        if (imgWidth != 0 && imgHeight != 0) {// 判断界面显示控件宽高
            // Same sizing rule as showPublicImageMessage: the longer side is 150 dp, and the
            // shorter side is scaled but kept at least half of that.
            if (imgWidth > imgHeight) {

                int gapHeight = (imgHeight * DensityUtil.dip2px(context, 150)) / imgWidth;
                layoutParams.width = DensityUtil.dip2px(context, 150);
                if (gapHeight < layoutParams.width / 2) {
                    layoutParams.height = layoutParams.width / 2;
                } else {
                    layoutParams.height = gapHeight;
                }
            } else {
                int gapWidth = (imgWidth * DensityUtil.dip2px(context, 150)) / imgHeight;
                layoutParams.height = DensityUtil.dip2px(context, 150);
                if (gapWidth < layoutParams.height / 2) {
                    layoutParams.width = layoutParams.height / 2;
                } else {
                    layoutParams.width = gapWidth;
                }
            }
            imageLayout.setLayoutParams(layoutParams);
        }
        final Message.EImageType imageType = message.getImageType();
        // For outgoing images, the original local file is used when it still exists, so no
        // download is needed.
        if (isSendMessage) {
            String localImagePath = message.getLocalImageUri();
            final File localImgFile = new File(localImagePath);
            if (!TextUtils.isEmpty(localImagePath) && localImgFile.exists()) {
                showLocalImage(localImagePath, imageView, layoutParams.width,
                        layoutParams.height, imageType);
                return;
            }
        }
        if (path.startsWith("http")) {
            File localImageFile = null;
            // GIFs are looked up in the GIF cache and everything else in the small-thumbnail
            // cache; a null result means nothing is cached for this URL.
            if (imageType == Message.EImageType.GIF) {
                localImageFile = ImageFileManager.getGifImage(path);
            } else {
                localImageFile = ImageFileManager.getThumbSmallImage(path);
            }
            if (localImageFile != null) {
                showLocalImage(localImageFile.getAbsolutePath(), imageView, layoutParams.width,
                        layoutParams.height, imageType);
                return;
            }
            final SimpleDraweeView finalImageView = imageView;
            final Message.EImageType imageType1 = imageType;
            // Both results are posted with runOnUiThread. When the context is not a BaseActivity,
            // neither the downloaded image nor the failure icon is shown.
            downLoadUriFromService(imageType1, path, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(final File file) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                showLocalImage(file.getAbsolutePath(), finalImageView,
                                        layoutParams.width, layoutParams.height, imageType1);
                            }
                        });
                    }
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed() {

                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalImageView.setImageResource(R.drawable.image_fail);
                            }
                        });

                    }
                }

            });
        } else {
            // Any path that does not start with http is treated as a local file path.
            imageView.setImageURI("file://" + path);
        }
    }

    /**
     * Fills a quote card from the message's quote body. If the body or its inner body is missing,
     * it returns before the card is shown, and since initView already hid the previous content,
     * the row stays empty.
     */
    private void showQuoteMessage(Message message, ViewHolder viewHolder,
            QuoteMsgViewHolder quoteHolder) {
        QuoteMessageBody quoteMessageBody = message.getQuoteMessageBody();
        if (quoteMessageBody == null) {
            return;
        }
        final QuoteMessageBody.BodyBean bodyBean = quoteMessageBody.getBody();
        if (bodyBean == null) {
            return;
        }
        quoteHolder.quoteMsgCard.setVisibility(View.VISIBLE);
        viewHolder.oldVisibleView = quoteHolder.quoteMsgCard;
        // Which link is opened depends on who is viewing. The sender of the quote gets fromLink's
        // app URL and the receiver gets toLink's, compared against AccountHelper's user id.
        quoteHolder.quoteMsgCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.track("消息-报价卡片消息-点击");
                Intent intent = new Intent(context, CustomSchemeEntryActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                String appButtonUrl = null;
                if (AccountHelper.getInstance(context).getUserId().equals(message.getFrom())) {
                    appButtonUrl = quoteMessageBody.getFromLink().getAppUrl();
                    intent.setData(Uri.parse(appButtonUrl));
                } else {
                    appButtonUrl = quoteMessageBody.getToLink().getAppUrl();
                    intent.setData(Uri.parse(appButtonUrl));
                }
                context.startActivity(intent);
            }
        });

        // The footer text follows the same sender/receiver rule as the click target above.
        String cardBottomGuide = null;
        if (AccountHelper.getInstance(context).getUserId().equals(message.getFrom())) {
            cardBottomGuide = quoteMessageBody.getFromLink().getText();
        } else {
            cardBottomGuide = quoteMessageBody.getToLink().getText();
        }

        ViewGroup.LayoutParams layoutParams = quoteHolder.quoteMsgCard.getLayoutParams();
        // Quote cards use a fixed width of 246 dp instead of cardWidth.
        layoutParams.width = DensityUtil.dip2px(context, 246);
        quoteHolder.quoteMsgTitle.setText(quoteMessageBody.getHead());
        quoteHolder.cardBottomGuide.setText(cardBottomGuide);
        quoteHolder.inquireTitle.setText(bodyBean.getTitle());
        quoteHolder.inquireContent.setText(bodyBean.getContent());

        List<QuoteMessageBody.BodyBean.AttrsBean> attrs = bodyBean.getAttrs();
        // Only the first attribute is shown, as the time line. With key K and value V it shows
        // K：V, with an empty key just V, and with an empty value the line is hidden.
        if (attrs != null && attrs.size() > 0) {
            QuoteMessageBody.BodyBean.AttrsBean attrsBean = attrs.get(0);
            String quoteTimeKey = attrsBean.getKey();
            String quoteTime = attrsBean.getValue();
            if (TextUtils.isEmpty(quoteTime)) {
                quoteHolder.inquireTime.setVisibility(View.GONE);
            } else {
                quoteHolder.inquireTime.setVisibility(View.VISIBLE);
                quoteHolder.inquireTime
                        .setText(
                                TextUtils.isEmpty(quoteTimeKey) ? quoteTime : quoteTimeKey + "：" +
                                        quoteTime);
            }
        } else {
            quoteHolder.inquireTime.setVisibility(View.GONE);
        }

        List<String> msgTags = quoteMessageBody.getTags();
        // Only the first tag is shown as the special-invite label; no tags hides it.
        if (msgTags != null && msgTags.size() > 0) {
            quoteHolder.specialInvite.setVisibility(View.VISIBLE);
            String specialInviteTxt = msgTags.get(0);
            quoteHolder.specialInvite.setText(specialInviteTxt);
        } else {
            quoteHolder.specialInvite.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the file stub for the given side, sets a long-click and a tapped open action, and
     * fills the icon, name and size from the file body. The icon is picked by suffix through
     * FileTypeUitls.
     */
    private void showFileMessage(final int position, final Message message, ViewHolder viewHolder,
            CommonViewHolder holder) {
        holder.fileLayout.setVisibility(View.VISIBLE);
        holder.fileLayout.setOnLongClickListener(new OnLongClickListener(position, message));
        holder.fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.clickChatFile();
                onFileCardClick(message);
            }
        });

        ViewGroup.LayoutParams layoutParams = holder.fileLayout.getLayoutParams();
        // The card width is fixed at cardWidth dp in pixels, the same as friend and link cards.
        layoutParams.width = DensityUtil.dip2px(context, cardWidth);
        viewHolder.oldVisibleView = holder.fileLayout;

        FileMessageBody fileBody = message.getFileMessageBody();
        holder.fileIcon.setImageResource(
                FileTypeUitls.getThumbAttachFileResource(context, fileBody.getSuffix()));
        holder.fileName.setText(fileBody.getName());
        holder.fileSize.setText(StringUtil.sizeToString(fileBody.getSize()));
    }


    /**
     * UserInfoActivity receives the member id plus a FROM_CONTEXT extra naming the chat screen.
     */
    private void startToUserProfileActivity(String userId1) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("MEMBER_ID", userId1);
        intent.putExtra("FROM_CONTEXT", "ChatActivity");
        context.startActivity(intent);
    }

    /**
     * The subtype is returned as the view type. onCreateViewHolder ignores it when inflating, but
     * RecyclerView still keeps a separate recycle pool for each subtype.
     */
    @Override
    public int getItemViewType(int position) {
        return (int) (list.get(position).getSubType());
    }

    /*
     * 自动回复
     * */
    private void showFAQMessage(int position, Message message, TextView messageTv) {
        // Draws an auto-reply message: all entries are joined into one string, and each type-1
        // entry becomes a touchable span that is handed to chatViewModle.
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setOnLongClickListener(new OnLongClickListener(position, message));

        // The inner content is cast to AutoReplyQuestions, so this method relies on subtype 71
        // messages carrying that type.
        IMessageInnerContent iMessageInnerContent = message.getInnerContent();
        if (iMessageInnerContent != null) {
            List<AutoReplyQuestions.AutoReplyContent> autoReplys =
                    ((AutoReplyQuestions) iMessageInnerContent).getAutoReplys();
            if (autoReplys != null && autoReplys.size() > 0) {
                // Each entry adds its prefix (when present) followed by its text, so the span
                // offsets below must count prefix and text in the same order.
                StringBuilder stringBuilderAll = new StringBuilder();
                for (AutoReplyQuestions.AutoReplyContent autoReplyContent : autoReplys) {
                    stringBuilderAll.append((TextUtils.isEmpty(autoReplyContent.getPrefix()) ? ""
                            : autoReplyContent.getPrefix()) + autoReplyContent.getText());
                }

                SpannableString spannableString = new SpannableString(stringBuilderAll);
                // startIndex is where the current entry starts in the joined string. For example,
                // with entries "Hi\n" (no prefix) and prefix "1." + text "Price?\n" (type 1), the
                // second entry starts at 3 and its span covers 3 up to 3 + 9 − 1 = 11, leaving out
                // the trailing newline.
                int startIndex = 0;
                for (final AutoReplyQuestions.AutoReplyContent autoReplyContent : autoReplys) {
                    //如果只有换行，则跳过
                    String replaceBlankString =
                            autoReplyContent.getText().replaceAll("\n", "");
                    int prefixLen = TextUtils.isEmpty(autoReplyContent.getPrefix()) ? 0
                            : autoReplyContent.getPrefix().length();
                    // An entry made only of newlines gets no span, but it still advances
                    // startIndex.
                    if (!TextUtils.isEmpty(replaceBlankString)) {
                        switch (autoReplyContent.getType()) {
                        case 1: // 可点击的问题
                            boolean isLastEnter = autoReplyContent.getText()
                                    .charAt(autoReplyContent.getText().length() - 1) == '\n' ? true
                                    : false;
                            String prefixString = TextUtils.isEmpty(autoReplyContent.getPrefix())
                                    ? "" : autoReplyContent.getPrefix();
                            prefixLen = prefixString.length();
                            spannableString.setSpan(new MessageTouchableSpan(context,
                                            autoReplyContent, chatViewModle), startIndex,
                                    startIndex + (
                                            prefixString + autoReplyContent.getText()).length() -
                                            (isLastEnter ? 1 : 0), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            break;
                        default:
                            break;
                        }
                    }

                    // The offset moves forward by text plus prefix length whether or not a span
                    // was added, which keeps later spans lined up.
                    startIndex += autoReplyContent.getText().length() + prefixLen;

                }
                messageTv.setText(spannableString);
                // MessageLinkMovementMethod dispatches taps to the MessageTouchableSpans.
                // OnLongClickListener calls performLongClick on this same singleton before
                // reporting the long press.
                messageTv.setMovementMethod(MessageLinkMovementMethod.getInstance());
            }
        }

    }

    /*
     * 处理html标签消息
     * */
    private void showHTMLTagMessage(int position, Message message, TextView messageTv) {
        // Makes the first anchor in the message's HTML clickable. The regex captures a
        // single-quoted href, an optional appUrl attribute (group 3) and the link text (group 4).
        // For <a href='h' appUrl='a'>go</a>, matchUrl is a and clickStr is go; without appUrl,
        // matchUrl is null.
        messageTv.setVisibility(View.VISIBLE);
        String regex = "<a href='([^']+)'( appUrl='([^']+)'){0,1}>([^<]+)</a>";
        String msgContentHTML = message.getHTMLContent();

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(msgContentHTML);
        String matchUrl = null; //app跳转url链接
        String clickStr = null; //点击文字
        if (matcher.find()) {
            matchUrl = matcher.group(3);
            clickStr = matcher.group(4);
            LogUtil.e("chatMessageAdapter", "clickStr:" + clickStr);
        }
        messageTv.setOnLongClickListener(new OnLongClickListener(position, message));
        // The rendered plain text is displayed, so the span has to be placed by searching that
        // text rather than the raw HTML.
        String mCaptureLink = Html.fromHtml(message.getHTMLContent()).toString();
        SpannableString spannableString = new SpannableString(mCaptureLink);
        final String finalMatchUrl = matchUrl;
        final String finalClickStr = clickStr;

        if (!TextUtils.isEmpty(clickStr)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The click reports the link text and the app URL, not the href, to the item
                    // click listener when one is set.
                    if (chatItemClickListener != null) {
                        chatItemClickListener.onHTMLLinkClick(finalClickStr, finalMatchUrl);
                    }
                }
            };
            // The link text is rendered the same way before searching, and the span goes on its
            // first occurrence. If the same words appear earlier in the message, the span lands
            // there.
            String shownClickStr = Html.fromHtml(clickStr).toString();
            int startPos = mCaptureLink.indexOf(shownClickStr);
            if (startPos >= 0) {
                spannableString.setSpan(clickableSpan, startPos,
                        startPos + shownClickStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        messageTv.setText(spannableString);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /*
     * 处理文本消息信息
     * */
    private void showTextMessage(final int position, Message message, TextView messageTv) {
        messageTv.setVisibility(View.VISIBLE);

        messageTv.setOnLongClickListener(new OnLongClickListener(position, message));

        // Replaces emoticon codes with image spans, sized using the smiley column width dimension.
        int maxWidth =
                (int) context.getResources().getDimension(R.dimen.aliwx_smily_column_width);
        CharSequence content =
                smileManager.getSmileSpan(context, message.getTextContent(), maxWidth);

        final boolean isSendMessage = message.getFrom().equals(myId);
        AutoLinkClickSpan autoLinkClickSpan;

        // The AutoLinkClickSpan is told whether the message is outgoing, and it wraps the
        // smiley-processed content with clickable links that report to chatItemClickListener.
        if (isSendMessage) {//如果发送者是自己
            autoLinkClickSpan = new AutoLinkClickSpan(true, chatItemClickListener);
        } else {
            autoLinkClickSpan = new AutoLinkClickSpan(false, chatItemClickListener);
        }
        SpannableString s = autoLinkClickSpan.makeSpannableString(content);
        messageTv.setText(s);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Views of a file card. fileLayout starts as a ViewStub, and the other fields are assigned by
     * initCommonLayout's inflate listener.
     */
    private static class CommonViewHolder {
        View fileLayout;
        ImageView fileIcon;
        TextView fileName;
        TextView fileSize;
    }

    /**
     * Views of a quote card. quoteMsgCard starts as a ViewStub; the text fields are set by the
     * inflate listener in initQuoteMsgLayout.
     */
    private static class QuoteMsgViewHolder {
        View quoteMsgCard;
        TextView quoteMsgTitle;
        TextView specialInvite;
        TextView inquireTitle;
        TextView inquireContent;
        TextView inquireTime;
        TextView cardBottomGuide;
    }

    /**
     * Captures the position and message at bind time. On a long press it first notifies the shared
     * MessageLinkMovementMethod, then passes view, position and message to chatItemClickListener,
     * and returns true so the event is consumed.
     */
    private class OnLongClickListener implements View.OnLongClickListener {
        private int position;
        private Message message;


        public OnLongClickListener(int position, Message message) {
            this.position = position;
            this.message = message;
        }

        @Override
        public boolean onLongClick(View v) {
            MessageLinkMovementMethod.getInstance().performLongClick();
            chatItemClickListener.onItemLongClick(v, position, this.message);
            return true;
        }
    }

    /**
     * Fills a friend card with avatar, nickname and company, plus a badge that depends on the
     * company's identity value. A tap records a tracking event and opens the card member's
     * profile.
     */
    private void showFriendCard(int position, final Message message, View friendCard,
            SimpleDraweeView cardAvatar,
            TextView cardNickName,
            TextView cardCompanyName,
            TextView cardCompanyIdentify) {
        friendCard.setOnLongClickListener(new OnLongClickListener(position, message));
        friendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.clickChatUserCard();
                onFriendCardClick(message);
            }
        });

        ViewGroup.LayoutParams layoutParams1 = friendCard.getLayoutParams();
        layoutParams1.width = DensityUtil.dip2px(context, cardWidth);

        String avatarUrl = message.getAvatarUrl();
        cardAvatar.setImageURI(UrlUtils.getImageUrl(avatarUrl));

        String displayName = message.getDisplayName();
        if (!TextUtils.isEmpty(displayName)) {
            cardNickName.setText(displayName);
        }

        String companyName = message.getCompanyName();
        // The company line is hidden when the name is empty, so a recycled card does not keep
        // showing the previous name.
        if (!TextUtils.isEmpty(companyName)) {
            cardCompanyName.setVisibility(View.VISIBLE);
            cardCompanyName.setText(companyName);
        } else {
            cardCompanyName.setVisibility(View.GONE);
        }

        String identity = message.getCompanyIdentify();
        // The badge needs both an identity and a company name. "1" and "3" get their styled
        // labels; any other value hides the badge.
        if (TextUtils.isEmpty(identity) || TextUtils.isEmpty(companyName)) {
            cardCompanyIdentify.setVisibility(View.GONE);
        } else {
            if ("1".equals(identity)) {//已认证
                setCompanyName(R.string.already_identity1, R.color.text_save_color,
                        cardCompanyIdentify);
            } else if ("3".equals(identity)) {//是合伙人
                setCompanyName(R.string.partner, R.color.partner_color, cardCompanyIdentify);
            } else {
                cardCompanyIdentify.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats the string resource with an empty argument, colours the whole text with textColorId,
     * and applies the iconfont.ttf typeface so the text is drawn with that font's glyphs. The font
     * is loaded from assets on every call.
     */
    private void setCompanyName(int resourceId, int textColorId, TextView cardCompanyIdentify) {
        cardCompanyIdentify.setVisibility(View.VISIBLE);
        String formatStr =
                String.format(context.getResources().getString(resourceId), "");
        SpannableString sCompanyName = new SpannableString(formatStr);
        sCompanyName.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(textColorId)),
                0, sCompanyName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cardCompanyIdentify.setText(sCompanyName);
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        cardCompanyIdentify.setTypeface(iconfont);
    }

    /**
     * 改变语音播放动画
     */
    private void startAudioAnimation(Message message, ImageView audioIv) {
        ImageView voiceIconView = audioIv;
        if (!message.getFrom().equals(myId)) {
            voiceIconView.setImageResource(R.drawable.audio_left_anim);
        } else {
            voiceIconView.setImageResource(R.drawable.audio_right_anim);
        }
        voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
        voiceAnimation.start();
    }

    /**停止语音播放动画*/
    private void stopAudioAnimation(Message message, ImageView audioIv) {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (message.getFrom().equals(myId)) {
            audioIv.setImageResource(R.drawable.chat_voice);
        } else {
            audioIv.setImageResource(R.drawable.chat_voice_left);
        }
    }

    /**
     * Callback used by the failed-send indicator; the tag it receives is RESEND_MSG.
     */
    public interface reSendMsgClickListener {
        void resendOnclick(Message message, String tag);
    }


    /**
     * Holds the customer-visit row views that handleCustomerMessage passes into CustomerComeView.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomerCome;
        private RelativeLayout rlGoTalk;
        private FrameLayout customTalkView;
        private TextView showTime;

        public CustomViewHolder(View item) {
            super(item);
            tvCustomerCome = item.findViewById(R.id.tv_customer_come);
            rlGoTalk = item.findViewById(R.id.rl_go_talk);
            customTalkView = item.findViewById(R.id.custom_talk_view);
            showTime = item.findViewById(R.id.show_time);
        }
    }

    /**
     * Many fields first point at a ViewStub and are swapped for the inflated view by that stub's
     * listener. Inner fields such as rightImageView stay null until their stub has been made
     * visible once.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View leftLayout;
        View rightLayout;
        TextView leftName;
        RelativeLayout leftView;
        SimpleDraweeView leftHead;
        TextView leftText;
        View rightAudioLayout;
        View sendStateProgress;
        /**
         * The content view made visible by the last bind, so initView can hide it before the
         * holder is reused.
         */
        View oldVisibleView;
        TextView rightName;
        RelativeLayout rightView;
        SimpleDraweeView rightHead;
        TextView rightText;
        TextView time;
        TextView firstNewMsgNotify;
        ImageView line;
        View sendState;
        View leftAudioLayout;
        ImageView leftAudioUnread; //语音播放未读(小红点)
        ImageView audioLeftIv; //左边的播放icon
        ImageView audioRightIv; //右边的播放icon
        TextView leftAudioTime; //播放总时间
        TextView rightAudioTime; //播放总时间
        TextView isReadTv;//是否已读

        View leftFriendCard;
        SimpleDraweeView cardAvatarLeft;
        TextView cardNickNameLeft;
        TextView cardCompanyNameLeft;
        TextView cardCompanyIdentifyLeft;

        View rightFriendCard;
        SimpleDraweeView cardAvatarRight;
        TextView cardNickNameRight;
        TextView cardCompanyNameRight;
        TextView cardCompanyIdentifyRight;

        View leftImageLayout;
        SimpleDraweeView leftImageView;
        View rightImageLayout;
        SimpleDraweeView rightImageView;
        View rightLinkCard;
        View leftLinkCard;
        TextView linkCardTitleLeft;
        SimpleDraweeView linkCardImageLeft;
        TextView linkCardPriceLeft;
        TextView linkCardStoreLeft;
        TextView linkCardFactoryLeft;
        TextView linkCardTitleRight;
        SimpleDraweeView linkCardImageRight;
        TextView linkCardPriceRight;
        TextView linkCardStoreRight;
        TextView linkCardFactoryRight;
        TextView notificationTv;

        final CommonViewHolder leftHolder = new CommonViewHolder();
        final CommonViewHolder rightHolder = new CommonViewHolder();

        final QuoteMsgViewHolder leftQuoteMsgViewHolder = new QuoteMsgViewHolder();
        final QuoteMsgViewHolder rightQuoteMsgViewHolder = new QuoteMsgViewHolder();


        /**
         * Only the two side stubs and the always-present views are looked up here. Each side's
         * inner views are looked up in initLeftView or initRightView when that side first
         * inflates.
         */
        public ViewHolder(View item) {
            super(item);
            leftLayout = item.findViewById(R.id.left_layout);
            ((ViewStub) leftLayout).setOnInflateListener(new ViewStub.OnInflateListener() {

                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    leftLayout = inflated;
                    initLeftView();
                }
            });
            rightLayout = item.findViewById(R.id.right_layout);
            ((ViewStub) rightLayout).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    rightLayout = inflated;
                    initRightView();
                }
            });

            line = item.findViewById(R.id.line);
            time = item.findViewById(R.id.show_time);
            firstNewMsgNotify = item.findViewById(R.id.first_new_msg_notify);
            notificationTv = item.findViewById(R.id.notification_tv);
        }

        /**
         * Runs once, when the right stub inflates. It looks up the right-side views and sets up
         * the nested stubs for image, send state, audio, progress, friend card, link card, file
         * card and quote card.
         */
        private void initRightView() {
            isReadTv = rightLayout.findViewById(R.id.tv_unread);

            // Sets the starting visibility of the read label with the same rule handleSendMessage
            // uses, so the label stays hidden when the feature is off.
            if (friendUserGroup == 1 || loginIsWuageBusiness == 1) {//用户群为1时隐藏
                isReadTv.setVisibility(View.GONE);
            } else {
                if (isOpenReadStatus) {
                    isReadTv.setVisibility(View.VISIBLE);
                } else {
                    isReadTv.setVisibility(View.GONE);
                }
            }

            rightName = rightLayout.findViewById(R.id.right_name);
            rightView =
                    rightLayout.findViewById(R.id.right_content_layout);
            rightHead = rightLayout.findViewById(R.id.right_head);
            rightText = rightLayout.findViewById(R.id.right_text);
            // Sets the colour used while a clickable span in this text is pressed.
            rightText.setHighlightColor(
                    context.getResources().getColor(R.color.message_faq_bg));

            rightImageLayout = rightLayout.findViewById(R.id.right_image);
            ((ViewStub) rightImageLayout).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    rightImageLayout = inflated;
                    rightImageView = rightImageLayout.findViewById(R.id.right_image_view);
                }
            });

            sendState = rightLayout.findViewById(R.id.send_state);
            ((ViewStub) sendState).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    sendState = inflated;
                }
            });

            rightAudioLayout = rightLayout.findViewById(R.id.right_audio_layout);
            ((ViewStub) rightAudioLayout).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    rightAudioLayout = inflated;
                    audioRightIv = rightAudioLayout.findViewById(R.id.iv_audio_right); //装动画的
                    rightAudioTime = rightAudioLayout.findViewById(R.id.right_audio_time);
                }
            });

            sendStateProgress = rightLayout.findViewById(R.id.send_state_progress);
            ((ViewStub) sendStateProgress).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    sendStateProgress = inflated;
                }
            });

            rightFriendCard = rightLayout.findViewById(R.id.right_friend_card);
            ((ViewStub) rightFriendCard).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    rightFriendCard = inflated;
                    cardAvatarRight = rightFriendCard.findViewById(R.id.friend_card_avatar);
                    cardNickNameRight = rightFriendCard.findViewById(R.id.card_nickName);
                    cardCompanyNameRight = rightFriendCard.findViewById(R.id.card_companyName);
                    cardCompanyIdentifyRight = rightFriendCard.findViewById(R.id.card_identify);
                }
            });

            rightLinkCard = rightLayout.findViewById(R.id.right_link_card);
            ((ViewStub) rightLinkCard).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    rightLinkCard = inflated;
                    linkCardTitleRight = rightLinkCard.findViewById(R.id.link_card_title);
                    linkCardImageRight = rightLinkCard.findViewById(R.id.link_card_img);
                    linkCardPriceRight = rightLinkCard.findViewById(R.id.link_card_price);

                    linkCardStoreRight = rightLinkCard.findViewById(R.id.storehouse);
                    linkCardFactoryRight = rightLinkCard.findViewById(R.id.factory);
                }
            });
            // File and quote card stubs are set up with helpers shared with the left side, each
            // using its own holder object.
            initCommonLayout(rightHolder, rightLayout);
            initQuoteMsgLayout(rightQuoteMsgViewHolder, rightLayout);

        }

        /**
         * Runs once, when the left stub inflates, and sets up the left-side views and their nested
         * stubs the same way as initRightView.
         */
        private void initLeftView() {
            leftView = leftLayout.findViewById(R.id.left_content_layout);
            leftHead = leftLayout.findViewById(R.id.left_head);
            leftName = leftLayout.findViewById(R.id.left_name);
            leftText = leftLayout.findViewById(R.id.left_text);
            leftText.setHighlightColor(
                    context.getResources().getColor(R.color.message_faq_bg));

            leftImageLayout = leftLayout.findViewById(R.id.left_image);
            ((ViewStub) leftImageLayout).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    leftImageLayout = inflated;
                    leftImageView = leftImageLayout.findViewById(R.id.left_image_view);
                }
            });

            // The unread dot is looked up directly rather than through a stub, so it is usable as
            // soon as the left side has inflated.
            leftAudioUnread = leftLayout.findViewById(R.id.audio_unread_left); //语音播放Icon(小红点)

            leftAudioLayout = leftLayout.findViewById(R.id.left_audio_layout);
            ((ViewStub) leftAudioLayout).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    leftAudioLayout = inflated;
                    audioLeftIv = leftAudioLayout.findViewById(R.id.iv_audio_left);
                    leftAudioTime = leftAudioLayout.findViewById(R.id.left_audio_time); //语音时间
                }
            });

            leftFriendCard = leftLayout.findViewById(R.id.left_friend_card);
            ((ViewStub) leftFriendCard).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    leftFriendCard = inflated;
                    cardAvatarLeft = leftFriendCard.findViewById(R.id.friend_card_avatar);
                    cardNickNameLeft = leftFriendCard.findViewById(R.id.card_nickName);
                    cardCompanyNameLeft = leftFriendCard.findViewById(R.id.card_companyName);
                    cardCompanyIdentifyLeft = leftFriendCard.findViewById(R.id.card_identify);
                }
            });

            leftLinkCard = leftLayout.findViewById(R.id.left_link_card);
            ((ViewStub) leftLinkCard).setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    leftLinkCard = inflated;
                    linkCardTitleLeft = leftLinkCard.findViewById(R.id.link_card_title);
                    linkCardImageLeft = leftLinkCard.findViewById(R.id.link_card_img);
                    linkCardPriceLeft = leftLinkCard.findViewById(R.id.link_card_price);

                    linkCardStoreLeft = leftLinkCard.findViewById(R.id.storehouse);
                    linkCardFactoryLeft = leftLinkCard.findViewById(R.id.factory);
                }
            });
            initCommonLayout(leftHolder, leftLayout);
            initQuoteMsgLayout(leftQuoteMsgViewHolder, leftLayout);
        }

        /**
         * Finds the quote card stub in the given side layout. On inflation it fills the quote
         * holder's text fields from the inflated view.
         */
        private void initQuoteMsgLayout(final QuoteMsgViewHolder quoteMsgViewHolder,
                View quoteMsgLayout) {
            quoteMsgViewHolder.quoteMsgCard = quoteMsgLayout.findViewById(R.id.quote_message_card);
            ((ViewStub) quoteMsgViewHolder.quoteMsgCard)
                    .setOnInflateListener(new ViewStub.OnInflateListener() {
                        @Override
                        public void onInflate(ViewStub stub, View inflated) {
                            quoteMsgViewHolder.quoteMsgCard = inflated;
                            quoteMsgViewHolder.quoteMsgTitle =
                                    inflated.findViewById(R.id.quote_msg_title);
                            quoteMsgViewHolder.specialInvite =
                                    inflated.findViewById(R.id.special_invite);
                            quoteMsgViewHolder.inquireTitle =
                                    inflated.findViewById(R.id.inquire_title);
                            quoteMsgViewHolder.inquireContent =
                                    inflated.findViewById(R.id.inquire_content);
                            quoteMsgViewHolder.inquireTime =
                                    inflated.findViewById(R.id.quote_time);
                            quoteMsgViewHolder.cardBottomGuide =
                                    inflated.findViewById(R.id.card_bottom_guide);
                        }
                    });
        }

        /**
         * Finds the file card stub in the given side layout. On inflation it stores the inflated
         * layout and its icon, name and size views in the holder.
         */
        private void initCommonLayout(final CommonViewHolder commonHolder, View commonLayout) {
            commonHolder.fileLayout = commonLayout.findViewById(R.id.file_layout);
            ((ViewStub) commonHolder.fileLayout).setOnInflateListener(new ViewStub.OnInflateListener
                    () {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    commonHolder.fileLayout = inflated;
                    commonHolder.fileIcon = inflated.findViewById(R.id.file_icon);
                    commonHolder.fileName = inflated.findViewById(R.id.file_name);
                    commonHolder.fileSize = inflated.findViewById(R.id.file_size);
                }
            });
        }
    }

    /**
     * A clickable span whose click does nothing; it only removes the underline that ClickableSpan
     * would otherwise draw.
     */
    public static class TouchableSpan extends ClickableSpan {//可点击的

        @Override
        public void onClick(View widget) {
        }

        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Downloads through DownloadUtil, asking for the gif variant for GIFs and the small variant
     * otherwise, which match the two local caches checked in showImageMessage.
     */
    private void downLoadUriFromService(Message.EImageType imageType, String imageUrl,
            DownloadUtil.OnDownloadListener
                    onDownloadListener) {
        if (imageType == Message.EImageType.GIF) {
            new DownloadUtil().getSecurity(context, imageUrl, 1, "gif", onDownloadListener);
        } else {
            new DownloadUtil().getSecurity(context, imageUrl, 1, "small", onDownloadListener);
        }
    }

    /**
     * Loads a local file by its file URI. GIFs go through a Fresco controller with autoplay so
     * they animate, and other images use setImageURI.
     */
    private void showLocalImage(String path, SimpleDraweeView imageView, int width, int height,
            Message.EImageType imageType) {
        File imgFile = new File(path);
        Uri uri = Uri.fromFile(imgFile);
        if (imageType == Message.EImageType.GIF) {

            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            AbstractDraweeController controller = builder.setUri(uri).setAutoPlayAnimations(true)
                    .build();
            imageView.setController(controller);
        } else {
            imageView.setImageURI(uri);
        }
    }

    /**
     * Builds the image pager list and records where the tapped image sits in it. The cast requires
     * the context to be ChatActivity, whose conversation returns the locally stored messages of
     * type 1 that the comment below describes.
     */
    private ArrayList<PreAndDownloadImagePagerActivity.MessageInfo> getAllImageMessage(
            ClickMessagePosition messagePosition) {
        //查出当前会话的所有图片消息
        List<Message> messages = ((ChatActivity) context).getConversation()
                .loadLocalMessageWithType(context, 1);

        ArrayList<PreAndDownloadImagePagerActivity.MessageInfo> messageInfos =
                new ArrayList<PreAndDownloadImagePagerActivity.MessageInfo>();
        String currentUserId = AccountHelper.getInstance(context).getUserId();
        // Any exception ends the loop, and the entries built so far are returned.
        try {
            for (int i = 0; i < messages.size(); i++) {
                final Message message = messages.get(i);
                // Uses the same rule as onImageClick (server id, or client id when the server id
                // is 0), so the tapped image's index can be found and written into
                // messagePosition.
                final long id = message.getMsgId() == 0 ? message.getClientMsgId() :
                        message.getMsgId();
                if (messagePosition.getClientId() == id) {
                    messagePosition.setPosition(i);
                }
                boolean isDownload = false;
                // Only images sent by someone else are marked as downloadable in the pager.
                if (!message.getFrom().equals(currentUserId)) {//进入到不是自己发的消息，可以下载。
                    isDownload = true;
                }
                Message.EImageType type = message.getImageType();
                ImageInfo.EImageType imageType =
                        ImageInfo.EImageType.getImageType(type.getValue());
                PreAndDownloadImagePagerActivity.MessageInfo info =
                        new PreAndDownloadImagePagerActivity.MessageInfo(
                                message.getImagePreUrl(), isDownload, imageType, message.getSize());
                messageInfos.add(info);
            }
        } catch (Exception e) {
        }
        return messageInfos;
    }


}
