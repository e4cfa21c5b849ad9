/*
 * Screen for message notification settings, made of five toggles and an auto-reply editor link.
 * The system-notification toggle sends the user to the app's details page in system settings, and
 * onResume reads the real permission back. The shake, sound and detail toggles write flags through
 * NotificationHelper. The auto-reply and voice-reminder toggles are mirrored to the server and
 * roll back when a request fails. onCreate first draws everything from local storage, then two
 * server loads overwrite the auto-reply and voice-reminder states and caches. Results go back to
 * the caller through the launching intent.
 */
package com.lanbebex.steel.im.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.account.ProtocolActivity;
import com.lanbebex.steel.im.model.AutoReplyInfo;
import com.lanbebex.steel.im.model.ConfigInfo;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.SettingDataUtils;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.im.utils.notification.NotificationHelper;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.net.RawCallback;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.view.SlidingToggleButton;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.photoalbum.utils.NotificationUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the Huawei settings link and the reply-editor row, so
 * both clicks arrive in onClick.
 */
public class MessageSettingActivity extends BaseActivity {

    /**
     * Extra key for the voice-reminder text that saveConfig puts into the result intent.
     */
    public final static String NOTIFY_RESULT = "notify_result";
    /**
     * Extra key for the notification-permission text that onResume puts into the result intent.
     */
    public final static String FIT_RESULT_NAME = "fitResultName";
    public final static String REPLY_RESULT_NAME = "replyResultName";
    /**
     * Reply text used when nothing is cached, and submitted to the server when auto-reply is
     * switched on with no custom text.
     */
    public final static String DEFAUL_REPLAY = "欢迎光临~";
    private static final String CONFIG_GROUP = "im_config";
    /**
     * Config code the server uses for the voice-reminder entry, both in saveConfig and when
     * scanning the loaded config list.
     */
    public static final String CONFIG_CODE_DING = "10001";
    public static final String CONFIG_VALUE_CLOSE = "0";
    public static final String CONFIG_VALUE_OPEN = "1";
    public static final int WARM_RESULT = 1;
    public static final int AUTOREPLY_RESULT = 2;
    private static final String KEY_DING_PREFIX = "dingKey";
    private Titlebar titlebar;

    private RelativeLayout rlShowDetails;
    private SlidingToggleButton toggleMessageDetails;

    private RelativeLayout rlSound;
    private SlidingToggleButton toggleSound;

    private RelativeLayout rlShack;
    private SlidingToggleButton toggleShake;

    private RelativeLayout rlEditorReply;//编辑自动回复

    private SlidingToggleButton toggleMessageAlert;
    private View huaweiLl;
    private TextView tvReplyMessage;
    private SlidingToggleButton toggleAotuReply;

    private SlidingToggleButton toggleButtonDing;
    /**
     * Holds only the bare prefix until onCreate appends the user id. Because it is static, every
     * instance shares the last value written.
     */
    public static String KEY_DING = "dingKey";//语音提醒开关的存储key


    private Intent intent;
    private SharePrefManager sharePrefManager;
    private Intent fitStateIntent;
    /**
     * Last known reply text. onResume fills it from the cache and loadAutoReplyInfo fills it from
     * the server. The auto-reply listener reads it to decide whether to submit the default.
     */
    String message;//自动回复的信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_warm);
        //赋值 key+userId
        KEY_DING = KEY_DING_PREFIX + AccountHelper.getInstance(this).getUserId();
        // Kept so onResume can attach the notification-permission text to the result on every
        // resume.
        fitStateIntent = getIntent();
        initMessageTipView();
        initAutoReplyView();
        initDingView();
        // Runs after the init*View calls because it sets states on toggles those calls look up.
        initToggleButtonState();
        // Listeners are attached only after the initial toggle states have been set.
        initListener();
        // The asynchronous server load may later replace the locally drawn auto-reply state and
        // text.
        loadAutoReplyInfo();
        //加载语音提醒配置信息
        getConfigList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the toggle follows the real permission after the user
        // returns from the system settings page.
        if (NotificationUtils.isNotificationEnabled(this)) {
            //通知已经打开
            toggleMessageAlert.setState(SlidingToggleButton.ToggleState.Open);
            fitStateIntent.putExtra(FIT_RESULT_NAME, getString(R.string.text_remind));
        } else {
            //通知没有打开
            toggleMessageAlert.setState(SlidingToggleButton.ToggleState.Close);
            fitStateIntent.putExtra(FIT_RESULT_NAME, getString(R.string.text_no_remind));
        }
        // Uses result code 1, while saveConfig uses RESULT_OK. The caller receives whichever was
        // set last before the screen closes.
        setResult(1, fitStateIntent);

        // Rereads the cache on every resume, which picks up text saved by AutoReplyEditorActivity.
        // An empty stored string leaves the previous text on screen.
        message = SharePrefManager.getDefaultInstance(getApplicationContext()).getString(AutoReplyEditorActivity.getMessageKey(), DEFAUL_REPLAY);
        if (!TextUtils.isEmpty(message)) {
            tvReplyMessage.setText(message);
        }
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {
    }

    private void initMessageTipView() {
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setTitle("消息设置");
        titlebar.setTilteTextSize(18);
        titlebar.setTitleTextColor(R.color.title_text);
        //详情提示
        rlShowDetails = (RelativeLayout) findViewById(R.id.rl_show_details);
        //声音提示
        rlSound = (RelativeLayout) findViewById(R.id.rl_sound);
        //震动提示
        rlShack = (RelativeLayout) findViewById(R.id.rl_shack);


        huaweiLl = findViewById(R.id.hua_wei_tips);
        // Needs an exact, case-sensitive manufacturer match. Other brands never see the tips
        // block.
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            huaweiLl.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.huawei_setting).setOnClickListener(this);
        //震动
        toggleShake = (SlidingToggleButton) findViewById(R.id.toggle_shake);
        //声音
        toggleSound = (SlidingToggleButton) findViewById(R.id.toggle_sound);
        //详情
        toggleMessageDetails = (SlidingToggleButton) findViewById(R.id.toggle_message_details);
        //开启消息提醒
        toggleMessageAlert = (SlidingToggleButton) findViewById(R.id.toggle_message_alert);


        //不显示
        rlShack.setVisibility(View.GONE);
        rlSound.setVisibility(View.GONE);
        rlShowDetails.setVisibility(View.GONE);
    }

    private void initAutoReplyView() {
        rlEditorReply = (RelativeLayout) findViewById(R.id.rl_editor_reply);
        rlEditorReply.setOnClickListener(this);
        tvReplyMessage = (TextView) findViewById(R.id.tv_reply_message);
        toggleAotuReply = (SlidingToggleButton) findViewById(R.id.toggle_aotu_reply);
        // Starts from the locally stored flag. loadAutoReplyInfo later updates that flag and the
        // toggle from the server.
        toggleAotuReply.setState(NotificationHelper.getNeedAutoReply() ? SlidingToggleButton.ToggleState.Open : SlidingToggleButton.ToggleState.Close);
    }

    private void initDingView() {
        toggleButtonDing = (SlidingToggleButton) findViewById(R.id.toggle_message_ding);
        intent = getIntent();
        sharePrefManager = SharePrefManager.getDefaultInstance(this);
        // With no stored value the reminder counts as open. A stored value other than "0" or "1"
        // leaves the toggle in its layout default.
        String dingValue = sharePrefManager.getString(KEY_DING, CONFIG_VALUE_OPEN);
        if (dingValue.equals(CONFIG_VALUE_CLOSE)) {
            //关闭
            toggleButtonDing.setState(SlidingToggleButton.ToggleState.Close);
        } else if (dingValue.equals(CONFIG_VALUE_OPEN)) {
            //打开
            toggleButtonDing.setState(SlidingToggleButton.ToggleState.Open);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.huawei_setting) {
            // Opens the in-app page viewer with a title and a page address passed as extras.
            Intent serviceProtocolIntent = new Intent(this, ProtocolActivity.class);
            serviceProtocolIntent.putExtra("protocol_title", getString(R.string.notification_tip_title));
            serviceProtocolIntent.putExtra("protocol_url", "https://www.company.example/mobile1489737627288.shtml");
            startActivity(serviceProtocolIntent);
        } else if (v.getId() == R.id.rl_editor_reply) {
            //编辑自动回复
            Intent intent = new Intent(this, AutoReplyEditorActivity.class);
            // Nothing is returned from the editor. The new text is picked up by onResume from the
            // shared cache.
            startActivity(intent);
        }
    }

    private void initToggleButtonState() {
        // Each of the three flags is copied into its toggle, with true meaning Open.
        boolean needShake = NotificationHelper.getNeedShake();
        if (needShake) {
            toggleShake.setState(SlidingToggleButton.ToggleState.Open);
        } else {
            toggleShake.setState(SlidingToggleButton.ToggleState.Close);
        }

        boolean needFitReply = NotificationHelper.getNeedDetailShow();
        if (needFitReply) {
            toggleMessageDetails.setState(SlidingToggleButton.ToggleState.Open);
        } else {
            toggleMessageDetails.setState(SlidingToggleButton.ToggleState.Close);
        }

        boolean needSound = NotificationHelper.getNeedSound();
        if (needSound) {
            toggleSound.setState(SlidingToggleButton.ToggleState.Open);
        } else {
            toggleSound.setState(SlidingToggleButton.ToggleState.Close);
        }

        NotificationHelper.getNeedRemind();
    }

    private void initListener() {

        toggleShake.setToggleChangeListener(new SlidingToggleButton.ToggleChangeListener() {
            @Override
            public void stateChanged(View view, SlidingToggleButton.ToggleState state) {

                // A null view stores nothing, and neither does a state other than Open or Close.
                if (view != null && state == SlidingToggleButton.ToggleState.Open) {
                    NotificationHelper.setNeedShake(true);
                } else if (view != null && state == SlidingToggleButton.ToggleState.Close) {
                    NotificationHelper.setNeedShake(false);
                }
            }
        });

        toggleMessageAlert.setToggleChangeListener(new SlidingToggleButton.ToggleChangeListener() {
            @Override
            public void stateChanged(View view, SlidingToggleButton.ToggleState state) {
                // Fires for either direction. The app cannot change the permission itself, so the
                // toggle is resynced in onResume after the user returns.
                Intent localIntent = new Intent();
                localIntent.addFlags(268435456);

                // 直接跳转到应用详情设置页：
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));

                startActivity(localIntent);
            }
        });

        toggleSound.setToggleChangeListener(new SlidingToggleButton.ToggleChangeListener() {
            @Override
            public void stateChanged(View view, SlidingToggleButton.ToggleState state) {
                if (view != null && state == SlidingToggleButton.ToggleState.Open) {
                    NotificationHelper.setNeedSound(true);
                } else if (view != null && state == SlidingToggleButton.ToggleState.Close) {
                    NotificationHelper.setNeedSound(false);
                }
            }
        });

        toggleMessageDetails.setToggleChangeListener(new SlidingToggleButton.ToggleChangeListener() {
            @Override
            public void stateChanged(View view, SlidingToggleButton.ToggleState state) {
                if (view != null && state == SlidingToggleButton.ToggleState.Open) {
                    NotificationHelper.setNeedDetailShow(true);
                } else if (view != null && state == SlidingToggleButton.ToggleState.Close) {
                    NotificationHelper.setNeedDetailShow(false);
                }
            }
        });

        toggleAotuReply.setToggleChangeListener(new SlidingToggleButton.ToggleChangeListener() {
            @Override
            public void stateChanged(View view, SlidingToggleButton.ToggleState state) {
                // Only a Close with a non-null view turns auto-reply off. Every other call,
                // including one with a null view, takes the enable branch.
                if (view != null && SlidingToggleButton.ToggleState.Close == state) {
                    NotificationHelper.setNeedAutoReply(false);
                    // Sends the new switch value. If the request fails, resetStatu moves the
                    // toggle back to the opposite state.
                    changeReplyStatus("0");
                    //神策埋点  关闭自动回复
                    TrackUtil.closeAutoReply();
                } else {
                    NotificationHelper.setNeedAutoReply(true);
                    changeReplyStatus("1");
                    //神策埋点  打开自动回复
                    TrackUtil.openAutoReply();
                    // 开启回复时，内容为空或为默认内容则提交默认回复
                    if (TextUtils.isEmpty(message) || DEFAUL_REPLAY.equals(message)) {
                        save(DEFAUL_REPLAY);
                    }

                }
            }
        });
        toggleButtonDing.setToggleChangeListener(new SlidingToggleButton.ToggleChangeListener() {
            @Override
            public void stateChanged(View view, SlidingToggleButton.ToggleState state) {
                // The local cache is written only after the server accepts the change in
                // saveConfig. Until then only the toggle shows the new state.
                if (state.equals(SlidingToggleButton.ToggleState.Close)) {
                    saveConfig("0");
                    //神策埋点
                    TrackUtil.voiceNotificationOpenClick();
                } else if (state.equals(SlidingToggleButton.ToggleState.Open)) {
                    saveConfig("1");
                    //神策埋点
                    TrackUtil.voiceNotificationCloseClick();
                }
            }
        });
    }

    /**
     * Server values overwrite the local flag, the toggle and the cached message. replyswitch 0
     * means off, and any other number means on.
     */
    private void loadAutoReplyInfo() {
        // Only a success callback is handled here, so on failure the locally drawn state stays.
        new SettingDataUtils().loadAutoReplyInfo(this, new SettingDataUtils.AutoReplyListener() {
            @Override
            public void success(AutoReplyInfo info) {
                // Any nonzero value, for example 2, turns the switch on.
                if (info.replyswitch == 0) {
                    NotificationHelper.setNeedAutoReply(false);
                    toggleAotuReply.setState(SlidingToggleButton.ToggleState.Close);
                } else {
                    NotificationHelper.setNeedAutoReply(true);
                    toggleAotuReply.setState(SlidingToggleButton.ToggleState.Open);
                }
                // Set even when the content is empty. In that case enabling auto-reply afterwards
                // submits the default text.
                message = info.content;
                if (!TextUtils.isEmpty(info.content)) {
                    tvReplyMessage.setText(info.content);
                    // Refreshes the cache that onResume reads, so the server text is what appears
                    // on later resumes.
                    SharePrefManager.getDefaultInstance(getApplicationContext()).putString(AutoReplyEditorActivity.getMessageKey(), info.content);
                }
            }
        });
    }


    private void changeReplyStatus(String status) {
        ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        // Updates a single field, named by the third argument, on the auto-reply record.
        Call<BaseModelIM> call = netService.saveAutoReply(NetConfig.GET_UPDATA_REPLY_URL, AccountHelper.getInstance(this).getAppLoginKey(), "replyswitch", status);
        call.enqueue(new RawCallback<BaseModelIM>() {
            @Override
            public void handleResponse(Call<BaseModelIM> call, Response<BaseModelIM> response) {
                // Success needs both an HTTP success and a body status of "1". Any other outcome,
                // including a null body, rolls the toggle back.
                if (response != null && response.isSuccessful()) {
                    BaseModelIM model = response.body();
                    if (model != null && "1".equals(model.getStatus())) {
                        LogUtil.i("imdev", "修改状态成功");
                    } else {
                        // A business error is reported only when a body exists. A null body still
                        // falls through to the rollback.
                        if (model != null) {
                            onBusinessFail(call, model.getStatus(), ":修改自动回复状态失败，原因： " + model.getMsg());
                        }
                        resetStatu(status);
                    }
                } else {
                    resetStatu(status);
                }
            }

            @Override
            public void handleFailure(Call<BaseModelIM> call, Throwable t) {
                resetStatu(status);
            }
        });
    }

    /**
     * 提交回复
     */
    private void save(final String text) {
        ImNetService netService = NetEngineFactory.getService(ImNetService.class);
        try {
            // Reuses the same endpoint as changeReplyStatus, but sets the content field instead of
            // the switch.
            Call<BaseModelIM> call = netService.saveAutoReply(NetConfig.GET_UPDATA_REPLY_URL, AccountHelper.getInstance(this).getAppLoginKey(), "content", new String(text.getBytes(), "utf-8"));
            call.enqueue(new RawCallback<BaseModelIM>() {
                @Override
                public void handleResponse(Call<BaseModelIM> call, Response<BaseModelIM> response) {
                    if (response != null && response.isSuccessful()) {
                        BaseModelIM responseInfo = response.body();
                        // Only a non-"1" status with a body is reported. Transport failures and
                        // HTTP errors are ignored, and no toggle is changed.
                        if (responseInfo != null && !"1".equals(responseInfo.getStatus())) {
                            onBusinessFail(call, responseInfo.getStatus(), ":修改自动回复状态失败，原因： " + responseInfo.getMsg());
                        }
                    }
                }

                @Override
                public void handleFailure(Call<BaseModelIM> call, Throwable t) {
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sets the toggle to the state opposite to the requested one. For example, a failed request
     * for "1" sets Close, and any other value sets Open.
     */
    private void resetStatu(String statu) {
        if ("1".equals(statu)) {
            toggleAotuReply.setState(SlidingToggleButton.ToggleState.Close);
        } else {
            toggleAotuReply.setState(SlidingToggleButton.ToggleState.Open);
        }
    }

    /**
     * 保存配置
     */
    private void saveConfig(final String configValue) {
        ImNetService service = NetEngineFactory.getService(ImNetService.class);
        // Sends the voice-reminder config code with "1" for on or "0" for off.
        Call<BaseModelIM<String>> baseModelCall = service.saveConfig(NetConfig.SAVE_CONFIG, AccountHelper.getInstance(this).getAppLoginKey(), CONFIG_CODE_DING, configValue);
        baseModelCall.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String body) {
                // The stored value becomes the configValue the server accepted. The returned
                // text follows the new stored value.
                if (CONFIG_VALUE_OPEN.equals(configValue)) {
                    //校验语音提醒开启
                    sharePrefManager.putString(KEY_DING, CONFIG_VALUE_OPEN);
                    // Hands the caller text describing the reminder's new state.
                    intent.putExtra(NOTIFY_RESULT, getString(R.string.text_remind));
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    //校验语音提醒关闭
                    sharePrefManager.putString(KEY_DING, CONFIG_VALUE_CLOSE);
                    intent.putExtra(NOTIFY_RESULT, getString(R.string.text_no_remind));
                    setResult(Activity.RESULT_OK, intent);
                }
            }

            @Override
            public void onFail(String failReason, String body) {
                // After the toast, the toggle is put back to the opposite of the requested value,
                // for example Open after a failed request for "0". The stored value is not
                // touched.
                ToastUtil.showToast(MessageSettingActivity.this, "设置失败");
                //修改状态
                if (configValue == "0") {
                    toggleButtonDing.setState(SlidingToggleButton.ToggleState.Open);
                } else {
                    toggleButtonDing.setState(SlidingToggleButton.ToggleState.Close);
                }
            }
        });
    }

    /**
     * 获取配置列表
     */
    private void getConfigList() {
        // Only success is handled, so on failure the voice toggle keeps the value read from local
        // storage.
        new SettingDataUtils().loadVoiceNotificationInfo(this, new SettingDataUtils.VoiceNotificationListener() {
            @Override
            public void success(List<ConfigInfo> info) {
                initOriginalStates(info);
            }
        });
    }

    /**
     * 初始化原始状态
     */
    private void initOriginalStates(List<ConfigInfo> body) {
        // An empty list changes nothing. If the reminder code appears more than once, the last
        // recognised value wins. Values other than "0" or "1" are skipped.
        for (int i = 0; i < body.size(); i++) {
            ConfigInfo configInfo = body.get(i);
            if (CONFIG_CODE_DING.equals(configInfo.configCode)) {
                if (CONFIG_VALUE_CLOSE.equals(configInfo.configValue)) {
                    toggleButtonDing.setState(SlidingToggleButton.ToggleState.Close);
                    // Keeps the per-user cache in step with the server, so the next initDingView
                    // starts from the same value.
                    sharePrefManager.putString(KEY_DING, CONFIG_VALUE_CLOSE);
                } else if (CONFIG_VALUE_OPEN.equals(configInfo.configValue)) {
                    toggleButtonDing.setState(SlidingToggleButton.ToggleState.Open);
                    sharePrefManager.putString(KEY_DING, CONFIG_VALUE_OPEN);
                }
            }
        }
    }

}
