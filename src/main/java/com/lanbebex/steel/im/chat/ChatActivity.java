/*
 * Runs a chat screen on top of an IM conversation object. It finds the conversation for the
 * logged-in user and the friend id from the intent, shares that conversation's message list with
 * the list adapter, and pages older history from the server as the user pulls down. Outgoing text,
 * audio, image and goods card messages each go through sendMessage. MessageCallBack and
 * ConversationListener bring incoming messages, send-state updates and read receipts back into the
 * same list on the UI thread. A reference count on the conversation, taken in initData and given
 * back in releaseConversation, decides when its list and listeners are cleared; onNewIntent
 * switches to a new friend in place.
 */
package com.lanbebex.steel.im.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.constant.WXType;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.channel.service.DataNetworkManager;
import com.lanbebex.imcore.channel.service.ISysListener;
import com.lanbebex.imcore.conversation.YWConversationDraft;
import com.lanbebex.imcore.conversation.YWMessageChannel;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.conversation.ConversationDraft;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.MessageReadModel;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.util.FriendInfoDataUtils;
import com.lanbebex.steel.R;
import com.lanbebex.steel.hrd.goods.ChatSendMessagePresenter;
import com.lanbebex.steel.hrd.goods.model.EvaluateQueryModel;
import com.lanbebex.steel.hrd.ordermanager.model.HrdOrderCardInfo;
import com.lanbebex.steel.im.chat.Utils.ChatSpecialHandler;
import com.lanbebex.steel.im.chat.adapter.BaseMessageAdapter;
import com.lanbebex.steel.im.chat.adapter.ChatMessageAdapter;
import com.lanbebex.steel.im.chat.adapter.SystemMessageAdapter;
import com.lanbebex.steel.im.chat.view.ChatEvaluateView;
import com.lanbebex.steel.im.choosereceiver.SendTransmitMessageUtils;
import com.lanbebex.steel.im.login.LoginOutUtils;
import com.lanbebex.steel.im.media.VoicePlayClickListener;
import com.lanbebex.steel.im.model.GoodsCardMsgModel;
import com.lanbebex.steel.im.model.HintMsgQuestion;
import com.lanbebex.steel.im.model.HrdMessageTriggerInfo;
import com.lanbebex.steel.im.model.UserCompany;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.Constants;
import com.lanbebex.steel.im.utils.KeyBoardUtil;
import com.lanbebex.steel.im.utils.Smileyutils.IMSmileCache;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.im.widget.ChattingRecordBar;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.CallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.Utils;
import com.lanbebex.steel.libutils.utils.WuageDialog;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;
import com.lanbebex.steel.photoalbum.presenter.PhotoInfosManager;
import com.lanbebex.steel.utils.SPConstants;
import com.lanbebex.steel.v2.model.UploadFileModel;
import com.lanbebex.steel.v2.utils.PictureSelectorUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

/**
 * The activity acts as its own click, touch, resend, back and ChatViewModle handler, so the input
 * menu, the adapter and the title bar call straight back into these methods.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ChatMessageAdapter.reSendMsgClickListener, Titlebar.BackClickListener, ChatViewModle {



    /**
     * Intent extra keys read by initData. getStartIntent writes all of them except
     * EXTRA_GOODS_MESSAGE_MODEL, which is read as a JSON string and parsed with Gson into
     * GoodsCardMsgModel.
     */
    public static final String COMPANY_NAME = "companyName";
    public static final String FRIEND_ID = "friendId";
    public static final String DISPLAY_NAME = "displayName";
    public static final String EXTRA_GOODS_MESSAGE_MODEL = "extra_goods_msg_model";
    public static final String HRD_ORDER_CARD_INFO = "hrd_order_card_info";
    public static final String IS_SEND_TIMING_MSG = "isSendTimingMsg";
    public static final String IS_GROUP = "isGroup";

    /**
     * Timeout value passed to conversation.sendMessage with every outgoing message.
     */
    private static final long TIMEOUT = 6000L;

    /**
     * GOTO上次未读按钮标签
     */
    private TextView goToNewMsgTv;

    private Titlebar titlebar;

    /**
     * 消息列表
     */
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter lradapter;
    /**
     * Public static, so it is shared by every instance. onResume sets it to this chat's friendId
     * and onPause resets it to the empty string, so it names the friend of the chat in front, or
     * is empty when none is.
     */
    public static String currentTargetId = "";
    private ChatBottomInputMenu chatBottomInputMenu;
    private com.lanbebex.steel.im.chat.ChatPrimaryMenu chatPrimaryMenu;
    private View emptyView;

    public static final int REQUEST_CODE_TRANSMIT = 1000;
    private static final int SEND_IMAGE_REQUEST_CODE = 5;
    public RelativeLayout root;
    private RelativeLayout noLoginHint;

    private InputMethodManager inputMethodManager;
    private LinearLayoutManager linearLayoutManager;

    /**
     * 语音输入相关
     */
    private ViewStub recordingContainer;
    private ChattingRecordBar recordBar;

    /**
     * Set once the login-user request and the friend profile request have each finished, whether
     * they succeeded or failed. The report button and the offline hint in notWuageBusinessHandle
     * need both flags to be true.
     */
    private boolean getLoginInfoComplete;
    private boolean getFriendInfoComplete;
    /**
     * Guards so the offline hint message and the report button are each added only once. initData
     * and a reconnect reload reset the hint flag; nothing resets the report flag.
     */
    private boolean isAlreadyAddOfflineMsg;
    private boolean isAlreadyAddReportView;
    private String[] offlineKeyWords = {"账号", "卡号", "打款", "汇款", "付款", "付钱", "银行卡", "多少钱", "价格", "交易",
            "订单", "合同", "账户", "含税", "运费", "发票", "公户", "便宜", "优惠", "微信", "qq", "手机号"};
    /**
     * Unread count read from the conversation in initData. It sizes the first page and drives the
     * jump-to-unread label, and it is zeroed once the user jumps to or scrolls past the unread
     * block.
     */
    private int unReadCount = 0;
    private HrdOrderCardInfo hrdOrderCardInfo;
    /**
     * False until the first send after initData. doAfterSendMessage flips it, so the demand
     * trigger is reported at most once per intent.
     */
    private boolean isFirstMessage = false;
    private GoodsCardMsgModel goodsCardMsgModel;
    /**
     * Set after the goods card has been sent, so later page loads do not send it again.
     */
    private boolean isAlreadySendGoodsCardMsg;

    private SharePrefManager sharePrefManager;
    /**
     * Preference key for the measured keyboard height in pixels. The global layout listener writes
     * it and getKeyBoardHeight reads it.
     */
    String SP_KEY_SOFT_INPUT_HEIGHT = "softInputHeight";

    private String loginId = "";
    private String friendId = "";
    private Conversation conversation;
    private BaseMessageAdapter messageAdapter;
    private boolean isSendTimingMsg;
    /**
     * initData replaces this with the conversation's own message list, so the adapters,
     * MessageItemClickListener and the conversation all read and write one list object. Its first
     * element gives loadServerMessage the paging timestamp. refreshAdapter(Message) treats the
     * last element as the newest one shown.
     */
    private List<Message> list = new ArrayList<>();
    /**
     * Hint keywords from the last successful fetch. connectListener checks whether it is empty to
     * decide whether to fetch them again.
     */
    private List<String> keyWordsList = new ArrayList<>();

    private ImageView evaluateIv;
    private View guideContainer;
    private View guideOk;


    /**
     * Message code that mHandler turns into finish(); hindSoftInputAndFinish uses it for a delayed
     * close.
     */
    private static final int ACTIVITY_FINISH_WHAT = 3;

    /**
     * 会话对方的显示名称
     */
    private String displayName = "";
    private BottomSheetDialog bottomSheetDialog;
    private boolean isGroup;


    /**
     * Page size for the next loadServerMessage call. initData raises it to the unread count when
     * that count is between 21 and 99, and every successful load sets it back to 20. Example: 45
     * unread loads 45 messages first, then pages of 20.
     */
    private int requestPageCount = 20;
    /**
     * Pages loaded since the last reset. It is 0 until the first load succeeds, which lets the
     * jump-label check and initAdapter's scroll choice tell the first page from older ones.
     */
    private int pageCount = 0;
    private String companyName;
    /**
     * A friendUserGroup of 1 keeps the official title icon, and 2 selects the system adapter and
     * hides the input. The two business flags are 1 when that side counts as business, which is
     * what isWuageBusiness tests.
     */
    private int friendUserGroup;
    private int loginIsWuageBusiness;
    private int friendIsWuageBusiness;

    /**
     * 记录已关闭未登录提示的好友ID
     */
    public static final Set<String> loginHintAlreadyClose = new HashSet<>();
    private ChatEvaluateView chatEvaluateView;
    private EvaluateQueryModel evaluateQueryModel;
    /**
     * Becomes true once the server says the evaluation icon should not show, or that the chat is
     * already evaluated. From then on later sends and receives stop querying the evaluation.
     */
    private boolean noDisplayEvaluate;
    /**
     * Handler on the thread that creates the activity. It reacts only to ACTIVITY_FINISH_WHAT.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == ACTIVITY_FINISH_WHAT) {
                finish();
            }
        }
    };


    /**
     * An empty login id logs the user out and closes the screen before anything else is set up;
     * onDestroy relies on this to skip cleanup. Every view, the preference manager and the special
     * handler are looked up first, because initData and initView use them straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        loginId = AccountHelper.getInstance(this).getUserId();
        if (TextUtils.isEmpty(loginId)) {
            LoginOutUtils loginOutUtils = new LoginOutUtils();
            loginOutUtils.loginOut(2, this, "登录ID为空");
            finish();
            return;
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        goToNewMsgTv = findViewById(R.id.goto_new_msgs_top_tv);
        goToNewMsgTv.setOnClickListener(this);
        titlebar = findViewById(R.id.title_bar);
        titlebar.setBackClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recordingContainer =  findViewById(R.id.recording_container);

        root =  this.findViewById(R.id.root_layout);
        chatBottomInputMenu = findViewById(R.id.bar_bottom);
        chatBottomInputMenu.setChatViewModle(this);
        chatPrimaryMenu = chatBottomInputMenu.findViewById(R.id.primary_menu_container);
        recordBar = new ChattingRecordBar(this, chatBottomInputMenu.getPressToSpeakBtn(), recordingContainer);
        noLoginHint = findViewById(R.id.no_login_hint);
        noLoginHint.setOnClickListener(this);
        noLoginHint.setVisibility(View.GONE);
        findViewById(R.id.close_no_login_hint).setOnClickListener(this);

        // Header shown only for the system notification chat when no messages load; see
        // addEmptyHeadView.
        emptyView = View.inflate(this, R.layout.system_message_empty_view, null);

        sharePrefManager = SharePrefManager.getInstance(this);
        chatSpecialHandler = new ChatSpecialHandler();

        evaluateIv = findViewById(R.id.evaluate_chat);
        evaluateIv.setOnClickListener(this);

        guideContainer = findViewById(R.id.guide_evaluate_chat);
        guideContainer.setOnClickListener(this);

        guideOk = findViewById(R.id.guide_ok);
        guideOk.setOnClickListener(this);

        // initData must run before initView. It fills friendId, list, conversation and
        // friendUserGroup, which initView uses to pick the adapter and whether the input shows.
        initData(getIntent());
        initView();
    }

    /**
     * Takes one reference on the conversation for loginId and friendId and binds this screen to
     * it. It clears the message list, restores the draft, starts the profile, shop, history,
     * keyword and evaluation requests, and clears the unread count. onNewIntent calls it again
     * with the new intent, so every per-chat flag it touches is reset here.
     */
    private void initData(Intent intent) {
        isAlreadyAddOfflineMsg = false;
        friendId = intent.getStringExtra(FRIEND_ID);
        displayName = intent.getStringExtra(DISPLAY_NAME);
        chatPrimaryMenu.setChatFriendId(friendId);
        companyName = intent.getStringExtra(COMPANY_NAME);
        isSendTimingMsg = intent.getBooleanExtra(IS_SEND_TIMING_MSG, false);
        isGroup = intent.getBooleanExtra(IS_GROUP, false);
        LogUtil.e("isGroup::", "" + isGroup);
        String goodsCardMsgStr = intent.getStringExtra(EXTRA_GOODS_MESSAGE_MODEL);
        if (!TextUtils.isEmpty(goodsCardMsgStr)) {
            goodsCardMsgModel = new Gson().fromJson(goodsCardMsgStr, GoodsCardMsgModel.class);
        }
        isFirstMessage = false;
        hrdOrderCardInfo = (HrdOrderCardInfo) intent.getSerializableExtra(ChatActivity.HRD_ORDER_CARD_INFO);
        conversation = IMAccount.getInstance().getConversationManager().getConversationById(Conversation.generateConversionId(loginId, friendId));
        // Counted reference. releaseConversation gives it back and clears the list only when the
        // count reaches zero.
        conversation.refCount++;
        friendUserGroup = conversation.getConversationModel().getUserGroup();

        conversation.setForeground(true);

        // The shared list is emptied so history reloads from scratch. An adapter left from an
        // earlier intent is notified at once so it does not bind stale rows.
        list = conversation.getMessageList();
        list.clear();
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }

        // A saved draft is turned back into text with emoji spans sized to the smiley column
        // width. With no draft the input is reset to empty, so text typed to another friend does
        // not stay after a new intent.
        YWConversationDraft conversationDraft = conversation.getConversationDraft();
        if (conversationDraft!=null&&!TextUtils.isEmpty(conversationDraft.getContent())){
            int size = (int) getResources().getDimension(R.dimen.aliwx_smily_column_width);
            CharSequence spanText = IMSmileCache.getInstance().getSmileSpan(this, conversationDraft.getContent(), size);
            chatBottomInputMenu.setDraft(spanText);
        }else {
            chatBottomInputMenu.setDraft("");
        }

        // The two profile requests race. Whichever finishes second sees both completion flags set
        // and runs notWuageBusinessHandle.
        getFriendInfoData();
        getLoginInfoData();
        getShopInfo();

        // Example: 35 unread sets the page size to 35. Exactly 20, or 100 and above, keep the
        // current size.
        unReadCount = conversation.getUnreadCount();
        if (unReadCount > 20 && unReadCount < 100) {
            requestPageCount = unReadCount;
        }

        // The unread count is cleared on the server side and the conversation is written to the
        // database before any history is shown.
        conversation.sendClearUnreadCountMessage();

        IMAccount.getInstance().getConversationManager().updateConversationDb(conversation);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnTouchListener(this);
        RecyclerViewStateUtils.setFooterViewState3(this, recyclerView,  LoadingFooter.State.Normal,null);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        boolean isCloseDingGuide = sharePrefManager.getBoolean(SPConstants.getIsCloseDingGuideKey(), false);
        initListener();
        // First page load. With the list empty, the cursor message id is 0 and the timestamp is
        // Long.MAX_VALUE, which asks for the newest page.
        loadServerMessage(false, !isCloseDingGuide);
        getHintKeyWords();

        // When the server allows the evaluation icon, isShowEvaluateView waits 1000 ms before
        // looking at the last message, giving the first history page time to load. If the request
        // fails, the icon is hidden.
        getEvaluateData(new EvaluateDataCallBack() {
            @Override
            public void onSuccess(EvaluateQueryModel body) {
                if (body.isDisplay()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShowEvaluateView();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFail() {
                evaluateIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the evaluation icon only when the last real message is from today and the cached
     * evaluation has no vo. A trailing message of subtype -100 is skipped in favour of the one
     * before it; if that is the only message, nothing shows. The guide overlay appears once: the
     * preference flag is written the first time it is shown.
     */
    private void isShowEvaluateView() {
        if (list.size() > 0) {
            Message lastMessage = list.get(list.size() - 1);
            if (lastMessage.getSubType() == -100) {
                if (list.size() > 1) {
                    lastMessage = list.get(list.size() - 2);
                } else {
                    lastMessage = null;
                }
            }
            if (lastMessage == null) {
                return;
            }
            long timestamp = lastMessage.getTimestamp();
            if (isToday(timestamp)) {
                if (evaluateQueryModel == null || evaluateQueryModel.getVo() != null){
                    return;
                }
                evaluateIv.setVisibility(View.VISIBLE);
                boolean isAlreadyCloseGuide = SharePrefManager.getInstance(this).getBoolean("is_close_chat_evaluate_guide", false);
                if (!isAlreadyCloseGuide) {
                    guideContainer.setVisibility(View.VISIBLE);
                    SharePrefManager.getInstance(this).putBoolean("is_close_chat_evaluate_guide", true);
                }
            }
        }
    }

    /**
     * Compares calendar days by formatting both times as year/month/day strings in the default
     * time zone. Example: 23:59 yesterday and 00:01 today give different strings, so the result is
     * false even though they are two minutes apart.
     */
    public boolean isToday(long messageTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date msgDate = new Date(messageTime);
        String day1Fromat = simpleDateFormat.format(msgDate);
        Date day2Date = new Date(System.currentTimeMillis());
        String day2Fromat = simpleDateFormat.format(day2Date);
        if (TextUtils.equals(day1Fromat, day2Fromat)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Queries the evaluation state for this friend and caches it in evaluateQueryModel before
     * calling back. A successful response with a null body calls neither callback method, so no
     * caller should wait on one.
     */
    public void getEvaluateData(EvaluateDataCallBack callBack) {
        final ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        String evaluateQuery = NetConfig.evaluateQuery;
        Call<BaseModelIM<EvaluateQueryModel>> call = netService.getEvaluateQuery(evaluateQuery, friendId, friendId, 4);
        call.enqueue(new CallbackIMV2<EvaluateQueryModel>() {
            @Override
            public void onSuccess(EvaluateQueryModel body) {
                if (body != null) {
                    evaluateQueryModel = body;
                    if (callBack != null) {
                        callBack.onSuccess(body);
                    }
                }
            }

            @Override
            public void onFail(String failReason, EvaluateQueryModel body) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    /**
     * Skipped for the two system accounts. A non-empty shop URL turns the title bar's right text
     * into a shop button that opens the URL in WebViewActivity. An empty URL or a failure leaves
     * the title bar unchanged.
     */
    private void getShopInfo() {
        if (!notServiceAccount()) {
            return;
        }
        final ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<UserCompany>> result = netService.getShopInfo(NetConfig.GET_SHOP_INFO, AccountHelper.getInstance(this).getAppLoginKey(), friendId);
        result.enqueue(new BaseCallbackIMV2<BaseModelIM<UserCompany>, UserCompany>() {
            @Override
            public void onSuccess(final UserCompany body) {
                if (!TextUtils.isEmpty(body.shopUrl)) {
                    titlebar.setTitleRightText("店铺", R.drawable.chat_shop);
                    titlebar.setRightTextSize(10);
                    titlebar.setRightTextColor(R.color.textColorPrimary);
                    titlebar.setRightClickListener(new Titlebar.TitleClick() {
                        @Override
                        public void titleClick() {
                            WebViewActivity.startWebViewActivity(ChatActivity.this, body.shopUrl);
                        }
                    });
                }
            }

            @Override
            public void onFail(String failReason, UserCompany body) {

            }
        });
    }

    /**
     * Builds the report button in code and appends it to the title bar. notWuageBusinessHandle
     * guards the call so the button is added once per activity.
     */
    private void addRightReportView() {
        TextView reportView = new TextView(this);
        reportView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        reportView.setTextColor(getResources().getColor(R.color.textColorPrimary));
        reportView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.chat_report, 0, 0);
        reportView.setText("举报");
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.this.showReportDialog();
            }
        });
        titlebar.addRightText(reportView);
    }

    /**
     * Asks for confirmation first; only the OK button sends the report.
     */
    private void showReportDialog() {
        new WuageDialog.Builder(this)
                .setTitle("您确定举报此账号？")
                .setCancleText("取消").setOkText("确定").setClickListener(new WuageDialog.ClickListener() {
            @Override
            public void okClick() {
                submitReport();
            }

            @Override
            public void cancelClick() {

            }
        }).build(WuageDialog.class).show();
    }

    /**
     * Posts a report about friendId. Success shows an acknowledgement dialog; a failure is silent.
     */
    private void submitReport() {
        final ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<Object>> personAttentionResult = netService.chatReport(NetConfig.chatReport, friendId);
        personAttentionResult.enqueue(new BaseCallbackIM<BaseModelIM<Object>, Object>() {
            @Override
            public void onSuccess(Object body) {
                new WuageDialog.Builder(ChatActivity.this)
                        .setTitle("我们已经收到您的举报信息，会尽快处理").showCancleBtn(false).setOkText("知道了").build(WuageDialog.class).show();
            }

            @Override
            public void onFail(String failReason) {

            }
        });
    }

    //更新标题
    private void setTitleView(String displayName, String companyName) {
        // Uses the two-argument title when a company name is present. attachOfficalIcon then
        // decides the icon for whichever title view is now visible.
        if (!TextUtils.isEmpty(companyName)) {
            titlebar.setTitle(displayName, companyName);
        } else {
            titlebar.setTitle(displayName);
        }
        attachOfficalIcon();
    }

    //初始化
    private void initListener() {
        // Connects the conversation's listener and message callback, registers for network
        // changes, and sets up the one-time keyboard measurement.
        conversation.setConversationListener(new ConversationListener());
        conversation.setMsgCallBack(new MessageCallBack());
        DataNetworkManager.getInstance().addDataNetworkListener(connectListener, 0);

        // Runs until a keyboard height has been stored. heightXopen remembers the visible bottom
        // while the keyboard is closed, and a drop larger than a third of the window height is
        // stored as the keyboard height. Example: window 2200, bottom 2000 then 1200 gives a diff
        // of 800, which exceeds 733, so 800 is saved. The next layout finds a positive stored
        // value and removes the listener.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            Rect r = new Rect();
            int  heightXopen= 0;

            @Override
            public void onGlobalLayout() {
                int screenHeight = 0;
                int keyboardHeight = 0;
                int chooseInputType = 0;
                // r will be populated with the coordinates of your view that area still visible.
                chooseInputType = sharePrefManager.getInt(SP_KEY_SOFT_INPUT_HEIGHT, 0);
                if (chooseInputType > 0) { //已保存有效键盘高度后移除监听
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }

                r.setEmpty();
                root.getWindowVisibleDisplayFrame(r);
                screenHeight = getWindow().getDecorView().getHeight() ;
                // heightXopen starts at 0, so the first pass gives a negative diff and only
                // records the visible bottom.
                int diff =heightXopen- r.bottom ;
                if(diff>screenHeight/3){ //高度差超过屏幕三分之一视为软键盘弹出
                    keyboardHeight = diff ;
                    saveSoftKeyBoardHeight(keyboardHeight);
                }else{
                    heightXopen=r.bottom;
                }
            }
        });
    }

    private void saveSoftKeyBoardHeight(int keyboardHeight) {
        sharePrefManager.putInt(SP_KEY_SOFT_INPUT_HEIGHT, keyboardHeight);
    }

    /**
     * 获取登录用户的信息
     */
    private void getLoginInfoData() {
        // A cached contact is applied at once for the avatar, but only the network callbacks mark
        // the login info complete, on success or error. Both callbacks return early when the
        // activity is finishing or destroyed.
        final ContactManager contactManager = IMAccount.getInstance().getContactManager();
        Contact userInfo = contactManager.loadInfo(loginId);
        if (userInfo != null) {
            initLoginInfo(userInfo);
        }
        contactManager.getUserInfo(loginId, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                getLoginInfoComplete = true;
                if (result != null && result.length > 0 && result[0] instanceof Contact) {
                    Contact contact = (Contact) result[0];
                    initLoginInfo(contact);
                }
            }

            @Override
            public void onError(int code, String info) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                getLoginInfoComplete = true;
                initLoginInfo(null);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 初始化登录用户信息
     *
     * @param userInfo
     */
    private void initLoginInfo(Contact userInfo) {
        // Stores the avatar path in preferences and the login user's business flag. A null
        // contact, which comes from the error path, changes neither and only runs the completion
        // check.
        if (userInfo != null) {
            String avatarPath = userInfo.getAvatarPath();
            sharePrefManager.putString(AccountHelper.USER_AVATAR, avatarPath);
            loginIsWuageBusiness = userInfo.getWuageBusiness();
        }
        if (getLoginInfoComplete && getFriendInfoComplete && !isWuageBusiness()) {
            notWuageBusinessHandle();
        }
    }

    /**
     * 获得好友信息
     */
    private void getFriendInfoData() {
        // Both callbacks return early once the activity is finishing or destroyed, and both mark
        // the friend info complete. On success, the title and friend flags come from the
        // conversation model. On error, the title falls back to the intent's display name, or to
        // the raw friendId. The request is made only for non-service accounts, so for the two
        // system ids neither callback runs and the flag stays false.
        FriendInfoDataUtils friendInfoDataUtils = new FriendInfoDataUtils(this);
        friendInfoDataUtils.setFriendInfoCallBack(new FriendInfoDataUtils.FriendInfoCallBack() {
            @Override
            public void getFriendInfo() {
                if (isActivityDestroyed() || isFinishing()) {
                    return;
                }
                getFriendInfoComplete = true;
                displayName = conversation.getConversationModel().getDisplayName();
                companyName = conversation.getConversationModel().getCompanyName();
                friendUserGroup = conversation.getConversationModel().getUserGroup();
                friendIsWuageBusiness = conversation.getConversationModel().getWuageBusiness();
                // Example: user group 2 with business flag 0 still gives 1, because any positive
                // user group counts as business.
                friendIsWuageBusiness = friendUserGroup > 0 || friendIsWuageBusiness == 1 ? 1 : 0;
                setTitleView(displayName, companyName);
                if (messageAdapter instanceof ChatMessageAdapter) {
                    String avatar = conversation.getConversationModel().getAvatar();
                    if (!TextUtils.isEmpty(avatar)) {
                        ((ChatMessageAdapter) messageAdapter).setFriendAvatarPath(avatar);
                    }
                }
                if (getLoginInfoComplete && getFriendInfoComplete && !isWuageBusiness()) {
                    notWuageBusinessHandle();
                }
            }

            @Override
            public void getErrorInfo() {
                if (isActivityDestroyed() || isFinishing()) {
                    return;
                }
                if (!TextUtils.isEmpty(displayName)) {
                    setTitleView(displayName, companyName);
                } else {
                    setTitleView(friendId, null);
                }
                getFriendInfoComplete = true;
                if (getLoginInfoComplete && getFriendInfoComplete && !isWuageBusiness()) {
                    notWuageBusinessHandle();
                }
            }
        });
        if (notServiceAccount()) {

            List<Conversation> tempList = new ArrayList<>();
            tempList.add(conversation);
            friendInfoDataUtils.getUserInfo(tempList, friendId);
        }
    }

    /**
     * True unless the conversation's memberId is the customer-visit id or the system-notification
     * id. It reads memberId from the conversation model, not friendId.
     */
    private boolean notServiceAccount() {
        String memberId = conversation.getConversationModel().getMemberId();
        return !com.lanbebex.imcore.util.Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(memberId) && !com.lanbebex.imcore.util.Constants.SYSTEM_NOTIFICATION.equals(memberId);
    }

    /**
     * 初始化View
     */
    private void initView() {
        chatBottomInputMenu.onNewIntentInit();
        boolean customerComeTag = false;
        if (com.lanbebex.imcore.util.Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(friendId)) {
            customerComeTag = true;
            titlebar.setTitle(getResources().getString(R.string.customer_come));
            chatBottomInputMenu.setVisibility(View.GONE);
            root.setBackgroundResource(R.color.commonBgColor);
        } else {
            setTitleView(displayName, companyName);
            if (friendUserGroup != 2 && !com.lanbebex.imcore.util.Constants.SYSTEM_NOTIFICATION.equals(friendId)) {
                chatBottomInputMenu.setVisibility(View.VISIBLE);
            } else {//系统通知
                chatBottomInputMenu.setVisibility(View.GONE);
                root.setBackgroundResource(R.color.commonBgColor);
            }
        }

        // For this one friend id, the input starts in voice mode and a voice push order of "1" is
        // sent with the app login key.
        if ("qwqmgzhj7".equals(friendId)) {
            chatPrimaryMenu.changeKeyBoardToVoice();
            chatSpecialHandler.sendVoicePushOrder(AccountHelper.getInstance(getApplicationContext()).getAppLoginKey(), "1");
        }

        if (!customerComeTag && (friendUserGroup == 2 || com.lanbebex.imcore.util.Constants.SYSTEM_NOTIFICATION.equals(friendId))) {
            messageAdapter = new SystemMessageAdapter(this, list);
        } else {
            messageAdapter = new ChatMessageAdapter(this, this, list, friendId, loginId, this, conversation.getConversationModel().getAvatar());
            messageAdapter.setChatItemClickListener(new MessageItemClickListener(this, loginId, list));
        }
        lradapter = new LRecyclerViewAdapter(this, messageAdapter);
        recyclerView.setAdapter(lradapter);

        recyclerView.setLScrollListener(new LScrollListener());

        // 消息滚动监听，监听视线范围内的消息，需要发送已读状态
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && messageAdapter != null && messageAdapter instanceof ChatMessageAdapter) {
                    List<Long> messageIdlList = ((ChatMessageAdapter) messageAdapter).getMessageIdlList();
                    if (messageIdlList.size() <= 0) {
                        return;
                    }
                    sendReadMessage(messageIdlList);
                }
            }
        });
        // When the input bar's top edge moves, for example as the keyboard or a panel opens, the
        // list jumps to its end so the newest message stays in view.
        chatBottomInputMenu.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (oldTop != top) {
                    recyclerView.scrollToPosition(messageAdapter.getItemCount());
                }
            }
        });
    }

    /**
     * 发送已读状态信息
     *
     * @param messageIdlList
     */
    public void sendReadMessage(List<Long> messageIdlList) {
        MessageReadModel messageReadModel = new MessageReadModel();
        messageReadModel.setMessageId(messageIdlList);
        messageReadModel.setConversationId(conversation.getConversationId());
        messageReadModel.setReceiveMemberId(friendId);
        if (conversation != null) {
            conversation.sendReadMessage(messageReadModel, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    if (result != null) {
                        if (result[0] instanceof MessageReadModel) {
                            MessageReadModel messages = (MessageReadModel) result[0];
                            mergeReadMessageList(messages);
                        }
                    }
                }

                @Override
                public void onError(int code, String info) {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }

        if (messageAdapter != null) {
            ((ChatMessageAdapter) messageAdapter).clearMessageIdList();
        }
    }

    /**
     * 更新已读状态列表
     *
     * @param readModel
     */
    private void mergeReadMessageList(MessageReadModel readModel) {
        // Runs on the main looper because it edits the list the adapter shows. Each returned id
        // marks every matching message read and persists it. The cost is ids times list size: 10
        // ids over 200 messages is 2000 comparisons. A null or empty id list does nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Long> messageIds = readModel.getMessageId();
                if (messageIds == null || messageIds.size() == 0) {
                    return;
                }
                for (int i = 0; i < messageIds.size(); i++) {
                    long id = messageIds.get(i);
                    for (Message message : list) {
                        if (message.getID() == id) {
                            message.setRead(1);
                            if (conversation != null) {
                                conversation.updateToDB(message);
                            }
                        }
                    }
                }
            }
        });
    }

    //非官方账号时去掉标题图标
    private void attachOfficalIcon() {
        // Checks title_text first and looks at main_title only if title_text is hidden. The
        // visible one loses its compound drawables unless friendUserGroup is 1.
        TextView mTitle = titlebar.findViewById(R.id.title_text);
        if (mTitle.getVisibility() == View.VISIBLE) {
            if (friendUserGroup != 1) {
                mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            TextView mainTitle = titlebar.findViewById(R.id.main_title);
            if (mainTitle.getVisibility() == View.VISIBLE) {
                if (friendUserGroup != 1) {
                    mainTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_no_login_hint:
                noLoginHint.setVisibility(View.GONE);
                loginHintAlreadyClose.add(friendId);
                break;
            case R.id.goto_new_msgs_top_tv:
                // Example: 50 unread means the first page was sized to hold all 50, so the top row
                // is the oldest unread message. With 15 unread and 30 items the target is position
                // 16. Either way the label is hidden and the count zeroed.
                if (unReadCount >= 20) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    int position = messageAdapter.getItemCount() - unReadCount + 1;
                    if (position >= 0) {
                        recyclerView.smoothScrollToPosition(position);
                    }
                }
                goToNewMsgTv.setVisibility(View.GONE);
                unReadCount = 0;
                break;
            case R.id.evaluate_chat:
                TrackUtil.track("聊天页-评价-点击");
                // The bottom sheet is built once and shown straight away with the cached
                // evaluation. Later taps fetch the evaluation again and show the sheet only when
                // that succeeds, toasting a retry hint on failure.
                if (bottomSheetDialog == null) {
                    bottomSheetDialog = new BottomSheetDialog(this);
                    chatEvaluateView = (ChatEvaluateView) LayoutInflater.from(this).inflate(R.layout.layout_chat_evaluate, null);
                    chatEvaluateView.setCloseCallBack(new ChatEvaluateView.CloseCallBack() {
                        @Override
                        public void close() {
                            bottomSheetDialog.dismiss();
                        }

                        @Override
                        public void submitSuccess() {
                            evaluateIv.setVisibility(View.GONE);
                            bottomSheetDialog.dismiss();
                        }
                    });
                    chatEvaluateView.setEvaluateQueryModel(evaluateQueryModel);
                    chatEvaluateView.setFriendId(friendId);
                    bottomSheetDialog.setContentView(chatEvaluateView);
                    bottomSheetDialog.setCanceledOnTouchOutside(false);
                    bottomSheetDialog.show();
                } else {
                    getEvaluateData(new EvaluateDataCallBack() {
                        @Override
                        public void onSuccess(EvaluateQueryModel body) {
                            chatEvaluateView.setEvaluateQueryModel(body);
                            bottomSheetDialog.show();
                        }

                        @Override
                        public void onFail() {
                            ToastUtil.showToast(ChatActivity.this, "请重试");
                        }
                    });
                }
                Utils.hintSoftInput(this, view);
                break;
            case R.id.guide_ok:
                guideContainer.setVisibility(View.GONE);
                // Writes the same preference flag that isShowEvaluateView sets, so the guide does
                // not come back.
                SharePrefManager.getInstance(this).putBoolean("is_close_chat_evaluate_guide", true);
                break;
        }
    }

    /**
     * 系统通知会话且列表没有数据时,添加空视图
     */
    private void addEmptyHeadView() {
        // Applies only to the system notification chat. The contains check stops the header from
        // being added twice when several empty pages load.
        if (friendId.equals(com.lanbebex.imcore.util.Constants.SYSTEM_NOTIFICATION)) {
            ArrayList<View> headerViews = lradapter.getHeaderViews();
            if (headerViews.contains(emptyView)) {
                return;
            } else {
                lradapter.addHeaderView(emptyView);
            }
        }
    }

    /**
     * 移除系统通知会话的空视图
     */
    private void removeEmptyHeadView() {
        if (friendId.equals(com.lanbebex.imcore.util.Constants.SYSTEM_NOTIFICATION)) {
            ArrayList<View> headerViews = lradapter.getHeaderViews();
            if (headerViews.contains(emptyView)) {
                lradapter.removeHeaderView(emptyView);
            }
        }
    }

    @Override
    public void hideSoftInput(View mEditTextContent) {
        KeyBoardUtil.closeKeybord(mEditTextContent, inputMethodManager);
    }

    @Override
    public void showSoftInput(EditText mEditTextContent) {
        KeyBoardUtil.openKeybord(mEditTextContent, inputMethodManager);
    }

    @Override
    public void lockContentHeight() {
        // Pins the list at its current pixel height with zero weight, so it does not resize while
        // the keyboard closes and a panel opens. The unlock methods set the weight back to 1.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        params.height = recyclerView.getHeight();
        params.weight = 0.0F;
    }
    @Override
    public void unlockContentHeightDelayed() {
        // The weight is restored after a 100 ms delay posted on root, rather than in the same
        // frame as the panel change.
        root.postDelayed(new Runnable() {
            public void run() {
                ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).weight = 1.0F;
            }
        }, 100L);
    }

    @Override
    public void unlockContentHeightImmediately() {
        ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).weight = 1.0F;
    }

    @Override
    public void showExtentLayout(boolean isEmotionShow, ChatExtentMenu chatExtentMenu) {
        // With the keyboard up, the list is locked, the panel replaces the keyboard, then the lock
        // is released after a delay. With the keyboard down, the panel simply opens.
        if (isSoftInputShow()) {
            lockContentHeight();
            showExtent(chatExtentMenu);
            unlockContentHeightDelayed();
        } else {
            showExtent(chatExtentMenu);
        }
    }

    @Override
    public void showEmotionLayout(boolean isExtentShow, LinearLayout emojiIconContainer) {
        if (isSoftInputShow()) {
            lockContentHeight();
            showEmotion(emojiIconContainer);
            unlockContentHeightDelayed();
        } else {
            showEmotion(emojiIconContainer);
        }

    }

    private void showExtent(ChatExtentMenu chatExtentMenu) {
        // Gives the panel the stored keyboard height so it takes the same space, and closes the
        // keyboard before showing it. showEmotion does the same for the emoji container.
        int softInputHeight = getKeyBoardHeight();
        KeyBoardUtil.closeKeybord(root, inputMethodManager);
        chatExtentMenu.getLayoutParams().height = softInputHeight;
        chatExtentMenu.setVisibility(View.VISIBLE);
    }

    private void showEmotion(LinearLayout emojiIconContainer) {
        int softInputHeight = getKeyBoardHeight();
        KeyBoardUtil.closeKeybord(root, inputMethodManager);
        emojiIconContainer.getLayoutParams().height = softInputHeight;
        emojiIconContainer.setVisibility(View.VISIBLE);
    }

    public int getKeyBoardHeight() {
        // Falls back to 787 when nothing has been measured yet or the stored value is zero or
        // negative.
        int keyBoardHeight = sharePrefManager.getInt(SP_KEY_SOFT_INPUT_HEIGHT, 787);
        if (keyBoardHeight <= 0) {
            keyBoardHeight = 787;
        }
        return keyBoardHeight;
    }

    /**
     * Treats the keyboard as open when the visible frame ends above two thirds of the root view
     * height. Example: a height of 2200 gives 1466, so a visible bottom of 1200 counts as open and
     * 2000 as closed.
     */
    public boolean isSoftInputShow() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        return screenHeight * 2 / 3 > r.bottom;
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    public void pickPhoto() {
        // Each chosen picture becomes its own image message, built from the compressed file path
        // and sent in order. A GIF mime type is checked first. A type of exactly "image" is sent
        // as original with its size; anything else is sent as normal.
        PictureSelectorUtils.selectPictureNotUpload(this, SEND_IMAGE_REQUEST_CODE, new PictureSelectorUtils.UploadInter() {
            @Override
            public void upload(UploadFileModel fileUrl) {

            }

            @Override
            public void local(List<LocalMedia> localMedias) {
                if (localMedias != null && localMedias.size() > 0) {
                    for (int i = 0; i < localMedias.size(); i++) {
                        LocalMedia localMedia = localMedias.get(i);
                        Message message = (Message) YWMessageChannel.createImageMessage(localMedia.getCompressPath(), localMedia.getWidth(), localMedia.getHeight());
                        message.setLocalImageUri(localMedia.getCompressPath());
                        if (TextUtils.equals(localMedia.getMimeType(), PictureMimeType.ofGIF())) {
                            message.setImageType(Message.EImageType.GIF);
                        } else if (TextUtils.equals(localMedia.getMimeType(), "image")) {
                            message.setSize((int) localMedia.getSize());
                            message.setImageType(Message.EImageType.ORIGIN);
                        } else {
                            message.setImageType(Message.EImageType.NORMAL);
                        }
                        ChatActivity.this.sendMessage(message);
                    }
                }
            }
        });
    }

    @Override
    public void takePhoto() {
        // Uses the same type mapping as pickPhoto, applied to the camera result.
        PictureSelectorUtils.camera(this, new PictureSelectorUtils.UploadInter() {
            @Override
            public void upload(UploadFileModel fileUrl) {
            }

            @Override
            public void local(List<LocalMedia> localMedias) {
                if (localMedias != null && localMedias.size() > 0) {
                    for (int i = 0; i < localMedias.size(); i++) {
                        LocalMedia localMedia = localMedias.get(i);
                        Message message = (Message) YWMessageChannel.createImageMessage(localMedia.getCompressPath(), localMedia.getWidth(), localMedia.getHeight());
                        message.setLocalImageUri(localMedia.getCompressPath());

                        if (TextUtils.equals(localMedia.getMimeType(), PictureMimeType.ofGIF())) {
                            message.setImageType(Message.EImageType.GIF);
                        } else if (TextUtils.equals(localMedia.getMimeType(), "image")) {
                            message.setSize((int) localMedia.getSize());
                            message.setImageType(Message.EImageType.ORIGIN);
                        } else {
                            message.setImageType(Message.EImageType.NORMAL);
                        }
                        ChatActivity.this.sendMessage(message);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful forward request is handled here: the chosen member id and the
        // serialized message from the result go to SendTransmitMessageUtils. The superclass still
        // receives every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 转发
                case REQUEST_CODE_TRANSMIT:
                    if (data != null) {
                        String sendMemberId = data.getStringExtra("result_memberId");
                        String messageString = data.getStringExtra("message_info");
                        SendTransmitMessageUtils.sendTransmitMessage(messageString, sendMemberId, this);
                    }
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends every picture selected in PhotoInfosManager. A GIF is passed as original too, but
     * sendImageMessage checks GIF first, so its type stays GIF.
     */
    private void sendImage(Intent data) {
        boolean isOriginImg = false;
        if (data != null) {
            isOriginImg = data.getBooleanExtra("origin_img", false);
        }
        List<PhotoAlbumHelper.ImageInfo> list = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PhotoAlbumHelper.ImageInfo imageInfo = list.get(i);
                sendImageMessage(imageInfo, isOriginImg || imageInfo.isGif(), imageInfo.isGif());
            }
        }
    }

    /**
     * An empty loginId means onCreate returned before initData, so there is no conversation
     * reference or listener to release. Otherwise this screen's conversation reference is given
     * back, and the voice player, item click listener, record bar and network listener are
     * detached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TextUtils.isEmpty(loginId)) {
            return;
        }
        if (conversation != null) {
            releaseConversation(conversation);
        }
        if (VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener = null;
        }
        if (messageAdapter != null) {
            messageAdapter.setChatItemClickListener(null);
        }
        if (recordBar != null) {
            recordBar.destroy();
        }
        if (connectListener != null) {
            DataNetworkManager.getInstance().removeDataNetworkListener(0, connectListener);
        }

    }

    /**
     * Records the send for tracking, then builds an audio message from the recorded file and its
     * duration.
     */
    public void sendAudioMessage(String uri, int recordTime) {
        TrackUtil.sendAudioMessage();
        Message message = (Message) YWMessageChannel.createAudioMessage(uri, recordTime);
        sendMessage(message);
    }

    /**
     * GIF takes precedence over original. Only the original type records the image size.
     */
    private void sendImageMessage(PhotoAlbumHelper.ImageInfo imageInfo, boolean isOriginImg, boolean isGif) {
        Message message = (Message) YWMessageChannel.createImageMessage(imageInfo.getImagePath(), imageInfo.getImageWidth(), imageInfo.getImageHeight());
        message.setLocalImageUri(imageInfo.getImagePath());
        if (isGif) {
            message.setImageType(Message.EImageType.GIF);
        } else if (isOriginImg) {
            message.setSize((int) imageInfo.getSize());
            message.setImageType(Message.EImageType.ORIGIN);
        } else {
            message.setImageType(Message.EImageType.NORMAL);
        }
        sendMessage(message);
    }

    /**
     * Marks the conversation as in the foreground and publishes this friend as the current target.
     * It then cancels the notification whose id is the hash of the member id. For ordinary chats
     * the title is refreshed from the model, and the friend avatar is checked again when the chat
     * adapter is in use.
     */
    @Override
    protected void onResume() {
        super.onResume();
        conversation.setForeground(true);
        currentTargetId = friendId;
        if (!TextUtils.isEmpty(conversation.getConversationModel().getMemberId())) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(conversation.getConversationModel().getMemberId().hashCode());
        }
        if (!com.lanbebex.imcore.util.Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(friendId) && !com.lanbebex.imcore.util.Constants.SYSTEM_NOTIFICATION.equals(friendId)) {
            String displayName = conversation.getConversationModel().getDisplayName();
            if (!TextUtils.isEmpty(displayName)) {
                setTitleView(displayName, companyName);
            }
        }
        if (messageAdapter instanceof ChatMessageAdapter) {
            getFriendInfo();
        }
    }

    /**
     * Both callbacks update the adapter's friend avatar only when the contact's path differs, so
     * an unchanged avatar causes no update. The adapter is captured when the request starts, so a
     * late answer touches the adapter that was current then.
     */
    private void getFriendInfo() {
        final ChatMessageAdapter messageAdapter = (ChatMessageAdapter) this.messageAdapter;
        IMAccount.getInstance().getContactManager().loadUserInfoFromDbAndNet(friendId, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                Contact contact = (Contact) result[0];
                if (contact != null && !TextUtils.equals(contact.getAvatarPath(), messageAdapter.getFriendAvatarPath())) {
                    messageAdapter.setFriendAvatarPath(contact.getAvatarPath());
                }
            }

            @Override
            public void onError(int code, String info) {

            }

            @Override
            public void onProgress(int progress) {

            }
        }, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                Contact contact = (Contact) result[0];
                if (contact != null && !TextUtils.equals(contact.getAvatarPath(), messageAdapter.getFriendAvatarPath())) {
                    messageAdapter.setFriendAvatarPath(contact.getAvatarPath());
                }
            }

            @Override
            public void onError(int code, String info) {

            }

            @Override
            public void onProgress(int progress) {

            }
        }, true);
    }

    /**
     * Records the send for tracking and builds the text message. The content is lower-cased only
     * for the keyword loop; the message keeps the original text.
     */
    @Override
    public void sendTextMessage(String content) {
        TrackUtil.sendTextMessage();
        Message message = (Message) YWMessageChannel.createTextMessage(content);
        String textContent = content.toLowerCase();
        for (String offlineKeyWord : offlineKeyWords) {
            if (textContent.contains(offlineKeyWord) && getFriendInfoComplete && getLoginInfoComplete && !isWuageBusiness()) {
                break;
            }
        }
        sendMessage(message);
    }

    //保存草稿
    private void saveDraft() {
        YWConversationDraft draft = null;
        String content = chatPrimaryMenu.getDraft();
        if (!TextUtils.isEmpty(content.trim())) {
            if (conversation !=null){
                ConversationDraft newDraft = (ConversationDraft) conversation.createDraft(content,System.currentTimeMillis());
                conversation.setConversationDraft(newDraft);
                conversation.saveDraft();
                return;
            }
        }
        if (conversation !=null){
            draft=conversation.getConversationDraft();
        }

        if (draft != null && !TextUtils.isEmpty(draft.getContent())) {
            if (conversation !=null){
                conversation.setConversationDraft(null);
                conversation.saveDraft();
            }
        }
    }

    /**
     * Common send path. It removes the empty header, marks the message unread, hands it to the
     * conversation with its callback, redraws with the end-of-list scroll check and runs the
     * first-send trigger. The evaluation query runs only while the icon is hidden and the server
     * has not yet said no.
     */
    private void sendMessage(Message message) {
        removeEmptyHeadView();
        message.setRead(0);
        Message localMessage = message;
        conversation.sendMessage(message, TIMEOUT, new SendMessageCallback(message, getApplicationContext()));
        refreshAdapter(localMessage);
        doAfterSendMessage();

        if (evaluateIv.getVisibility() == View.GONE && !noDisplayEvaluate) {
            getEvaluateData(new EvaluateDataCallBack() {
                @Override
                public void onSuccess(EvaluateQueryModel body) {
                    //isDisplay:是否展示评价浮窗  vo:存在 已评价  不存在 未评价
                    if (body.isDisplay() && body.getVo() == null) {
                        evaluateIv.setVisibility(View.VISIBLE);
                    } else {
                        noDisplayEvaluate = true;
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }


    /**
     * Static nested class that holds only the message and the application context, so it keeps no
     * reference to the activity. On success it sends a tracking event with the stored login name
     * and the user id.
     */
    private static class SendMessageCallback implements IWxCallback {
        private final Message message;
        private final Context applicationContext;

        public SendMessageCallback(Message message, Context applicationContext) {
            this.message = message;
            this.applicationContext = applicationContext;
        }

        @Override
        public void onSuccess(Object... result) {
            String phone = SharePrefManager.getInstance(applicationContext).getString("login_user_name", "");
            TrackUtil.sendMessage(phone, AccountHelper.getInstance(applicationContext).getUserId());
        }

        @Override
        public void onError(final int code, final String info) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only error code 1 with a non-empty text is shown to the user, through the
                    // application instance. Posting to the main looper puts the toast on the UI
                    // thread, whichever thread reports the error.
                    if (!TextUtils.isEmpty(info) && (code == 1)) {
                        ToastUtil.showToast(WuageBaseApplication.instance, info);
                    }
                }
            });
        }

        @Override
        public void onProgress(int progress) {
            // Every progress report marks the message as sending.
            message.setHasSend(YWMessageType.SendState.sending);
        }
    }

    private void doAfterSendMessage() {
        // Example: the first send with an order card whose demand id is set reports trigger code 1
        // with that id. Later sends, or a card without a demand id, report nothing.
        if (!isFirstMessage) {
            isFirstMessage = true;
            if (hrdOrderCardInfo != null && !TextUtils.isEmpty(hrdOrderCardInfo.getDemandId())) {
                //首次发送消息时上报需求触发
                messageTrigger(1, hrdOrderCardInfo.getDemandId());
            }
        }

    }

    /**
     * Reports the trigger and ignores the result. A failure is passed to the base callback's
     * handling unless the activity is already destroyed.
     */
    private void messageTrigger(int businessCode, String businessData) {
        final ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<HrdMessageTriggerInfo>> call = netService.hrdMessageTrigger(NetConfig.MESSAGE_TRIGGER, AccountHelper.getInstance(this).getAppLoginKey(), friendId, businessCode, businessData);
        call.enqueue(new BaseCallbackIMV2<BaseModelIM<HrdMessageTriggerInfo>, HrdMessageTriggerInfo>() {
            @Override
            public void onSuccess(HrdMessageTriggerInfo body) {
                if (isActivityDestroyed()) {
                    return;
                }
            }

            @Override
            public void onFail(String failReason, HrdMessageTriggerInfo body) {
                if (isActivityDestroyed()) {
                    return;
                }
                super.onFail(failReason, body);
            }
        });
    }

    public void onClickHintText(View v) {
        chatPrimaryMenu.onClick(v);
    }

    /**
     * Notifies the outer wrapper through runOnUiThread, so callbacks on other threads may call it;
     * it never scrolls.
     */
    void refreshAdapter() {
        runOnUiThread(new Runnable() {
            public void run() {
                lradapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Calls into the adapter directly, so the caller must already be on the UI thread. It scrolls
     * to the end only when the given message is the very same object as the list's last element. A
     * message updated in place, or one placed elsewhere, only redraws.
     */
    void refreshAdapter(Message message) {
        messageAdapter.notifyDataSetChanged();
        if (messageAdapter.getItemCount() > 0 && list.size() > 0 && list.get(list.size() - 1) == message) {
            recyclerView.smoothScrollToPosition(messageAdapter.getItemCount());
        }
    }

    /**************************************************** 监听器 *****************************************************/

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the list closes an open keyboard and hides the bottom panels. Returning false
        // lets the list still scroll and handle the touch.
        if (isSoftInputShow()) {
            KeyBoardUtil.closeKeybord(v, inputMethodManager);
        }
        chatBottomInputMenu.onTouchHide();
        return false;
    }

    /** 网络状态监听 */

    private ISysListener connectListener = new ISysListener() {
        @Override
        public void onWXSysListener(int event, int info) {
            if (WXType.WXSysEventType.net_state.getValue() == event) {
                WXType.CommuType commuType = WXType.CommuType.valueOf(info);
                if (commuType != WXType.CommuType.commu_null && commuType != WXType.CommuType.commu_unknown) {
                    if (Constants.smartServiceIdList.contains(friendId) && keyWordsList.size() <= 0) {
                        getHintKeyWords();
                    }
                    if (list.size() > 0) {
                        loadServerMessage(true);
                    }
                }
            }
        }
        @Override
        public void onWXInfoSysListener(int event, String callbackStr) {
        }
    };


    /**
     * A reconnect reload first resets paging, the offline-hint flag and the list. The cursor is
     * the first nonzero message id plus the timestamp of the first element, or 0 and
     * Long.MAX_VALUE when the list is empty. On success the page size returns to 20 and
     * pull-to-refresh ends. The jump label shows for 11 to 99 unread on a non-empty first page.
     * pageCount then rises, the adapter is set up and the goods card check runs.
     */
    private void loadServerMessage(boolean isConnAgain, boolean isShowDing) {
        if (isConnAgain) {
            isAlreadyAddOfflineMsg = false;
            pageCount = 0;
            list.clear();
            refreshAdapter();
        }

        final long lastMsgId = getlatestMessageId(list);
        long lastTimestamp = list.size() > 0 ? list.get(0).getTimestamp() : Long.MAX_VALUE;
        conversation.loadMessage(lastMsgId, requestPageCount, lastTimestamp, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if (isActivityDestroyed() || isFinishing()) {
                    return;
                }
                requestPageCount = 20;
                recyclerView.refreshComplete();
                if (((Integer) result[0]) > 0 && pageCount == 0 && lastMsgId == 0 && unReadCount > 10 && unReadCount < 100) {
                    goToNewMsgTv.setVisibility(View.VISIBLE);
                    goToNewMsgTv.setText(unReadCount + ChatActivity.this.getString(R.string.newmsg));
                }

                pageCount++;
                initAdapter((Integer) result[1]);
                sendGoodsCardMsg();//发送商品消息卡片
            }

            @Override
            public void onError(int code, String info) {
                if (isActivityDestroyed() || isFinishing()) {
                    return;
                }
                recyclerView.refreshComplete();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 发送商品消息卡片
     */
    private void sendGoodsCardMsg() {
        // Runs after every page load but sends at most once. The card needs a product id, the
        // server's daySendOne answer must be Boolean true, and the sent flag then blocks repeats.
        // An answer that is not a Boolean counts as false.
        if (goodsCardMsgModel != null && !isAlreadySendGoodsCardMsg && !TextUtils.isEmpty(goodsCardMsgModel.getProductId())) {
            ImNetService service = NetEngineFactory.getService(ImNetService.class);
            Call<BaseModelIM<Object>> call = service.daySendOne(NetConfig.daySendOne, friendId, "商品", goodsCardMsgModel.getProductId());
            call.enqueue(new BaseCallbackIM<BaseModelIM<Object>, Object>() {
                @Override
                public void onSuccess(Object isCanSend) {
                    boolean canSend = false;
                    if (isCanSend instanceof Boolean) {
                        canSend = (boolean) isCanSend;
                    }
                    if (canSend) {
                        Message message = (Message) YWMessageChannel.createGoodsCardMessage(goodsCardMsgModel.getLinkCardTitle(), goodsCardMsgModel.getLinkCardImg(), goodsCardMsgModel.getLinkCardPrice(), goodsCardMsgModel.getLinkCardUnit(), goodsCardMsgModel.getLinkCardWarehouse(), goodsCardMsgModel.getLinkCardFactory(), goodsCardMsgModel.getUrl());
                        sendMessage(message);
                        isAlreadySendGoodsCardMsg = true;
                    }
                }

                @Override
                public void onFail(String failReason) {

                }
            });
        }

    }

    private void loadServerMessage(boolean isConnAgain) {
        loadServerMessage(isConnAgain, false);
    }

    /**
     * Scans from the start of the list and returns the first nonzero id, skipping entries whose id
     * is 0. A result of 0 from an empty list is what loadServerMessage treats as the first page.
     */
    private long getlatestMessageId(List<Message> messageList) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMsgId() != 0) {
                return messageList.get(i).getMsgId();
            }
        }
        return 0L;
    }

    /**
     * True when either side counts as business. The report button and offline hint apply only when
     * this is false.
     */
    private boolean isWuageBusiness() {
        return loginIsWuageBusiness == 1 || friendIsWuageBusiness == 1;
    }

    /**
     * Shows or removes the empty header and builds the chat adapter only when none exists. On the
     * first page it scrolls to the end. On later pages it scrolls to visibleItemPosition from the
     * load result, which keeps the rows the user was viewing at the top.
     */
    private void initAdapter(int visibleItemPosition) {
        if (list.size() == 0) {
            addEmptyHeadView();
        } else {
            removeEmptyHeadView();
        }
        if (messageAdapter == null) {
            messageAdapter = new ChatMessageAdapter(ChatActivity.this, this, list, friendId, loginId, this, conversation.getConversationModel().getAvatar());
            messageAdapter.setChatItemClickListener(new MessageItemClickListener(ChatActivity.this, loginId, list));
            lradapter = new LRecyclerViewAdapter(ChatActivity.this, messageAdapter);
            recyclerView.setAdapter(lradapter);
        } else {
            refreshAdapter();
        }
        if (pageCount <= 1) {
            recyclerView.scrollToPosition(list.size());
        } else {
            linearLayoutManager.scrollToPositionWithOffset(visibleItemPosition, 0);
        }

    }

    /**
     * Adds the report button once. It then appends a local offline hint message once per load
     * cycle, and only for non-service chats where neither side is business and both profiles have
     * been answered. The hint is marked as coming from the login user.
     */
    private void notWuageBusinessHandle() {
        if (!isAlreadyAddReportView) {
            addRightReportView();
            isAlreadyAddReportView = true;
        }
        if (list == null || isAlreadyAddOfflineMsg || !notServiceAccount() || isWuageBusiness() || !getLoginInfoComplete || !getFriendInfoComplete) {
            return;
        }
        Message message = (Message) YWMessageChannel.createOffLineHintMessage("请升级APP版本");
        message.setFrom(loginId);
        list.add(message);
        isAlreadyAddOfflineMsg = true;
        refreshAdapter(message);
    }


    /**
     * A conversation that still has no last message is deleted from the conversation manager. Then
     * the unread count is cleared, the foreground flag and current target are reset, the draft is
     * saved, voice playback stops and the keyboard closes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (conversation.getConversationModel().getLastMessage() == null) {
            IMAccount.getInstance().getConversationManager().deleteConversation(conversation);
        }
        conversation.sendClearUnreadCountMessage();
        conversation.setForeground(false);
        currentTargetId = "";
        saveDraft();
        if (VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        if (isSoftInputShow()) {
            hideSoftInput(root);
        }
    }

    @Override
    public void resendOnclick(Message message, String state) {
        // Only the "resendMsg" state opens the confirm dialog; other states are ignored.
        if (state.equals("resendMsg")) {
            resendMsg(message);
        }
    }

    /**
     * Every close reports RESULT_OK to the caller, including the early exit for an empty login id.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Reports the clicked question id and its source for this friend; the reply is ignored.
     */
    @Override
    public void sendSmartQuestion(int questionId, int sourceType) {
        ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<String>> loadResultCall = netService.sendSmartMsg(NetConfig.MSG_QUESTION_CLICK, AccountHelper.getInstance(this).getAppLoginKey(), questionId, sourceType, friendId);
        loadResultCall.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String body) {

            }

            @Override
            public void onFail(String failReason, String body) {

            }
        });

    }

    @Override
    public void requestHintQuestion(String keyWords) {
        ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<List<HintMsgQuestion>>> loadResultCall = netService.getMsgQuestion(NetConfig.MSG_QUESTION_LIST, AccountHelper.getInstance(this).getAppLoginKey(), keyWords);
        loadResultCall.enqueue(new BaseCallbackIMV2<BaseModelIM<List<HintMsgQuestion>>, List<HintMsgQuestion>>() {
            @Override
            public void onSuccess(List<HintMsgQuestion> body) {
                // The cast requires the returned list to be an ArrayList.
                chatPrimaryMenu.setHintQuestionList((ArrayList<HintMsgQuestion>) body);
            }

            @Override
            public void onFail(String failReason, List<HintMsgQuestion> body) {

            }
        });

    }

    private ChatSpecialHandler chatSpecialHandler;

    /**
     * 拉取智能提示关键词
     */
    private void getHintKeyWords() {
        // Only smart-service friends get keywords. The stored list is replaced in full on success,
        // and connectListener fetches again while it is still empty.
        if (!Constants.smartServiceIdList.contains(friendId)) {
            return;
        }
        ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        String loginKey = AccountHelper.getInstance(getApplicationContext()).getAppLoginKey();
        Call<BaseModelIM<List<String>>> loadResultCall = netService.getMsgKeyWords(NetConfig.MSG_KEY_WORDS, loginKey, friendId);
        loadResultCall.enqueue(new BaseCallbackIMV2<BaseModelIM<List<String>>, List<String>>() {
            @Override
            public void onSuccess(List<String> body) {
                keyWordsList.clear();
                keyWordsList.addAll(body);
                chatPrimaryMenu.setHintKeyWords(body);
            }

            @Override
            public void onFail(String failReason, List<String> body) {

            }
        });
    }

    /**
     * On confirm, the same message object is set to sending and the list redrawn. The message is
     * then sent again through sendMessage, which also marks it unread again.
     */
    private void resendMsg(final Message message) {
        new AlertDialog.Builder(this).setMessage("重发该消息").setPositiveButton("重发", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                message.setHasSend(YWMessageType.SendState.sending);
                refreshAdapter();
                sendMessage(message);
            }
        }).setNegativeButton("取消", null).create().show();
    }

    private void showToast(final String str) {
        ToastUtil.showToast(this, str);
    }

    /**
     * Reached when a chat start hits this activity on top of the stack, because the start intent
     * uses CLEAR_TOP with SINGLE_TOP. The old conversation stops receiving message callbacks and
     * leaves the foreground before initData binds the new one. initView then builds a fresh
     * adapter for the new list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        conversation.setMsgCallBack(null);
        Conversation oldConversation = conversation;
        setIntent(intent);
        conversation.setForeground(false);
        refreshAdapter();
        initData(intent);
        // The old reference is given back only after initData took the new one, so a new intent
        // for the same friend keeps the conversation's data, such as images still queued to send.
        releaseConversation(oldConversation);
        initView();
        attachOfficalIcon();
    }

    /**
     * Gives back one reference taken by initData. Clearing happens only for the last holder, so
     * another chat screen on the same conversation keeps its list.
     */
    private static void releaseConversation(Conversation conversation) {
        conversation.refCount--;
        // Example: with two screens on one conversation, the first release takes the count from 2
        // to 1 and keeps the data; the second takes it to 0 and clears it.
        if (conversation.refCount == 0) {
            conversation.getMessageList().clear();
            conversation.clearData();
            conversation.setConversationListener(null);
        }
    }

    /**
     * Pull-to-refresh loads the next older page. onScrolled hides the jump label once the first
     * visible row reaches the unread block. Example: 40 items and 15 unread hide it when row 26 or
     * above is first visible.
     */
    private class LScrollListener implements LRecyclerView.LScrollListener {
        @Override
        public void onRefresh() {
            loadServerMessage(false);
        }

        @Override
        public void onScrollUp() {

        }


        @Override
        public void onScrollDown() {

        }

        @Override
        public void onBottom() {

        }


        @Override
        public void onScrolled(int distanceX, int distanceY) {
            if (goToNewMsgTv.getVisibility() == View.VISIBLE) {
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastNewMsgPosition = messageAdapter.getItemCount() - unReadCount + 1;
                if (firstVisibleItemPosition <= lastNewMsgPosition) {
                    goToNewMsgTv.setVisibility(View.GONE);
                    unReadCount = 0;
                }
            }
        }
    }

    /**
     * 会话消息监听
     */
    private class ConversationListener implements Conversation.IConversationListener {
        /**
         * When new messages arrive while the chat is in front, the given number of them is loaded
         * into the list. The list then redraws and scrolls to the end if it holds anything.
         */
        @Override
        public void onForegroundUnreadMessageChanged(int num) {
            conversation.loadMoreMessage(num, new IWxCallback() {
                @Override
                public void onSuccess(Object... obj) {
                    if (list != null && list.size() > 0) {
                        refreshAdapter();
                        recyclerView.smoothScrollToPosition(list.size());
                    }
                }

                @Override
                public void onError(int error, String info) {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * 消息收发监听
     */
    private class MessageCallBack implements Conversation.IMsgCallBack {
        @Override
        public void onReceiveMsg(final Message msg) {
            removeEmptyHeadView();
            String phone = sharePrefManager.getString("login_user_name", "");
            TrackUtil.reciverMessage(phone, AccountHelper.getInstance(getApplicationContext()).getUserId());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Auto-scrolls only when the user is within six rows of the end. Example: with
                    // 30 messages, a last visible row of 25 scrolls (25 >= 24), while 20 only
                    // redraws.
                    if (lastVisibleItemPosition >= list.size() - 6) {
                        refreshAdapter(msg);
                    } else {
                        refreshAdapter();
                    }
                    // Same evaluation check as in sendMessage, so an incoming message can also
                    // reveal the icon.
                    if (evaluateIv.getVisibility() == View.GONE && !noDisplayEvaluate) {
                        getEvaluateData(new EvaluateDataCallBack() {
                            @Override
                            public void onSuccess(EvaluateQueryModel body) {
                                //isDisplay:是否展示评价浮窗  vo:存在 已评价  不存在 未评价
                                if (body.isDisplay() && body.getVo() == null) {
                                    evaluateIv.setVisibility(View.VISIBLE);
                                } else {
                                    noDisplayEvaluate = true;
                                }
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                }
            });
        }

        @Override
        public void itemUpdate(final Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the list holds the message, the entry with the same client id takes its
                    // new fields. Once the message is sent and this chat was opened with
                    // isSendTimingMsg, ChatSendMessagePresenter.sendMessage runs for this friend.
                    // A message not in the list only redraws, with the end-of-list scroll check.
                    if (list.contains(msg)) {
                        for (Message message : list) {
                            if (message.getClientMsgId() == msg.getClientMsgId()) {
                                message.update(msg);
                                break;
                            }
                        }
                        refreshAdapter();
                        if (msg.getHasSend() == YWMessageType.SendState.sended && isSendTimingMsg) {
                            ChatSendMessagePresenter.sendMessage(ChatActivity.this, friendId);
                        }
                    } else {
                        refreshAdapter(msg);
                    }
                }
            });

        }

        @Override
        public void onReceiveReadMsg(MessageReadModel readMsg) {
            mergeReadMessageList(readMsg);
            refreshAdapter();
        }
    }

    public void hindSoftInputAndFinish() {
        hideSoftInput(root);
        // If the keyboard still shows right after the hide request, finish is delayed 100 ms
        // through mHandler; otherwise it happens at once.
        if (isSoftInputShow()) {
            mHandler.sendEmptyMessageDelayed(ACTIVITY_FINISH_WHAT, 100);
        } else {
            finish();
        }
    }

    @Override
    public void handleLeftScroll() {

    }

    @Override
    public void backListener() {
        hindSoftInputAndFinish();
    }

    /**
     * The overloads fill the options a caller leaves out: no timed message, no order card, no
     * group flag, and an empty company name where none is given.
     */
    public static void startToChatActivity(Context context, String friendId, String displayName) {
        localStartToChatActivity(context, friendId, displayName, "", false, null, false);
    }

    public static void startToChatActivity(Context context, String friendId, String displayName, HrdOrderCardInfo hrdOrderCardInfo) {
        localStartToChatActivity(context, friendId, displayName, "", false, hrdOrderCardInfo, false);
    }

    public static void startToChatActivity(Context context, String friendId, String displayName, String companyName, boolean isSendTimingMsg) {
        localStartToChatActivity(context, friendId, displayName, companyName, isSendTimingMsg, null, false);
    }

    public static void startToChatActivity(Context context, String friendId, String displayName, String companyName, boolean isSendTimingMsg, boolean isGroup) {
        localStartToChatActivity(context, friendId, displayName, companyName, isSendTimingMsg, null, isGroup);
    }

    public static void startToChatActivity(Context context, String friendId, String displayName, String companyName) {
        localStartToChatActivity(context, friendId, displayName, companyName, false, null, false);
    }

    private static void localStartToChatActivity(Context context, String friendId, String displayName, String companyName, boolean
            isSendTimingMsg, HrdOrderCardInfo hrdOrderCardInfo, boolean isGroup) {
        // An empty friendId shows a toast and starts nothing.
        if (TextUtils.isEmpty(friendId)) {
            Toast.makeText(context, R.string.no_chat_id, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = getStartIntent(context, friendId, displayName, hrdOrderCardInfo, companyName, isSendTimingMsg, isGroup);
        context.startActivity(intent);
    }

    /**
     * Public variant for callers that start the activity themselves; here the company name is
     * null, not empty.
     */
    @NonNull
    public static Intent getStartIntent(Context context, String friendId, String displayName, HrdOrderCardInfo hrdOrderCardInfo) {
        return getStartIntent(context, friendId, displayName, hrdOrderCardInfo, null, false, false);
    }

    @NonNull
    private static Intent getStartIntent(Context context, String friendId, String displayName, HrdOrderCardInfo hrdOrderCardInfo, String companyName, boolean isSendTimingMsg, boolean isGroup) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(FRIEND_ID, friendId);
        intent.putExtra(DISPLAY_NAME, displayName);
        intent.putExtra(ChatActivity.HRD_ORDER_CARD_INFO, hrdOrderCardInfo);
        intent.putExtra(COMPANY_NAME, companyName);
        intent.putExtra(IS_SEND_TIMING_MSG, isSendTimingMsg);
        intent.putExtra(IS_GROUP, isGroup);
        // Every chat except customer visit reuses an activity already on top through onNewIntent
        // and clears anything above an existing one; customer visit gets no such flags.
        if (!com.lanbebex.imcore.util.Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(friendId)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    public Conversation getConversation(){
        return conversation;
    }

    /**
     * onSuccess only ever receives a non-null model, because getEvaluateData drops null bodies
     * without calling back.
     */
    interface EvaluateDataCallBack {
        void onSuccess(EvaluateQueryModel body);

        void onFail();
    }

}
