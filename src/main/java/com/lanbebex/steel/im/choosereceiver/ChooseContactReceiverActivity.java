/*
 * Lets the user pick a friend from the contact list as the receiver of a forwarded message, then
 * returns that choice to the caller. onCreate runs initView, initData and initAdapter in that
 * order. initView reads the message extra and wires the letter bar, initData loads and sorts the
 * friends, and initAdapter hands that list to the section-aware adapter. The letter bar reads the
 * adapter only when tapped, so a tap finds it set. A confirmed pick ends the activity with
 * RESULT_OK and the member id plus the message string, and an OK result from search is passed back
 * as is.
 */
package com.lanbebex.steel.im.choosereceiver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.imcore.util.ContactCompareUtils;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.conversation.SearchActivity;
import com.lanbebex.steel.im.widget.BladeView;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.view.Titlebar;

import java.util.List;

/**
 * 发送转发消息时，选择联系人
 */
public class ChooseContactReceiverActivity extends BaseActivity implements ChooseContactReceiverAdapter.OnItemClickListener {
    private Titlebar titleBar;
    private TextView selectTv;
    private BladeView bladeView;
    private ContactManager contactManager;
    private LinearLayoutManager linearLayoutManager;
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lrAdapter;
    private ChooseContactReceiverAdapter adapter;
    private List<Contact> contactList;
    private View search;
    /**
     * Message string taken from the MESSAGE_INFO extra. It is not parsed here; it is only carried
     * into the result and into search, and a null value makes the confirm step do nothing.
     */
    private String messageString;
    /**
     * Request code for search. It is the only code onActivityResult handles here, so results for
     * any other code are ignored.
     */
    private static final int REQUEST_CODE_START_SEARCH = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_receiver);
        // initView must run before initAdapter, because initAdapter sets the adapter on the
        // recycler view that initView finds.
        initView();
        initData();
        initAdapter();
    }

    private void initView() {
        titleBar = (Titlebar) findViewById(R.id.title_bar);
        titleBar.setTilteTextSize(18);
        titleBar.setTitleTextColor(R.color.title_text);
        titleBar.setTitle(getResources().getString(R.string.friend));
        messageString = getIntent().getStringExtra(ChooseReceiverActivity.MESSAGE_INFO);
        lRecyclerView = (LRecyclerView) findViewById(R.id.choose_contact_recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        selectTv = (TextView) findViewById(R.id.select_text);
        bladeView = (BladeView) findViewById(R.id.bladeView);
        bladeView.setVisibility(View.VISIBLE);
        bladeView.setOnItemClickListener(new BladeView.OnBladeViewOpListener() {
            @Override
            public void onItemClick(String letter) {
                // The tapped letter is upper-cased and its first char widened to an int, to match
                // the adapter's section codes. For example, tapping "c" looks up section 67. A
                // result of -1 means no contact carries that letter, and the tap then does
                // nothing.
                int position = adapter.getPositionForSection(letter.toUpperCase().charAt(0));
                if (position != -1) {
                    selectTv.setVisibility(View.VISIBLE);
                    selectTv.setText(letter);
                    // The chosen letter shows in selectTv for 300 ms and is then hidden again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectTv.setVisibility(View.GONE);
                        }
                    }, 300);
                    // +1 skips the list's header row
                    linearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                }
            }

            @Override
            public void onUp() {

            }
        });
        search = findViewById(R.id.search);
        // The activity itself is the click listener; onClick below acts only on the search view's
        // id.
        search.setOnClickListener(this);
    }

    private void initData() {
        contactManager = IMAccount.getInstance().getContactManager();
        // The list is sorted in place before the adapter sees it. The adapter shows a letter
        // header only at the first index that carries each letter, so equal letters must end up
        // next to each other.
        contactList = contactManager.getFriendList();
        ContactCompareUtils.sort(contactList);
    }

    @Override
    protected void handleTitleBarEvent(int eventCode) {

    }

    /**
     * Called by the adapter with the row's show name and member id. It opens a dialog whose text
     * is the name placed between the send_card_start and send_card_end strings, and nothing is
     * returned unless the user confirms.
     */
    @Override
    public void itemClick(final int position, final String displayName, final String memberId) {
        final CommonDialogUtils commonDialogUtils = new CommonDialogUtils(this);
        commonDialogUtils.setShowMessage(false);
        commonDialogUtils.showDialog(getString(R.string.send_card_start) + displayName + getString(R.string.send_card_end), "", new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                // Confirming does nothing, and leaves the activity open, if the message extra was
                // missing or the contact has no member id.
                if (messageString != null && !TextUtils.isEmpty(memberId)) {
                    Intent intent = new Intent();
                    intent.putExtra(ChooseReceiverActivity.RESULT_MEMBER_ID, memberId);
                    intent.putExtra(ChooseReceiverActivity.MESSAGE_INFO, messageString);
                    // The result uses the RESULT_MEMBER_ID and MESSAGE_INFO keys defined in
                    // ChooseReceiverActivity, so a caller reads this picker's result the same way.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    private void initAdapter() {
        adapter = new ChooseContactReceiverAdapter(this, contactList);
        adapter.setOnItemClickListener(this);
        lrAdapter = new LRecyclerViewAdapter(this, adapter);
        // Pull-to-refresh is off; the list is loaded only once, in initData.
        lrAdapter.setPullRefreshEnabled(false);
        lRecyclerView.setAdapter(lrAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.search) {
            // Search opens in the "from_card" mode with the same message string. Its result comes
            // back with REQUEST_CODE_START_SEARCH.
            SearchActivity.starActivityForResult(this, "from_card", messageString, REQUEST_CODE_START_SEARCH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data ends this picker, and the search's intent becomes
        // this activity's result unchanged. A cancelled search, or one with no data, leaves the
        // list open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START_SEARCH:
                    if (data != null) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
            }
        }
    }
}
