/*
 * Lets the user edit the remark name for one contact, identified by the memberId extra and
 * prefilled from the remarksName extra. Every edit passes through onTextChanged, which caps the
 * input at 20 characters and runs it through StringFilter. It shows the tvSupport hint when the
 * cap or the filter changes the text, and it switches the title bar save text and the clear icon
 * on or off. Tapping save sends the raw text to the server. On success the cached contact and the
 * matching conversation are updated, and the activity finishes with RESULT_OK and the new name
 * under remarksName.
 */
package com.lanbebex.steel.im.userinformation;

import android.app.Activity;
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
import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.DialogHelper;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.utils.StringUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.view.Titlebar;

import retrofit2.Call;

/**
 * Registered as its own TextWatcher and as the click listener for the save text and the delete
 * icon, so all input and button events arrive in this one object.
 */
public class SettingNoteNameActivity extends BaseActivity implements TextWatcher {
    public static final String MEMBER_ID = "memberId";
    public static final String REMARKS_NAME = "remarksName";
    /**
     * Holds this activity so the anonymous network callback and the error dialog can pass it as a
     * Context.
     */
    private SettingNoteNameActivity instance = this;
    @Override
    protected void handleTitleBarEvent(int event) {}

    private EditText etNickname;
    private TextView saveTv;
    private ImageView ivDelete;
    private Titlebar titleBar;
    private TextView tvSupport;
    /**
     * maxC, minC and empC carry state across the nested onTextChanged passes that setText
     * triggers. maxC marks a cut at 20 characters where StringFilter would also change the text.
     * minC marks a change made by the filter alone. empC marks that the filtered text may come
     * back empty. Each flag is cleared by a later pass that shows the hint.
     */
    private boolean maxC;
    private boolean minC;
    private boolean empC;
    private String remarksName;
    private String memberId;
    private ContactManager contactManager;
    private ConversationManager conversationManager;
    /**
     * Kept so onDestroy can cancel the request if the screen closes before the server answers.
     */
    private Call<BaseModelIM<String>> baseModelIMCall;
    private DialogHelper dialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_nickname2);
        Intent intent = getIntent();
        // Either extra may be absent and then reads as null; setText with a null remark leaves the
        // field empty.
        remarksName = intent.getStringExtra(REMARKS_NAME);
        memberId = intent.getStringExtra(MEMBER_ID);
        initView();
        contactManager = IMAccount.getInstance().getContactManager();
        conversationManager = IMAccount.getInstance().getConversationManager();
    }

    private void initView() {
        titleBar = (Titlebar) findViewById(R.id.title_bar);
        etNickname = (EditText) findViewById(R.id.tv_nickname);
        saveTv = (TextView) titleBar.findViewById(R.id.title_right_text);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tvSupport = (TextView) findViewById(R.id.tv_support);
        titleBar.setTitle(getResources().getString(R.string.remark_name));
        titleBar.setTilteTextSize(18);
        titleBar.setTitleTextColor(R.color.title_text);
        titleBar.showRightTV(View.VISIBLE);
        titleBar.setTitleRightText(getResources().getString(R.string.text_save));
        etNickname.setFocusableInTouchMode(true);
        etNickname.requestFocus();
        // The watcher is added before setText so the prefilled name goes through onTextChanged,
        // which applies the cap and the filter and sets the save and delete-icon state.
        etNickname.addTextChangedListener(this);
        etNickname.setText(remarksName);
        String text = etNickname.getText().toString();
        if (!TextUtils.isEmpty(text)) {// 光标定位在昵称后面
            etNickname.setSelection(text.length());
        }
        // For an empty start, onTextChanged has just greyed out saving; turning it back on here
        // lets the user save an empty name, which clears the remark, and updateNoteName then falls
        // back to getNickName.
        if (TextUtils.isEmpty(etNickname.getText().toString().trim())) {
            setOnClickSendState();
        }
        saveTv.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        // Set after setText, so the hint starts hidden even if the prefilled name was cut or
        // filtered.
        tvSupport.setVisibility(View.GONE);
        dialogHelper = new DialogHelper(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_delete:
                etNickname.setText("");
                // setText("") runs onTextChanged, whose empty branch can grey out saving; calling
                // setOnClickSendState afterwards keeps saving an empty remark possible.
                setOnClickSendState();
                break;
            case R.id.title_right_text:
                updateNoteName();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each setText in this method re-enters onTextChanged before it returns, so one keystroke
        // can run several passes. The flags carry what an earlier pass changed to the pass that
        // finally shows the hint.
        if (!TextUtils.isEmpty(etNickname.getText())) {
            String editTool = etNickname.getText().toString();
            setOnClickSendState();
            // The test counts trimmed characters, but the cut keeps the first 20 raw characters.
            // For example, 23 letters are cut to 20, the nested pass handles those 20 in the else
            // branch, and once it returns the hint is made visible.
            if (editTool.trim().length() > 20) {
                String newString = StringUtil.StringFilter(editTool);
                if (!editTool.equals(newString)) {
                    maxC = true;
                }
                etNickname.setText(etNickname.getText().toString().substring(0, 20));
                // setText resets the cursor, so it is moved back to the end of the text.
                etNickname.setSelection(etNickname.getText().toString().length());
                tvSupport.setVisibility(View.VISIBLE);
            } else {
                String newString = StringUtil.StringFilter(editTool);
                // When StringFilter changes the text, the filtered text is written back. If
                // nothing is left, the nested pass reaches the empty branch, where empC keeps the
                // hint visible instead of greying out saving.
                if (!editTool.equals(newString)) {
                    minC = true;
                    empC = true;
                    tvSupport.setVisibility(View.VISIBLE);
                    etNickname.setText(newString);
                    etNickname.setSelection(etNickname.getText().toString().length());
                } else {
                    // The text is already unchanged by the filter: a flag left by an earlier pass
                    // shows the hint once and is then cleared; with no flag set, the hint is
                    // hidden.
                    if (maxC) {
                        tvSupport.setVisibility(View.VISIBLE);
                        maxC = false;
                        empC = false;
                    } else if (minC) {
                        tvSupport.setVisibility(View.VISIBLE);
                        minC = false;
                        empC = false;
                    } else {
                        tvSupport.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (empC) {
                tvSupport.setVisibility(View.VISIBLE);
                minC = false;
                maxC = false;
                empC = false;
            } else {
                // The field was emptied without any filtering, so saving is greyed out and the
                // hint is hidden.
                setNoneClickSendState();
                tvSupport.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Greys the save text, makes it unclickable and hides the delete icon.
     */
    private void setNoneClickSendState() {
        titleBar.setRightTextColor(R.color.send_fail_color);
        ivDelete.setVisibility(View.GONE);
        saveTv.setClickable(false);
    }

    /**
     * Restores the save text colour and clickability; the delete icon shows only when the trimmed
     * text is non-empty.
     */
    private void setOnClickSendState() {
        titleBar.setRightTextColor(R.color.send_default_color);
        if (TextUtils.isEmpty(etNickname.getText().toString().trim())) {
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }
        saveTv.setClickable(true);
    }
    private void updateNoteName() {
        // The untrimmed text is both sent and stored locally, so leading and trailing spaces are
        // kept.
        final String noteName = etNickname.getText().toString();
        // Passing true makes DialogHelper show the dialog and not just create it.
        dialogHelper.showProgressDialog(true, "");
        ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        baseModelIMCall = netService.updateNoteName(NetConfig.UPDATE_NOTE_NAME, AccountHelper.getInstance(instance).getAppLoginKey(), memberId, noteName);
        baseModelIMCall.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(final String response) {
                dialogHelper.dismissProgressDialog();
                ToastUtil.showToast(instance, getString(R.string.update_note_name_success));
                // The cached contact, when one exists, gets the new remark so that local data
                // matches what the server accepted.
                final Contact userInfo = contactManager.loadInfo(memberId);
                if (userInfo != null) {
                    userInfo.setRemarksName(noteName);
                    contactManager.updateUserInfo(userInfo);
                }
                // The conversation ID is derived from the logged-in user's ID and memberId through
                // Conversation.generateConversionId.
                final Conversation conversation = conversationManager.getConversationById(Conversation.generateConversionId(AccountHelper.getInstance(SettingNoteNameActivity.this).getUserId(), memberId));
                // A conversation with a last message is renamed and saved. One with no message is
                // deleted instead. An empty note name uses the getNickName fallback as the display
                // name.
                if (conversation.getConversationModel().getLastMessage() != null) {
                    if (TextUtils.isEmpty(noteName)) {
                        conversation.getConversationModel().setDisplayName(getNickName(userInfo));
                    } else {
                        conversation.getConversationModel().setDisplayName(noteName);
                    }
                    conversationManager.updateConversationDb(conversation);
                } else {
                    conversationManager.deleteConversation(conversation);
                }
                Intent intent = new Intent();
                intent.putExtra(REMARKS_NAME, noteName);
                // The new name goes back to the calling activity under REMARKS_NAME with
                // RESULT_OK.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String failReason, String body) {
                super.onFail(failReason, body);
                // The base onFail runs first; the dialog is touched only while the activity is not
                // finishing.
                if (!isFinishing()) {
                    dialogHelper.dismissProgressDialog();
                }
            }

            @Override
            public void onReqFailure(String errCode, String failReason, String body) {
                if (!isFinishing()) {
                    dialogHelper.dismissProgressDialog();
                    // Shows failReason in a dialog whose single button closes this screen.
                    showErrorDialog(failReason);
                }
            }
        });
    }

    /**
     * Picks a display name in this order: nickname, login name, phone, display name, then
     * memberId. For example, a contact with an empty nickname and login name but a phone set
     * yields the phone; a null contact yields memberId.
     */
    private String getNickName(Contact info) {
        if (info == null) {
            return memberId;
        }
        if (!TextUtils.isEmpty(info.getNickName())) {
            return info.getNickName();
        }
        if (!TextUtils.isEmpty(info.getLoginName())) {
            return info.getLoginName();
        }
        if (!TextUtils.isEmpty(info.getPhone())) {
            return info.getPhone();
        }
        if (!TextUtils.isEmpty(info.getDisplayName())) {
            return info.getDisplayName();
        }
        return memberId;
    }

    private void showErrorDialog(String message) {
        CommonDialogUtils dialog = new CommonDialogUtils(instance);
        dialog.setShowTitle(false);
        dialog.setShowCancleBt(false);
        dialog.setOkText(getString(R.string.know));
        dialog.showDialog("", message, new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                // Finishing here sets no result, so the caller sees no RESULT_OK.
                finish();
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request that is still pending; the failure callbacks check isFinishing before
        // they touch the dialog.
        if (baseModelIMCall != null) {
            baseModelIMCall.cancel();
        }
    }
}
