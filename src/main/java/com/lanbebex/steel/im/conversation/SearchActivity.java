/*
 * Full-screen search over recent conversations and friends, drawn over a blurred screenshot of the
 * screen that opened it. A name matches the query by plain text, by full pinyin spelling or by
 * pinyin initials. The static starters capture the blur into a static field before launching.
 * onCreate loads the data, binds the views through SearcherStateManager and then attaches the
 * SearchAdapter. Each text change, each onResume and each incoming type-11 message reruns
 * searchFriends, which filters, removes duplicates, sorts and pushes the results to the adapter.
 * When the adapter reports a chosen member and a message was passed in, the activity returns both
 * as its result.
 */
package com.lanbebex.steel.im.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.MessageListener;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.util.CompareUtils;
import com.lanbebex.imcore.util.Constants;
import com.lanbebex.imcore.util.ContactCompareUtils;
import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.BlurUtils;
import com.lanbebex.steel.libutils.utils.DensityUtil;
import com.lanbebex.steel.libutils.utils.DeviceInfo;
import com.lanbebex.steel.libutils.utils.PinyinUtils;
import com.lanbebex.steel.libutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchAdapter.onMessageSendListener {
    /**
     * Static so the starter methods can hand the screenshot to the new instance.
     * initSearchListView takes it and resets the field to null, so only the first instance created
     * after a launch shows it.
     */
    private static Bitmap bitmap;
    /**
     * Kept so the blurred backdrop can be restored whenever the query is cleared again.
     */
    private BitmapDrawable bitmapDrawable;

    /**
     * Intent extra key for the caller type. Of the three values below, only fromCard changes which
     * conversations are searched.
     */
    public static final String FROM = "from";
    public static final String fromFriend = "from_friend";
    public static final String fromCard = "from_card";
    public static final String fromConversation = "from_conversation";

    private RecyclerView mSearchListView;
    private RelativeLayout mSearchConversationLayout;
    private LinearLayoutManager linearLayoutManager;
    private EditText mSearchText;
    private Button mCancelBtn;
    private TextView emptyTv;
    private View llNoContent;
    private View alphaBg;
    /**
     * Candidate conversations, filled once in init. Conversations that arrive later are not added.
     */
    private List<Conversation> mConversations = new ArrayList<>();
    private List<Contact> friendList;
    private SearchAdapter mSearchAdapter;
    private String fromContext;
    private SearcherStateManager mSearcherStateManager;
    /**
     * Message passed in under message_info. It is returned unchanged, together with the chosen
     * member id, when a result is sent back.
     */
    private String messageString;

    @Override
    protected void handleTitleBarEvent(int what) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);

        init();
        RegisterMessageReceiver();
    }

    protected void init() {
        // Conversation and friend lists are read once at creation. Later searches run on these
        // lists.
        List<Conversation> conversationList = IMAccount.getInstance().getConversationManager().getConversationList();
        friendList = IMAccount.getInstance().getContactManager().getFriendList();
        Intent intent = getIntent();
        fromContext = intent.getStringExtra(FROM);
        messageString = intent.getStringExtra("message_info");

        // From a card, two system accounts and every conversation whose userGroup is 2 are left
        // out. Every other caller searches all conversations.
        if (fromCard.equals(fromContext)){
            if (conversationList.size() > 0) {
                for (int i = 0; i < conversationList.size(); i++) {
                    Conversation conversation = conversationList.get(i);
                    String memberId = conversation.getConversationModel().getMemberId();
                    int userGroup = conversation.getConversationModel().getUserGroup();
                    if (!Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(memberId) && !Constants.SYSTEM_GRAB_HELPER_ID.equals(memberId) && userGroup != 2) {
                        mConversations.add(conversation);
                    }
                }
            }
        } else {
            mConversations.addAll(conversationList);
        }

        // The order matters. initSearchListView sets an adapter that is still null at that point,
        // and initAdapters then attaches the real one to the list view it has just bound. Swapping
        // the two calls would reach a list view that is not yet bound.
        initStateManagers();
        initAdapters();
    }


    public void initStateManagers() {
        mSearcherStateManager = new SearcherStateManager();
        mSearcherStateManager.initSearchListView();
    }

    public void initAdapters() {
        mSearchAdapter = new SearchAdapter(this, mConversations, friendList, fromContext,this);
        mSearchListView.setAdapter(mSearchAdapter);
    }


    private void RegisterMessageReceiver() {
        // Each type-11 message reruns the search with the current text. onDestroy unregisters the
        // same listener for the same type.
        IMAccount.getInstance().getMessageDispatcher().registerListener((short) 11, messagelistener);
    }

    MessageListener messagelistener = new MessageListener() {
        @Override
        public void onMessage(short type, String message) {
            mSearcherStateManager.searchFriends();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMAccount.getInstance().getMessageDispatcher().unregisterListener((short) 11, messagelistener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerunning the search on resume refreshes the results for the current text. When the text
        // is empty, it just pushes empty lists.
        mSearcherStateManager.searchFriends();
    }

    /**
     * Owns the search views and acts as their click, touch and text listener. Every search goes
     * through searchFriends.
     */
    public class SearcherStateManager implements View.OnClickListener, View.OnTouchListener, TextWatcher {
        private void initSearchListView() {
            llNoContent = findViewById(R.id.ll_no_result);
            llNoContent.setVisibility(View.GONE);

            alphaBg = findViewById(R.id.alpha_bg);
            emptyTv = (TextView) findViewById(R.id.tv_empty);
            mSearchText = (EditText) findViewById(R.id.aliwx_search_key);
            mSearchText.setFocusable(true);
            mSearchText.setFocusableInTouchMode(true);
            mSearchText.requestFocus();
            mSearchText.addTextChangedListener(this);

            mCancelBtn = (Button) findViewById(R.id.aliwx_cancel_search);
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setOnClickListener(this);

            mSearchConversationLayout = (RelativeLayout) findViewById(R.id.aliwx_search_contacts_layout);

            // The blur is used only when a starter captured one. The static field is cleared at
            // once so the bitmap is not reused by a later instance.
            if (bitmap != null) {
                bitmapDrawable = new BitmapDrawable(bitmap);
                bitmap = null;
                mSearchConversationLayout.setBackgroundDrawable(bitmapDrawable);
                alphaBg.setVisibility(View.VISIBLE);
            }

            mSearchConversationLayout.setOnClickListener(this);


            linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
            mSearchListView = (RecyclerView) findViewById(R.id.aliwx_search_contacts_listview);
            mSearchListView.setLayoutManager(linearLayoutManager);
            mSearchListView.setAdapter(mSearchAdapter);
            if (Build.VERSION.SDK_INT >= 9) {
                mSearchListView
                        .setOverScrollMode(View.OVER_SCROLL_NEVER);
            }

            // Touches on the list and on the background both go to onTouch, which hides the
            // keyboard and may close the screen.
            mSearchListView.setOnTouchListener(this);
            mSearchConversationLayout.setOnTouchListener(this);
        }

        private void hideSearch() {
            hideKeyBoard();
        }

        public void searchFriends() {
            List<Conversation> filterConversationList = new ArrayList<Conversation>();
            List<Contact> filterContactList = new ArrayList<>();
            String filterStr = null;


            if (mSearchText != null) {
                filterStr = mSearchText.getText().toString();
                // Non-empty text swaps the blurred backdrop for white and hides the dim overlay,
                // then strips all spaces. Text made only of spaces becomes empty here and takes
                // the early return below.
                if (!TextUtils.isEmpty(filterStr)) {
                    mSearchConversationLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    alphaBg.setVisibility(View.GONE);
                    filterStr = filterStr.replaceAll(" ","");
                }
                // An empty query pushes empty lists and hides the "not found" view, so a blank box
                // shows nothing rather than an error.
                if (TextUtils.isEmpty(filterStr)) {
                    llNoContent.setVisibility(View.GONE);
                    mSearchAdapter.updateList(filterConversationList, filterContactList, filterStr);
                    return;
                }

                if (!TextUtils.isEmpty(filterStr)) {
                    // The query is upper-cased but names are not. Plain containment against Latin
                    // letters therefore succeeds only where the name has them in upper case.
                    // Pinyin matches depend on the case that PinyinUtils returns.
                    filterStr = filterStr.toUpperCase();
                    filterConversationList.clear();
                    filterContactList.clear();

                    if (mConversations.size() > 0) {
                        for (Conversation sortModel : mConversations) {
                            String displayName = sortModel.getConversationModel().getDisplayName();
                            String nick = sortModel.getConversationModel().getNick();

                            // Spaces are removed from conversation names to match the space-free
                            // query. Friend names below are left as they are, so a friend named
                            // with a space fails the plain containment check.
                            if (displayName != null) {
                                displayName = displayName.replaceAll(" ", "");
                            }
                            if (nick != null) {
                                nick = nick.replaceAll(" ", "");
                            }
                            if (isMatchName(displayName, filterStr) || isMatchName(nick, filterStr)) {
                                filterConversationList.add(sortModel);
                            }
                        }
                    }

                    if (friendList.size() > 0) {
                        for (Contact contactModel : friendList) {
                            String displayName = contactModel.getShowName();
                            String nick = contactModel.getNickName();

                            if (isMatchName(displayName, filterStr) || isMatchName(nick, filterStr)) {
                                filterContactList.add(contactModel);
                            }
                        }
                    }
                }

                // The "not found" decision is made before duplicates are removed. Removal only
                // happens when some contact matched, so the total stays above zero either way.
                if (filterConversationList.size() + filterContactList.size() > 0) {
                    llNoContent.setVisibility(View.GONE);
                } else {
                    llNoContent.setVisibility(View.VISIBLE);
                    emptyTv.setText(R.string.user_not_exist);
                }

                //去掉重复的
                if (filterContactList.size() >0 && filterConversationList.size() > 0){
                    // For each matching friend, conversations with the same member id are dropped,
                    // so that person appears once, as a contact.
                    for (Contact contactModel1: filterContactList){
                        String contactMemberId = contactModel1.getMemberId();
                        for (int i = 0 ;i < filterConversationList.size();i ++){
                            Conversation sortModel = filterConversationList.get(i);
                            String conversationMemberId = sortModel.getConversationModel().getMemberId();
                            if (contactMemberId.equals(conversationMemberId)){
                                filterConversationList.remove(sortModel);
                            }
                        }
                    }
                }

                // Both lists are sorted by the core library's comparers, then handed to the
                // adapter with the processed query.
                CompareUtils.sort(filterConversationList);
                ContactCompareUtils.sort(filterContactList);
                mSearchAdapter.updateList(filterConversationList, filterContactList, filterStr);

            }

        }

        /**
         * Checks run in order: plain containment, then the full pinyin spelling with spaces
         * removed (which must also pass mathSpelling), then the group of pinyin initials. An empty
         * or null name never matches.
         */
        private boolean isMatchName(String name, String filterStr) {

            if (TextUtils.isEmpty(name)) {
                return false;
            }
            if (name.contains(filterStr)) {
                return true;
            }
            if (PinyinUtils.getFullSpell(name).replace(" ", "").contains(filterStr) && mathSpelling(name, filterStr)) {
                return true;
            }
            if (PinyinUtils.initialWordGroup(name).contains(filterStr)) {
                return true;
            }
            return false;
        }

        /**
         * Returns true if any per-character spelling and the query are prefixes of one another.
         * For example, with spellings ZHANG and SAN and the query ZHANGS, ZHANGS starts with
         * ZHANG, so it matches. The query SANX starts with SAN, so it matches too.
         */
        private boolean mathSpelling(String wholeStr, String filterStr) {
            String[] wordSellingArray = PinyinUtils.getWordSellingArray(wholeStr);
            for (String word : wordSellingArray) {
                if (filterStr.startsWith(word) || word.startsWith(filterStr)) {
                    return true;
                }
            }
            return false;
        }


        @Override
        public void onClick(View v) {
            // Only the cancel button is handled here. Touches on the background layout are handled
            // in onTouch.
            if (v.getId() == R.id.aliwx_cancel_search) {
                hideSearch();
                finish();
            }
        }


        protected void hideKeyBoard() {
            // The keyboard is hidden through the focused view's window token. If no view has
            // focus, nothing happens.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyBoard();
            //当EditText内容为空时，点击背景退出
            if (TextUtils.isEmpty(mSearchText.getText().toString().trim())) {
                finish();
            }
            return false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the text restores the blurred backdrop and dim overlay that searchFriends
            // replaced with white. This happens only if a blur was captured at launch.
            if (TextUtils.isEmpty(mSearchText.getText().toString().trim())) {
                llNoContent.setVisibility(View.GONE);
                if (bitmapDrawable != null) {
                    mSearchConversationLayout.setBackgroundDrawable(bitmapDrawable);
                    alphaBg.setVisibility(View.VISIBLE);
                }
            }
            searchFriends();
        }
    }

    @Override
    public void onMessageSend(String senMemberId) {
        // A result is returned only when a message was passed in and the member id is non-empty.
        // Otherwise the selection leaves this screen open.
        if (messageString != null && !TextUtils.isEmpty(senMemberId)) {
            Intent intent = new Intent();
            intent.putExtra("result_memberId", senMemberId);
            intent.putExtra("message_info", messageString);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The screenshot is captured before startActivity, so the new instance finds it in the static
     * field when it binds its views.
     */
    public static void starActivity(Activity activity, String from,String messageString) {
        getBlurblurScreenshot(activity);
        Intent i = new Intent(activity, SearchActivity.class);
        i.putExtra(FROM, from);
        i.putExtra("message_info", messageString);
        activity.startActivity(i);
    }

    /**
     * Same as starActivity but for a result. The caller gets result_memberId and message_info back
     * through onMessageSend.
     */
    public static void starActivityForResult(Activity activity, String from, String messaageString, int REQUEST_CODE_START_SEARCH) {
        getBlurblurScreenshot(activity);
        Intent i = new Intent(activity, SearchActivity.class);
        i.putExtra(FROM, from);
        i.putExtra("message_info", messaageString);
        activity.startActivityForResult(i, REQUEST_CODE_START_SEARCH);
    }

    private static void getBlurblurScreenshot(Activity activity) {
        int statusbarHeight = Utils.getStatusBarHeight(activity);
        // The blur starts below the status bar and a 47dp search bar. For example, with a 72 px
        // status bar and 47dp converting to 141 px, top is 213, and the captured height is the
        // screen height minus 213.
        int searchHeight = DensityUtil.dip2px(activity, 47);
        int top = statusbarHeight + searchHeight;
        Bitmap bitmap = BlurUtils.blur(activity.getWindow().getDecorView(), 0, top, DeviceInfo.getScreenWidth(activity), DeviceInfo.getScreenHeight(activity) - top);
        setBitmap(bitmap);
    }

    private static void setBitmap(Bitmap bitmap) {
        SearchActivity.bitmap = bitmap;
    }

}
