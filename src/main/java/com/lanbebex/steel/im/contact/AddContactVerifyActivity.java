/*
 * Sends a friend request to the member whose id arrives in the intent extra, with an editable
 * verification message. The message is prefilled with "我是" plus the logged-in user's display name.
 * A text watcher switches the title bar's send action and the delete icon between enabled and
 * disabled as the text empties or fills. Tapping send shows a progress dialog and posts the
 * request. The screen closes only on success.
 */
package com.lanbebex.steel.im.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.DialogHelper;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.view.Titlebar;

import retrofit2.Call;

public class AddContactVerifyActivity extends BaseActivity implements TextWatcher {

    public static final String MEMBER_ID = "member_id";
    private Titlebar titlebar;
    private EditText editText;
    private ImageView deleteIv;
    private TextView sendTv;
    private ContactManager contactManager;
    /**
     * Loaded from the contact manager for the current user id; it stays null when there is no user
     * id or nothing is stored.
     */
    private Contact loginInfo;
    private String mUserId;
    private String nickName;
    private String memberId;
    private DialogHelper helper;

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_verify);
        // initData must run first because initView reads nickName to prefill the message.
        initData();
        initView();
    }

    private void initData() {
        memberId = getIntent().getStringExtra(MEMBER_ID);

        contactManager = IMAccount.getInstance().getContactManager();
        mUserId = AccountHelper.getInstance(getApplicationContext()).getUserId();
        if (!TextUtils.isEmpty(mUserId)) {
            loginInfo = contactManager.loadInfo(mUserId);
        }

        if (loginInfo != null) {
            nickName = loginInfo.getShowName();
        }
    }

    private void initView() {
        titlebar = findViewById(R.id.title_bar);
        editText = findViewById(R.id.edittext);
        // A missing nickname yields just the prefix rather than the text "null". The cursor is
        // then placed at the end so the user types after the name.
        editText.setText("我是" + (nickName == null ? "" : nickName));
        editText.setSelection(editText.length());
        deleteIv = findViewById(R.id.iv_delete);
        // The listener is added after the prefill, so the initial setText does not go through
        // onTextChanged.
        editText.addTextChangedListener(this);

        titlebar.setTitleRightText(getString(R.string.send));
        titlebar.setTitle(getString(R.string.addcontact));
        sendTv = titlebar.findViewById(R.id.title_right_text);

        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            setNoneClickSendState();
        }
        titlebar.setRightClickListener(new TitleRightClick());

        helper = new DialogHelper(this);
    }

    class TitleRightClick implements Titlebar.TitleClick {
        @Override
        public void titleClick() {
            // Shown before the asynchronous call and dismissed in both callbacks, so it cannot
            // stay open after a response.
            helper.showProgressDialog(true, getString(R.string.sendrequest));

            ImNetService netService = NetEngineFactory.getService(ImNetService.class);
            Call<BaseModelIM<String>> baseModelIMCall =
                    netService.friendApply(NetConfig.ADD_CONTACT_APPLY,
                            AccountHelper.getInstance(AddContactVerifyActivity.this).getAppLoginKey(),
                            memberId,
                            editText.getText().toString());

            baseModelIMCall.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
                @Override
                public void onSuccess(String body) {
                    helper.dismissProgressDialog();
                    // The activity finishes only on success. After a failure it stays open with
                    // the text intact so the user can resend.
                    finish();
                    ToastUtil.showToast(AddContactVerifyActivity.this, getString(R.string.already_send));
                }

                @Override
                public void onFail(String failReason, String body) {
                    // Lets the base callback do its own failure handling before the dialog is
                    // dismissed.
                    super.onFail(failReason, body);
                    helper.dismissProgressDialog();
                }
            });
        }
    }


    /**
     * No new-task flag is added, so the context passed in is expected to be an Activity.
     */
    public static void startContactVerifyActivity(Context context, String memberId) {
        Intent intent = new Intent(context, AddContactVerifyActivity.class);
        intent.putExtra(MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @Override public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.iv_delete) {
            // Clearing the text also fires onTextChanged with empty input. The explicit call keeps
            // the disabled state either way.
            editText.setText("");
            setNoneClickSendState();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character, including only spaces, counts as non-empty and enables sending.
        if (TextUtils.isEmpty(s)) {
            setNoneClickSendState();
        } else {
            setOnClickSendState();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Greys the send text, hides the delete icon and makes the send text view non-clickable.
     */
    private void setNoneClickSendState() {
        titlebar.setRightTextColor(R.color.send_fail_color);
        deleteIv.setVisibility(View.GONE);
        sendTv.setClickable(false);
    }

    private void setOnClickSendState() {
        titlebar.setRightTextColor(R.color.send_default_color);
        deleteIv.setVisibility(View.VISIBLE);
        sendTv.setClickable(true);
    }
}
