/*
 * Lets the signed-in user edit the automatic reply text and upload it, caching it per user in
 * shared preferences. onCreate first shows the cached text (or a built-in default greeting), then
 * loadAutoReplyInfo swaps in the server's copy when it is non-empty. The TextWatcher keeps a
 * 400-character counter and the Save button's state in step with the text. The hasSave flag and
 * the message field together decide whether leaving asks for confirmation. Save sends the trimmed
 * text, and only a status "1" reply rewrites the cache and closes the screen.
 */
package com.lanbebex.steel.im.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.model.AutoReplyInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.EmotionUtils;
import com.lanbebex.steel.im.utils.SettingDataUtils;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.utils.notification.NotificationHelper;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.net.RawCallback;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.utils.Utils;
import com.lanbebex.steel.libutils.view.Titlebar;

import java.io.UnsupportedEncodingException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers itself as the edit box's TextWatcher, so every setText, including the ones done while
 * loading, runs afterTextChanged.
 */
public class AutoReplyEditorActivity extends BaseActivity implements TextWatcher {
    /**
     * Prefix of the preference key, kept public so other classes can build the same per-user key
     * through getMessageKey.
     */
    public static final String REPLAY_MESSAGE = "replay_message";

    private Titlebar titleBar;
    TextView saveBt;
    private EditText etEditMessage;
    private TextView tvNumber;

    Dialog dialog;

    /**
     * Last text known to be saved, from the cache or the server; onBackPressed compares the edit
     * box against it to find unsaved edits.
     */
    String message;

    /**
     * Set true when an upload starts and reset by afterTextChanged and by most failure paths, so
     * only an unedited, just-sent text skips the leave prompt.
     */
    boolean hasSave;

    AutoReplyInfo autoReplyInfo;

    /**
     * Appends the user id so accounts on one device keep separate texts; a user id of 42 gives
     * "replay_message_42".
     */
    public static String getMessageKey(){
        return REPLAY_MESSAGE + "_" + AccountHelper.getInstance(NotificationHelper.context).getUserId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply_editor);
        // initView must run before the other two calls, because they use the views it looks up.
        initView();
        initOnclick();
        // Runs after initView, so the server copy replaces the cached text when it arrives.
        loadAutoReplyInfo();
    }

    private void initOnclick() {
        titleBar.setBackClickListener(new Titlebar.BackClickListener() {
            @Override
            public void backListener() {
                onBackPressed();
            }
        });
        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(etEditMessage.getText().toString().trim());
            }
        });
    }

    private void initView() {
        etEditMessage = findViewById(R.id.et_edit_message);
        etEditMessage.setFocusableInTouchMode(true);
        etEditMessage.requestFocus();
        etEditMessage.addTextChangedListener(this);
        tvNumber = findViewById(R.id.tv_number);
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle(getResources().getString(R.string.text_editor_reply));
        titleBar.setTilteTextSize(18);
        titleBar.setTitleTextColor(R.color.title_text);
        titleBar.setTitleRightText(getResources().getString(R.string.text_save));
        titleBar.showRightTV(View.VISIBLE);
        saveBt = findViewById(R.id.title_right_text);

        // The cache can be read at once, so the screen shows text before the server answers.
        message = SharePrefManager.getDefaultInstance(getApplicationContext()).getString(getMessageKey(),"欢迎光临~");
        etEditMessage.setText(message);
        Utils.showSoftInput(getApplicationContext(), etEditMessage);
        if (TextUtils.isEmpty(etEditMessage.getText())) {
            return;
        }
        CharSequence text = etEditMessage.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Places the cursor after the last character so typing continues the existing reply.
            etEditMessage.setSelection(text.length());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        // Any edit, even a programmatic setText, marks the text unsaved again.
        hasSave = false;
        // 编辑框的内容发生改变之后的回调方法
        if (!TextUtils.isEmpty(input)) {
            int number = s.length();
            // For 401 characters the counter shows just "400" and a toast appears. The early
            // return leaves the Save button as it was.
            if(number >400) {
                tvNumber.setText("400");
                Toast.makeText(this,R.string.to_top_of_munber,Toast.LENGTH_SHORT).show();
                return;
            }

            // For 12 characters the counter reads "12/400".
            tvNumber.setText(number + "/400");
            saveBt.setEnabled(true);
            saveBt.setTextColor(getResources().getColor(R.color.text_save_color));
        } else {
            tvNumber.setText("0/400");
            saveBt.setEnabled(false);
            saveBt.setTextColor(getResources().getColor(R.color.text_translate_color));
        }
        // Text made only of spaces or line breaks, such as "  \n ", becomes empty here, so Save is
        // turned off even though the branch above turned it on.
        if (TextUtils.isEmpty(input.trim().replaceAll(" ","").replaceAll("\n",""))) {
            saveBt.setEnabled(false);
            saveBt.setTextColor(getResources().getColor(R.color.text_translate_color));
        }
    }

    @Override
    public void handleLeftScroll() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The screen closes without a prompt when the text still equals the last known saved text,
        // or when a save has been started.
        if(message.equals(etEditMessage.getText().toString()) || hasSave) {
            super.onBackPressed();
            return;
        }

        CommonDialogUtils dialog = new CommonDialogUtils(this);
        dialog.setCancelable(true);
        dialog.setShowTitle(false);
        dialog.setCancleText(getString(R.string.cancel_text));
        dialog.setOkText(getString(R.string.leave));
        dialog.showDialog("", getString(R.string.no_save_or_leave), new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
                // Only "leave" closes the screen; cancel keeps the user editing.
                finish();
            }

            @Override
            public void cancelClick() {

            }
        });

    }

    @Override
    protected void handleTitleBarEvent(int type) {

    }

    private void loadAutoReplyInfo() {

        SettingDataUtils utils = new SettingDataUtils();
        utils.loadAutoReplyInfo(this, new SettingDataUtils.AutoReplyListener() {

            @Override
            public void success(AutoReplyInfo info) {
                autoReplyInfo = info;
                // An empty server reply keeps whatever initView showed, and message is left
                // unchanged.
                if (!TextUtils.isEmpty(info.content)) {
                    // message is updated together with the text so the back check compares against
                    // the server copy.
                    message = info.content;
                    etEditMessage.setText(info.content);
                    etEditMessage.setSelection(info.content.length());
                }
                CharSequence message = SharePrefManager.getDefaultInstance(getApplicationContext()).getString(getMessageKey(),info.content);

            }
        });
    }

    private void save(String text) {
        // Emoji are refused here, before any dialog or request.
        if (EmotionUtils.containsEmoji(text)) {
            Toast.makeText(this, R.string.unsupportsave_emotion, Toast.LENGTH_SHORT).show();
            return;
        }
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        // The progress dialog is built once and reused on later attempts.
        if (dialog == null) {
            dialog = UIUtils.createProgressDialog(this, getString(R.string.uploading));
        }
        dialog.show();
        // Set before the request is sent, so pressing back while uploading does not show the leave
        // prompt.
        hasSave = true;
        try {
            String value = new String(text.getBytes(), "utf-8");

            // The body sends the field name "content" with the text, authorised by the account's
            // login key.
            Call<BaseModelIM> call = service.saveAutoReply(NetConfig.GET_UPDATA_REPLY_URL,
                    AccountHelper.getInstance(this).getAppLoginKey(), "content", value);
            call.enqueue(new RawCallback<BaseModelIM>() {

                @Override
                public void handleResponse(Call<BaseModelIM> call, Response<BaseModelIM> response) {
                    // The reply can arrive after the screen has started closing, so the dismiss is
                    // skipped then.
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    if (response != null && response.isSuccessful()) {
                        BaseModelIM model = response.body();
                        if (model != null) {
                            if ("1".equals(model.getStatus())) {
                                TrackUtil.editAutoReply();

                                // The cache is written only after the server accepts, so the next
                                // visit shows the saved text without waiting for the network.
                                SharePrefManager.getDefaultInstance(getApplicationContext()).putString(getMessageKey(),text);
                                finish();
                                Toast.makeText(AutoReplyEditorActivity.this, R.string.text_save_succeed, Toast.LENGTH_SHORT).show();

                            } else if ("4".equals(model.getStatus())) {
                                // Status "4" shows the server's own message in a dialog with a
                                // single OK button instead of the generic error toast.
                                onBusinessFail(call, model.getStatus(), "敏感字符");
                                CommonDialogUtils commonDialogUtils = new CommonDialogUtils(AutoReplyEditorActivity.this);
                                commonDialogUtils.setShowCancleBt(false);
                                commonDialogUtils.setAutoFinish(true);
                                commonDialogUtils.setOkTextColor(R.color.text_save_color);
                                commonDialogUtils.setOkText(getString(R.string.text_ok));

                                commonDialogUtils.showDialog(getString(R.string.text_save_error), model.getMsg(), null);
                            } else {
                                onBusinessFail(call, model.getStatus(), model.getMsg());
                                // Clearing the flag makes back navigation ask again, since the
                                // text was not stored.
                                hasSave = false;
                                Toast.makeText(AutoReplyEditorActivity.this, R.string.text_save_error, Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            hasSave = false;
                            Toast.makeText(AutoReplyEditorActivity.this, R.string.text_save_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hasSave = false;
                        Toast.makeText(AutoReplyEditorActivity.this, R.string.text_save_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void handleFailure(Call<BaseModelIM> call, Throwable t) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    // A network failure is treated like a rejected save: the flag is cleared and a
                    // generic error appears.
                    hasSave = false;
                    Toast.makeText(AutoReplyEditorActivity.this, R.string.text_save_error, Toast.LENGTH_SHORT).show();
                }

            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
