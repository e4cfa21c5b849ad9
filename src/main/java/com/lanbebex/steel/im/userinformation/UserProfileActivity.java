/*
 * Shows one member's profile (name, avatar, company details and verification marks) and lets the
 * viewer chat, call, add or delete the contact, or send the profile as a card. On create or new
 * intent it reads the member id and binds views. It then draws any locally cached contact at once
 * and fetches fresh data through the contact manager to redraw. The isFirstShowView flag decides
 * whether that fetch shows a progress dialog and builds the full layout, or only refreshes the
 * marks. A relationship-change listener, registered after each load and removed on new intent and
 * on destroy, switches the add-friend and call buttons.
 */
package com.lanbebex.steel.im.userinformation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.imcore.conversation.YWMessageChannel;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.choosereceiver.ChooseReceiverActivity;
import com.lanbebex.steel.im.choosereceiver.SendTransmitMessageUtils;
import com.lanbebex.steel.im.contact.AddContactVerifyActivity;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.Constants;
import com.lanbebex.steel.im.utils.DialogHelper;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.widget.CommenTwoTextCard;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UrlUtils;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.photoalbum.ImageViewerActivity;
import com.lanbebex.steel.view.SupplierMarksView;

import retrofit2.Call;

/**
 * 好友资料页面
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; the value under FROM is later compared with fromChat to pick what happens
     * after a successful delete.
     */
    public static final String FROM = "from_context";
    public static final String MEMBER_ID = "member_id";
    /**
     * When FROM carries this value, a successful delete opens MainActivity instead of just
     * finishing this screen.
     */
    public static final String fromChat = "ChatActivity";
    /**
     * Request codes that onActivityResult uses to tell returning results apart.
     */
    private static final int REMARKS_REQUEST_CODE = 1000;
    private static final int SEND_FRIEND_CARD_REQUEST_CODE = 2000;
    private Titlebar titleBar;
    private SimpleDraweeView headIv;
    private TextView nameTv, nickNameTv, companyNameTv, noIdentificationTv;
    private CommenTwoTextCard companyType, companyTrade, companyGoods, companyAddress;
    private TextView btnCall, btnAddFriend, retryTv, btnChat;
    private LinearLayout exceptionLl, companyMsgLl;
    private Contact mFriendInfo;
    /**
     * Values kept from the last drawn contact; avatarPathCard, nick and companyNameCard, together
     * with memberId and identity, are what sendFriendCard packs into the card message.
     */
    private String memberId, remarksName, nick, avatarPathCard, companyNameCard;
    //判断是从哪个activity跳转过来的
    public String fromContext;
    //是否是第一次加载信息
    private boolean isFirstShowView;
    private DialogHelper dialogHelper;
    /**
     * Each stub is inflated lazily, and its matching View field stays null until then; the null
     * checks on those fields are what keep every stub from being inflated twice.
     */
    private ViewStub friendContactViewStub, companyMsgViewStub, updateRemarkNameViewStub;
    private View friendContactView, companyMsgView, updateRemarkNameView;
    private ScrollView scrollView;
    private LinearLayout.LayoutParams layoutParams;
    private SupplierMarksView companyIdentify;

    /**
     * Bound to the main looper so showAddOrCall can change button visibility on the UI thread
     * whatever thread the relationship callbacks arrive on.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private String loginUserId;
    /**
     * Verification level last read by showIdentityView; sendFriendCard puts it into the card as a
     * string.
     */
    private int identity;
    private ContactManager contactManager;
    /**
     * Kept so the same listener instance can be unregistered in onNewIntent and onDestroy.
     */
    private ContactManager.IRelationShipChanged iRelationShipChanged;
    private ConversationManager conversationManager;
    /**
     * Replaced each time showBottomDialog runs; the cancel, send-card and delete handlers all
     * close the most recent one.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    protected void handleTitleBarEvent(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loginUserId must be set before loadUserInfo, because showUserMessage and the fetch
        // callback compare memberId with it; initView must run before the listener is registered,
        // since it is what assigns contactManager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        Intent intent = getIntent();
        memberId = intent.getStringExtra(MEMBER_ID);
        fromContext = intent.getStringExtra(FROM);
        loginUserId = AccountHelper.getInstance(this).getUserId();
        initView();
        loadUserInfo();
        registerRelationShipChangeListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this instance for another member: initView resets isFirstShowView to true so the
        // new member gets the full layout and progress dialog.
        super.onNewIntent(intent);
        memberId = intent.getStringExtra(MEMBER_ID);
        fromContext = intent.getStringExtra(FROM);
        if (iRelationShipChanged != null) {
            // Drops the previous load's listener before a new one is registered below, so this
            // activity keeps only one listener in the contact manager.
            contactManager.unregisterRelationShipChangeListener(iRelationShipChanged);
        }
        initView();
        loadUserInfo();
        registerRelationShipChangeListener();
    }

    private void registerRelationShipChangeListener() {
        // A new listener object is built on every call; agreed, delete and deleteFromOther re-run
        // showAddOrCall whatever member id the event names, while received and agreedFromOther do
        // nothing.
        iRelationShipChanged = new ContactManager.IRelationShipChanged() {
            @Override
            public void agreed(String memberId) {
                showAddOrCall();
            }

            @Override
            public void received(String memberId, String applyContent) {

            }

            @Override
            public void delete(String memberId) {
                showAddOrCall();
            }

            @Override
            public void deleteFromOther(String memberId) {
                showAddOrCall();
            }

            @Override
            public void agreedFromOther(String memberId) {

            }
        };
        contactManager.registerRelationShipChangeListener(iRelationShipChanged);
    }

    /**
     * Looks up managers and views and resets isFirstShowView to true, so the next loadUserInfo
     * treats the page as not yet drawn unless the cache supplies a phone number.
     */
    private void initView() {
        conversationManager = IMAccount.getInstance().getConversationManager();
        contactManager = IMAccount.getInstance().getContactManager();
        isFirstShowView = true;
        titleBar = (Titlebar) findViewById(R.id.title_bar);
        titleBar.setTilteTextSize(18);
        titleBar.setTitleTextColor(R.color.title_text);
        titleBar.setTitle(getResources().getString(R.string.detail_info));
        headIv = (SimpleDraweeView) findViewById(R.id.head);
        headIv.setOnClickListener(this);
        nameTv = (TextView) findViewById(R.id.name);
        nickNameTv = (TextView) findViewById(R.id.nickName);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        exceptionLl = (LinearLayout) findViewById(R.id.ll_exception);
        retryTv = (TextView) findViewById(R.id.retry);
        retryTv.setOnClickListener(this);
        dialogHelper = new DialogHelper(this);
        friendContactViewStub = (ViewStub) findViewById(R.id.friend_contact);
        updateRemarkNameViewStub = (ViewStub) findViewById(R.id.update_remark_name);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, not density-independent units.
        layoutParams.setMargins(8, 0, 0, 8);
    }

    /**
     * 显示底部对话框
     */
    private void showBottomDialog() {
        // Builds a fresh sheet each time; the delete option appears only when the contact manager
        // reports the member as a friend, and all three options are routed to this activity's
        // onClick.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.userprofile_bottom_dialog);
        View sendFriendCard = bottomSheetDialog.findViewById(R.id.send_friend_card);
        View cancel = bottomSheetDialog.findViewById(R.id.cancel);
        View deleteFriend = bottomSheetDialog.findViewById(R.id.delete_friend);
        if (!contactManager.isFriend(memberId)) {
            deleteFriend.setVisibility(View.GONE);
        } else {
            deleteFriend.setVisibility(View.VISIBLE);
        }
        cancel.setOnClickListener(this);
        sendFriendCard.setOnClickListener(this);
        deleteFriend.setOnClickListener(this);
        bottomSheetDialog.show();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // An empty or null memberId skips both the cache read and the network fetch, leaving the
        // layout as inflated.
        if (!TextUtils.isEmpty(memberId)) {
            mFriendInfo = contactManager.loadInfo(memberId);
            // A cached contact with no phone number counts as not loaded, so the progress dialog
            // and full layout wait for the fetch; with a phone, the cached data is drawn now and
            // the flag is cleared so the fetch later only refreshes identity marks.
            if (mFriendInfo == null) {
                isFirstShowView = true;
            } else if (TextUtils.isEmpty(mFriendInfo.getPhone())) {
                isFirstShowView = true;
            } else {
                showUserInfo(mFriendInfo);
                isFirstShowView = false;
            }
            // The fetch always runs, even when cached data was already drawn.
            loadUserInfoWithDialog();
        }
    }

    /**
     * 初始化添加好友或者打电话控件
     */
    private void initFriendContact() {
        // Inflates the stub only the first time; the buttons are looked up and given this activity
        // as click listener on every call, so repeat calls just rebind the same handler.
        if (null == friendContactView) {
            friendContactView = friendContactViewStub.inflate();
        }
        btnCall = (TextView) findViewById(R.id.btn_call);
        btnAddFriend = (TextView) findViewById(R.id.btn_add_friend);
        btnChat = (TextView) findViewById(R.id.btn_chat);
        btnCall.setOnClickListener(this);
        btnAddFriend.setOnClickListener(this);
        btnChat.setOnClickListener(this);
    }

    /**
     * 根据memberId获取好友对话框信息
     */
    private void loadUserInfoWithDialog() {
        // The progress dialog appears only while nothing has been drawn; the retry button also
        // lands here with the flag still true.
        if (isFirstShowView) {
            dialogHelper.showProgressDialog(true, "加载中");
        }
        contactManager.getUserInfo(memberId, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // The callback can arrive after the screen is closing; returning early keeps it
                // from touching views or the dialog.
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                dialogHelper.dismissProgressDialog();
                // Only a non-empty result whose first element is a Contact is used; anything else
                // just dismisses the dialog and leaves the page as it was.
                if (null != result && result.length > 0 && result[0] instanceof Contact) {
                    Contact info = (Contact) result[0];

                    mFriendInfo = info;
                    // Writing the fresh contact back to the local store lets the next loadUserInfo
                    // draw it from cache.
                    contactManager.updateUserInfo(mFriendInfo);
                    //需要根据本地聊天会话信息当前聊天者info
                    String displayName = info.getShowName();
                    String avatarPath = info.getAvatarUrl();
                    // The conversation with oneself is left alone; for anyone else the
                    // conversation id is derived from both user ids.
                    if (!loginUserId.equals(memberId)) {
                        String conversationId = Conversation.generateConversionId(loginUserId, memberId);
                        Conversation conversation = conversationManager.getConversationById(conversationId);
                        ConversationModel conversationModel = conversation.getConversationModel();
                        // If the conversation has a last message, its stored name and avatar are
                        // replaced when the fetched values are non-empty and differ, e.g. stored
                        // "A" and fetched "B" becomes "B", then saved; a conversation with no
                        // messages is deleted instead.
                        if (conversationModel.getLastMessage() != null) {
                            String avatar = conversationModel.getAvatar();
                            String oldName = conversationModel.getDisplayName();
                            if (!TextUtils.isEmpty(displayName) && !displayName.equals(oldName)) {
                                conversationModel.setDisplayName(displayName);
                            }
                            if (!TextUtils.isEmpty(avatarPath) && !avatarPath.equals(avatar)) {
                                conversationModel.setAvatar(avatarPath);
                            }
                            //更新聊天会话信息
                            conversationManager.updateConversationDb(conversation);
                        } else {
                            conversationManager.deleteConversation(conversation);
                            //不需要在聊天界面显示了
                        }
                    }
                    // showUserInfo picks between a full redraw and a marks-only refresh.
                    showUserInfo(mFriendInfo);
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                dialogHelper.dismissProgressDialog();
                // Only error code 401 shows the retry panel; any other error just closes the
                // dialog and keeps what is already shown.
                if (errorCode == 401) {
                    showFailInfo();
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 显示TA的信息
     *
     * @param userInfo
     */
    private void showUserInfo(Contact userInfo) {
        // On the first display the whole layout is built; otherwise only the identity marks are
        // refreshed, and only once the company section exists. The network path never clears the
        // flag, so with no usable cache every successful fetch, retry included, rebuilds the full
        // layout.
        if (isFirstShowView) {
            showUserMessage(userInfo);
        } else if (companyIdentify != null) {
            showIdentityView(userInfo);
        }
    }

    /**
     * 载入失败，显示重试
     */
    private void showFailInfo() {
        // The retry panel appears only when nothing has been drawn yet; otherwise the cached data
        // stays on screen.
        if (isFirstShowView) {
            exceptionLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 正常显示界面
     */
    private void showUserMessage(Contact userInfo) {
        scrollView.setVisibility(View.VISIBLE);
        exceptionLl.setVisibility(View.GONE);
        showNameAndAvatar(userInfo);

        // Service accounts get name and avatar only: no company section, action buttons or "more"
        // menu, so btnCall stays null and showAddOrCall does nothing for them.
        if (userInfo.isService())
            return;

        // The company stub is inflated once, but its child views are looked up again on every
        // call.
        companyMsgViewStub = (ViewStub) findViewById(R.id.vs_company_msg);
        if (null == companyMsgView) {
            companyMsgView = companyMsgViewStub.inflate();
        }
        companyNameTv = (TextView) companyMsgView.findViewById(R.id.company_name);
        companyType = (CommenTwoTextCard) companyMsgView.findViewById(R.id.company_type);
        companyTrade = (CommenTwoTextCard) companyMsgView.findViewById(R.id.company_trade);
        companyGoods = (CommenTwoTextCard) companyMsgView.findViewById(R.id.company_goods);
        companyAddress = (CommenTwoTextCard) companyMsgView.findViewById(R.id.company_local);
        companyMsgLl = (LinearLayout) companyMsgView.findViewById(R.id.ll_company_msg);
        companyIdentify = (SupplierMarksView) companyMsgView.findViewById(R.id.company_identify);
        noIdentificationTv = (TextView) companyMsgView.findViewById(R.id.tv_no_identification);

        String entType = userInfo.getEntType();
        companyType.updateView(getResources().getString(R.string.company_type), entType);
        String mainIndustry = userInfo.getMainIndustry();
        companyTrade.updateView(getResources().getString(R.string.company_main_industry), mainIndustry);
        String mainProductName = userInfo.getMainPaoductsName();
        companyGoods.updateView(getResources().getString(R.string.company_main_product), mainProductName);
        String address = userInfo.getAddress();
        companyAddress.updateView(getResources().getString(R.string.company_address), address);
        // Other members get the action buttons, remark row and "more" menu; one's own profile
        // hides any that were inflated earlier and clears the title bar's right text.
        if (!memberId.equals(loginUserId)) {
            initFriendContact();
            if (updateRemarkNameView == null) {
                updateRemarkNameView = updateRemarkNameViewStub.inflate();
            }

            titleBar.setTitleRightText(getString(R.string.more));
            titleBar.setRightTextColor(R.color.head_text_color);
            titleBar.setRightClickListener(new Titlebar.TitleClick() {
                @Override
                public void titleClick() {
                    showBottomDialog();
                }
            });
            showAddOrCall();
        } else {
            if (updateRemarkNameView != null) {
                updateRemarkNameView.setVisibility(View.GONE);
            }
            if (friendContactView != null) {
                friendContactView.setVisibility(View.GONE);
            }
            titleBar.setTitleRightText("");
        }

        companyMsgLl.setVisibility(View.VISIBLE);
        String companyName = userInfo.getCompanyName();
        companyNameCard = companyName;
        // Needs companyIdentify, which is bound a few lines above.
        showIdentityView(userInfo);

        if (!TextUtils.isEmpty(companyName)) {
            companyNameTv.setText(companyName);
        } else {
            companyNameTv.setText(getResources().getString(R.string.tv_not_filled));
        }
    }

    /**
     * 展示认证信息
     *
     * @param userInfo
     */
    private void showIdentityView(Contact userInfo) {
        // Partner flags (a field equal to 1) take precedence: if any is set, partner marks with
        // year and level are shown. Otherwise identity 0, 1 or 2 picks a tag text and colours, and
        // any other value leaves the view untouched. Example: all three flags 0 and identity 2
        // gives the "认证买家" tag.
        identity = userInfo.getIdentity();
        boolean isSteelPartner = userInfo.getSteelPartner() == 1 ? true : false;
        boolean isBrandPartner = userInfo.getPinpaiPartner() == 1 ? true : false;
        boolean isDigitalLeader = userInfo.getDigitalLeader() == 1 ? true : false;

        if (isBrandPartner || isSteelPartner || isDigitalLeader) {
            companyIdentify.setPartnerMarkWithLeading(isDigitalLeader, isSteelPartner, isBrandPartner, userInfo.getPartnerYear(), userInfo.getSellerPartnerLevel());
        } else {
            if (identity == 0) {
                companyIdentify.setIdentityTag("未认证", getResources().getColor(R.color.white), getResources().getColor(R.color.task_color_gray));
            } else if (1 == identity) {
                companyIdentify.setIdentityTag("认证商家", getResources().getColor(R.color.color_grab_right_title), getResources().getColor(R.color.color_grab_title_bg));
            } else if (2 == identity) {
                companyIdentify.setIdentityTag("认证买家", getResources().getColor(R.color.color_grab_right_title), getResources().getColor(R.color.color_grab_title_bg));
            }
        }
    }

    /**
     * 添加好友 或者 打电话
     */
    private void showAddOrCall() {
        // Posts to the UI thread. The buttons are null until initFriendContact has run, so an
        // early event does nothing. A friend gets the call button and remark row; anyone else gets
        // the add button with the remark row hidden. The chat button is never changed here.
        if (!memberId.equals(loginUserId)) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (btnCall == null || btnAddFriend == null) {
                        return;
                    }
                    if (contactManager.isFriend(memberId)) {
                        if (updateRemarkNameView != null) {
                            updateRemarkNameView.setVisibility(View.VISIBLE);
                        }
                        btnCall.setVisibility(View.VISIBLE);
                        btnAddFriend.setVisibility(View.GONE);
                    } else {
                        btnCall.setVisibility(View.GONE);
                        btnAddFriend.setVisibility(View.VISIBLE);
                        if (updateRemarkNameView != null) {
                            updateRemarkNameView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示姓名和头像，个人信息部分
     *
     * @param userInfo
     */
    private void showNameAndAvatar(Contact userInfo) {
        // The remark name, when set, takes the headline and moves the nick to a second line after
        // the R.string.nick label. Example: remark "Lee" and nick "lee88" give "Lee" above label
        // plus "lee88". Without a remark, the nick is the headline and the second line is hidden.
        String avatarPath = UrlUtils.getResizeAvatarPath(userInfo.getAvatarUrl());
        avatarPathCard = avatarPath;
        remarksName = userInfo.getRemarksName();
        nick = getNickName(userInfo);
        if (TextUtils.isEmpty(remarksName)) {
            nameTv.setText(nick);
            nickNameTv.setVisibility(View.GONE);
        } else {
            nickNameTv.setVisibility(View.VISIBLE);
            nameTv.setText(remarksName);
            nickNameTv.setText(getString(R.string.nick) + nick);
        }
        if (TextUtils.isEmpty(avatarPath)) {
            // An empty avatar falls back to a fixed resource URI built on Constants.BASE_URI.
            headIv.setImageURI(Constants.BASE_URI + "2131558454");
        } else {
            headIv.setImageURI(avatarPath);
        }
    }

    /**
     * 获享昵称
     *
     * @param userInfo
     * @return
     */
    private String getNickName(Contact userInfo) {
        // Returns the first non-empty of nick name, login name, phone and display name, falling
        // back to memberId; e.g. empty nick and login "abc" gives "abc".
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            return userInfo.getNickName();
        } else if (!TextUtils.isEmpty(userInfo.getLoginName())) {
            return userInfo.getLoginName();
        } else if (!TextUtils.isEmpty(userInfo.getPhone())) {
            return userInfo.getPhone();
        } else if (!TextUtils.isEmpty(userInfo.getDisplayName())) {
            return userInfo.getDisplayName();
        }

        return memberId;
    }

    /**
     * 获取2级公司名字
     *
     * @param company
     * @param str
     * @param blackColor
     */
    private void setCompanyName(String company, int str, int blackColor) {
        // The colour span runs from company.length() to the end of the formatted text, so it only
        // marks the right part when the format string places the company at its very start. The
        // font from the asset file applies to the whole TextView.
        String format = String.format(getResources().getString(str), company);
        SpannableString sCompanyName = new SpannableString(format);
        sCompanyName.setSpan(new ForegroundColorSpan(getResources().getColor(blackColor)), company.length(), sCompanyName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        companyNameTv.setText(sCompanyName);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        companyNameTv.setTypeface(typeface);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the page buttons, the remark row and the bottom-sheet options.
        switch (v.getId()) {
            case R.id.retry:
                // Retry goes straight to the network fetch without re-reading the cache.
                loadUserInfoWithDialog();
                break;
            case R.id.btn_add_friend:
                TrackUtil.addFriendUserProfile();
                //跳转到申请添加好友界面
                AddContactVerifyActivity.startContactVerifyActivity(this, memberId);
                break;
            case R.id.btn_call:
                showTakePhoneDialog();
                break;
            case R.id.head:
                // Opens the image viewer in show-only mode; the Account carries the logged-in
                // user's id but the viewed member's avatar.
                Intent intent = new Intent(this, ImageViewerActivity.class);
                if (mFriendInfo != null) {
                    AccountHelper.Account account = new AccountHelper.Account(AccountHelper.getInstance(getApplication()).getUserId());
                    String avatar = mFriendInfo.getAvatarPath();
                    // Cuts everything from the last "/" off a resized avatar URL, e.g.
                    // "a/b.png/resize,m_fixed,w_80" becomes "a/b.png".
                    if (!TextUtils.isEmpty(avatar) && avatar.contains("resize,m_fixed")) {
                        int dex = avatar.lastIndexOf("/");
                        avatar = avatar.substring(0, dex);
                    }
                    account.setAvatarUrl(avatar);
                    intent.putExtra("user_info", account);
                }
                if ("4ltrz1jr".equals(memberId)) {   //是小管家
                    intent.putExtra("member_id", memberId);
                }
                intent.putExtra("func", ImageViewerActivity.EFunc.JUSTSHOW.toString());
                startActivity(intent);
                break;
            case R.id.send_friend_card:
                //发送名片
                sendFriendCard();
                break;
            case R.id.delete_friend:
                TrackUtil.deleteFriendUserProfile();
                deleteFriend();
                break;
            case R.id.update_note_name:
                TrackUtil.clickUserProfileChangeRemark();
                changeRemarksName();
                break;
            case R.id.cancel:
                bottomSheetDialog.cancel();
                break;
            case R.id.btn_chat:
                // For this fixed id, chat opens with a fixed title whether or not the contact has
                // loaded; for anyone else, nothing happens until mFriendInfo is set.
                if (memberId.equals("4ltrz1jr")) {//智能客服
                    ChatActivity.startToChatActivity(this, "4ltrz1jr", "业务咨询");//小管家回话
                } else if (null != mFriendInfo) {
                    //跳转到聊天界面
                    ChatActivity.startToChatActivity(this, mFriendInfo.getMemberId(), mFriendInfo.getShowName());
                }
                break;
        }

    }

    /**
     * The number comes from a string resource for the fixed id and from the contact's phone
     * otherwise. Confirming asks for CALL_PHONE and dials on grant; a denial, or a
     * SecurityException while dialing, shows the permission reminder instead.
     */
    private void showTakePhoneDialog() {
        CommonDialogUtils commonDialogUtils = new CommonDialogUtils(this);
        commonDialogUtils.setShowMessage(false);
        commonDialogUtils.setOkText(getString(R.string.take_call));
        String phoneNum;
        if (memberId.equals("4ltrz1jr"))
            phoneNum = getString(R.string.services_number);
        else
            phoneNum = mFriendInfo.getPhone();
        // Final copy so the anonymous listeners below can capture the number.
        final String s = phoneNum;
        commonDialogUtils.showDialog(phoneNum, "", new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                WuageSecurityManager.getInstance().requestPermission(UserProfileActivity.this, Manifest.permission.CALL_PHONE, new WuageSecurityManager.RequestPermissionCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        try {
                            call(s);
                        } catch (SecurityException e) {
                            WuageSecurityManager.getInstance().showRemindDialog(UserProfileActivity.this, Manifest.permission.CALL_PHONE, null);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        WuageSecurityManager.getInstance().showRemindDialog(UserProfileActivity.this, Manifest.permission.CALL_PHONE, null);
                    }
                });
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    private void changeRemarksName() {
    }

    /**
     * 打电话
     *
     * @param phone
     */
    private void call(String phone) {
        // The tracking event is logged even when the number turns out empty.
        TrackUtil.phoneCallUserProfile();

        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent();
            // ACTION_CALL dials directly rather than opening the dialer, which is why the
            // CALL_PHONE permission is requested first; an empty number shows a toast instead.
            intent.setAction("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.call_detail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送名片
     */
    private void sendFriendCard() {
        TrackUtil.sendFriendCard();

        // Closes the sheet and builds the card from the values saved by the last draw. The message
        // is serialised to JSON and handed to the receiver picker, whose answer returns to
        // onActivityResult under SEND_FRIEND_CARD_REQUEST_CODE.
        bottomSheetDialog.cancel();
        Message friendCardMessage = (Message) YWMessageChannel.createCardMessage(avatarPathCard,nick,companyNameCard,memberId,String.valueOf(identity));
        ChooseReceiverActivity.startToChooseReceiverActivity(this, GsonUtils.getDefaultGson().toJson(friendCardMessage), SEND_FRIEND_CARD_REQUEST_CODE);
    }

    /**
     * 删除好友
     */
    public void deleteFriend() {
        // Asks for confirmation, then calls the server with the login key and memberId. Success
        // ends the local friendship, clears and saves the remark name, and then leaves the screen.
        // Failure runs the base class handling and only closes the progress dialog.
        CommonDialogUtils dialog = new CommonDialogUtils(this);
        dialog.setShowTitle(false);
        dialog.showDialog("", getString(R.string.delete_hint) + mFriendInfo.getShowName() + getString(R.string.send_card_end), new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                bottomSheetDialog.cancel();
                dialogHelper.showProgressDialog(true, "");
                ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
                Call<BaseModelIM<String>> baseModelIMCall = imNetService.deleteFriend(NetConfig.DELETE_FRIEND_URL, AccountHelper.getInstance(UserProfileActivity.this).getAppLoginKey(), memberId);
                baseModelIMCall.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
                    @Override
                    public void onSuccess(String body) {
                        if (isFinishing() || isActivityDestroyed()) {
                            return;
                        }
                        dialogHelper.dismissProgressDialog();
                        ToastUtil.showToast(UserProfileActivity.this, getString(R.string.delete_sucess));
                        contactManager.relieveFriendShip(memberId);
                        mFriendInfo.setRemarksName("");
                        contactManager.updateUserInfo(mFriendInfo);
                        // Opened from chat, the user is sent to MainActivity; from anywhere else,
                        // including startToUserProfileActivity, which sets no FROM, the screen
                        // simply finishes.
                        if (!TextUtils.isEmpty(fromContext) && fromContext.equals(fromChat)) {
                            Intent intent = new Intent(UserProfileActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String failReason, String body) {
                        super.onFail(failReason, body);
                        if (isFinishing() || isActivityDestroyed()) {
                            return;
                        }
                        dialogHelper.dismissProgressDialog();
                    }
                });
            }

            @Override
            public void cancelClick() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, as is any result without data.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REMARKS_REQUEST_CODE:
                if (data != null) {
                    // A remark result only updates the header; it does not save the contact.
                    mFriendInfo.setRemarksName(data.getStringExtra("remarksName"));
                    showNameAndAvatar(mFriendInfo);
                }
                break;
            case SEND_FRIEND_CARD_REQUEST_CODE:
                if (data != null) {
                    String sendMemberId = data.getStringExtra("result_memberId");
                    String messageString = data.getStringExtra("message_info");
                    // Forwards the serialised card and the chosen receiver id for sending.
                    SendTransmitMessageUtils.sendTransmitMessage(messageString,sendMemberId,this);
                }
                break;


            default:
                break;
        }
    }

    /**
     * Sets only MEMBER_ID, so fromContext is null and a later delete just finishes the screen.
     */
    public static void startToUserProfileActivity(Context context, String memberId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(UserProfileActivity.MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the contact manager from calling back into a destroyed
        // activity.
        if (iRelationShipChanged != null) {
            contactManager.unregisterRelationShipChangeListener(iRelationShipChanged);
        }
    }
}
