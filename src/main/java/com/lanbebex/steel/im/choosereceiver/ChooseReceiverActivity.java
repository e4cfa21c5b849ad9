/*
 * First screen for choosing who receives a shared message. It lists recent conversations, adds a
 * header row that opens the contact picker, and offers a search box. Whichever route the user
 * takes, the choice comes back as RESULT_OK with RESULT_MEMBER_ID and MESSAGE_INFO extras. Those
 * extras are built here for a tapped conversation, or passed through unchanged from the contact
 * picker or search. initData and initView must both run before initAdapter: the adapter takes the
 * filtered list, and the header is added to the recycler view found in initView. finish is
 * overridden so that every call to it plays a slide-out animation.
 */
package com.lanbebex.steel.im.choosereceiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.util.Constants;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.conversation.SearchActivity;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.ActivitySwitchUtils;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.view.Titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户分享消息时，选择接收人
 */
public class ChooseReceiverActivity extends BaseActivity implements ChooseReceiverAdapter.OnItemClickListener {
    /**
     * Extra key for the message string, used in the starting intent and in the result;
     * ChooseContactReceiverActivity reads and writes it too.
     */
    public static final String MESSAGE_INFO = "message_info";
    /**
     * Result extra key for the chosen receiver's member id.
     */
    public static final String RESULT_MEMBER_ID = "result_memberId";
    /**
     * Conversations shown in the list, filled once by initData. The adapter holds this same list
     * instance.
     */
    private List<Conversation> mConversations = new ArrayList<>();

    private Titlebar titleBar;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lradapter;
    private ChooseReceiverAdapter adapter;
    private LinearLayout search;
    private String messageString;
    /**
     * Self reference used where an inner class needs this activity as a Context or Activity.
     */
    private ChooseReceiverActivity instance = this;
    private static final int REQUEST_CODE_START_SEARCH = 1000;
    /**
     * Request code for the contact picker opened from the header row. Its OK result is relayed
     * just like a search result.
     */
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_receiver);
        initView();
        initData();
        initAdapter();
    }

    private void initView() {
        titleBar = (Titlebar) findViewById(R.id.title_bar);
        titleBar.setTitleLeftText(getResources().getString(R.string.text_cancel));
        messageString = getIntent().getStringExtra(MESSAGE_INFO);
        lRecyclerView = (LRecyclerView) findViewById(R.id.choose_contact_recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        search = (LinearLayout) findViewById(R.id.search);
        search.setOnClickListener(this);
    }

    private void initData() {
        List<Conversation> conversationList = IMAccount.getInstance().getConversationManager().getConversationList();
        // Matching conversations are copied into mConversations, so the adapter's list never holds
        // the skipped entries.
        if (conversationList.size() > 0) {
            for (int i = 0; i < conversationList.size(); i++) {
                Conversation conversation = conversationList.get(i);
                String memberId = conversation.getConversationModel().getMemberId();
                int userGroup = conversation.getConversationModel().getUserGroup();
                // skip system accounts and user group 2
                if (Constants.SYSTEM_CUSTOMER_VISIT_ID.equals(memberId) || Constants.SYSTEM_GRAB_HELPER_ID.equals(memberId) || userGroup == 2) {
                    continue;
                } else {
                    mConversations.add(conversation);
                }
            }
        }
    }

    @Override
    protected void handleTitleBarEvent(int eventCode) {

    }

    private void initAdapter() {
        adapter = new ChooseReceiverAdapter(this, mConversations);
        adapter.setOnItemClickListener(this);
        lradapter = new LRecyclerViewAdapter(this, adapter);
        lradapter.setPullRefreshEnabled(false);
        // The header row is inflated without a parent and added above the conversation rows.
        // Tapping it opens the contact picker with the same message string.
        View view = LayoutInflater.from(ChooseReceiverActivity.this).inflate(R.layout.choose_reciver_contact, null);
        lradapter.addHeaderView(view);
        lRecyclerView.setAdapter(lradapter);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(instance, ChooseContactReceiverActivity.class);
                intent.putExtra(MESSAGE_INFO, messageString);
                // The picker's result arrives with REQUEST_CODE_CHOOSE_CONTACT and is handed on as
                // is in onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_CONTACT);
            }
        });
    }

    /**
     * Entry point for callers. It puts the message string under MESSAGE_INFO, starts this screen
     * for a result under the caller's request code, and plays the bottom-show animation on the
     * calling activity.
     */
    public static void startToChooseReceiverActivity(Activity activity, String mesageInfo, int requestCode) {
        Intent intent = new Intent(activity, ChooseReceiverActivity.class);
        intent.putExtra(MESSAGE_INFO, mesageInfo);
        activity.startActivityForResult(intent, requestCode);
        ActivitySwitchUtils.bottomShowExitDownAnimation(activity);
    }

    /**
     * Same confirm flow as the contact picker: the dialog names the conversation. Only a confirmed
     * choice with a non-null message and a non-empty member id sets the result and finishes the
     * screen.
     */
    @Override
    public void itemClick(final int position, final String displayName, final String memberId) {
        final CommonDialogUtils commonDialogUtils = new CommonDialogUtils(instance);
        commonDialogUtils.setShowMessage(false);
        commonDialogUtils.showDialog(getString(R.string.send_card_start) + displayName + getString(R.string.send_card_end), "", new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                if (messageString != null && !TextUtils.isEmpty(memberId)) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_MEMBER_ID, memberId);
                    intent.putExtra(MESSAGE_INFO, messageString);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Search and the contact picker both return a ready-made intent, and each is passed up
        // unchanged. A non-OK result, or a null intent, keeps this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START_SEARCH:
                    if (data != null) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                case REQUEST_CODE_CHOOSE_CONTACT:
                    if (data != null) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.search) {
            SearchActivity.starActivityForResult(instance, "from_card", messageString, REQUEST_CODE_START_SEARCH);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation runs after super.finish, so every way out of this screen, the result
        // paths above included, plays it.
        ActivitySwitchUtils.translateOutAnimation(this);
    }
}
