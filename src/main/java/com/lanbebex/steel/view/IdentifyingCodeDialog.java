/*
 * Modal dialog that asks the server for a verification code tied to a demand id and runs a
 * 60-second resend countdown. It copies the typed code into six boxes and passes it to a listener
 * on confirm. The constructor sends the first SMS request, and initView starts the first
 * countdown. The send and voice buttons hide themselves, restart the countdown and send a new
 * request; the shared text field picks the countdown caption. The countdown ending or a failed
 * request brings both buttons back, and dismissal cancels the timer and the stored voice-code
 * call.
 */
package com.lanbebex.steel.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.net.ImNetService;
import com.lanbebex.steel.im.net.NetConfig;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.Utils;

import retrofit2.Call;

public class IdentifyingCodeDialog extends Dialog {
    String demandId;
    TextView titleTv;
    EditText inputEt;
    TextView code1Tv;
    TextView code2Tv;
    TextView code3Tv;
    TextView code4Tv;
    TextView code5Tv;
    TextView code6Tv;
    TextView sendTv;
    TextView voiceCodeTv;
    TextView timeDownTv;
    String phoneNumber;
    /**
     * Box i shows the character at index i of the input.
     */
    TextView[] codeTvs = new TextView[6];
    IdentifyDialogClickListener listener;
    CountDownTimer timer;

    /**
     * The SMS request goes out before the views are set up; its callbacks touch views only while
     * the dialog is showing.
     */
    public IdentifyingCodeDialog(@NonNull Context context, String demandId) {
        super(context, R.style.fullscreenCustomDialogStyle);
        this.demandId = demandId;
        getCode();
        initView();
    }

    /**
     * Caption prefix used by every countdown tick; the send handler resets it to the SMS wording
     * and the voice handler to the call wording, so the caption follows the channel requested
     * last.
     */
    String text = "验证码已发送";

    private void initView() {
        setContentView(R.layout.identifying_code_dialog_layout);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams dialogWindowLp = getWindow().getAttributes();
        // Fixed width of 279 dp converted to pixels, with height wrapping the content.
        dialogWindowLp.width = Utils.dp2Px(279);
        dialogWindowLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(dialogWindowLp);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer != null)
                    timer.cancel();
            }
        });
        // Phone number from the stored account; the title shows it only when it is non-empty.
        phoneNumber = AccountHelper.getInstance(getContext()).getAccount().getPhone();
        sendTv = findViewById(R.id.send_code_bt);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = "验证码已发送";
                TrackUtil.receiverMessageCodeClick();
                // Both request buttons stay hidden until the countdown ends or the request fails,
                // so no new code can be requested within those 60 seconds.
                sendTv.setVisibility(View.GONE);
                voiceCodeTv.setVisibility(View.GONE);
                timeDownTv.setVisibility(View.VISIBLE);
                timeCountDown();
                getCode();
            }
        });
        voiceCodeTv = findViewById(R.id.send_voice_code_bt);
        voiceCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.receiverVoiceCodeClick();
                text = "已发送，请注意接听电话";
                sendTv.setVisibility(View.GONE);
                voiceCodeTv.setVisibility(View.GONE);
                timeDownTv.setVisibility(View.VISIBLE);
                timeCountDown();
                getVoiceCode();
            }
        });
        timeDownTv = findViewById(R.id.time_down);
        titleTv = (TextView) findViewById(R.id.title_desc);
        if (!TextUtils.isEmpty(phoneNumber)) {
            titleTv.setText("为保障您的资金安全，将对你企业账号" + phoneNumber + "进行验证");
        }
        inputEt = (EditText) findViewById(R.id.input_et);
        // Returning true consumes the long press, so the field's default long-press handling does
        // not run.
        inputEt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        code1Tv = (TextView) findViewById(R.id.code1);
        code2Tv = (TextView) findViewById(R.id.code2);
        code3Tv = (TextView) findViewById(R.id.code3);
        code4Tv = (TextView) findViewById(R.id.code4);
        code5Tv = (TextView) findViewById(R.id.code5);
        code6Tv = (TextView) findViewById(R.id.code6);
        codeTvs[0] = code1Tv;
        codeTvs[1] = code2Tv;
        codeTvs[2] = code3Tv;
        codeTvs[3] = code4Tv;
        codeTvs[4] = code5Tv;
        codeTvs[5] = code6Tv;
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the caption field of the same name; it holds the current
                // input.
                String text = s.toString();
                String newText;
                // Relies on the input holding at most six characters, the size of codeTvs; for
                // input "12", boxes 0 and 1 get "1" and "2".
                for (int i = 0; i < text.length(); i++) {
                    newText = String.valueOf(text.charAt(i));
                    codeTvs[i].setText(newText);
                }

                // Clears the boxes after the last typed character, so deleting from "123" to "12"
                // empties box 2.
                for (int i = text.length(); i < 6; i++) {
                    codeTvs[i].setText("");
                }
            }
        });
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEt.getText().toString();
                // Only empty input is rejected; a partial code such as "123" still reaches
                // clickOk, and the dialog stays open for the listener to decide.
                if (text.length() == 0) {
                    ToastUtil.showToast(getContext(), "请输入正确的验证码");
                    return;
                }
                if (listener != null) {
                    listener.clickOk(text);
                }
            }
        });

        // replaces the listener above, so the timer is cancelled here as well
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timer != null) {
                    timer.cancel();
                }
                // Only voice-code requests are stored in call; SMS requests use a local variable
                // and are not cancelled here.
                if (call != null) {
                    call.cancel();
                }
            }
        });
        // Starts the countdown that goes with the SMS request sent from the constructor.
        timeCountDown();
    }

    private void timeCountDown() {
        // The running timer is cancelled first so that only one countdown writes to timeDownTv.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 60 seconds in total, ticking every second; integer division shows whole seconds, so
        // 59400 ms remaining displays as "(59s)".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeDownTv.setText(text + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the caption is hidden and both request buttons return
                // so the user can ask again.
                timeDownTv.setVisibility(View.GONE);
                voiceCodeTv.setVisibility(View.VISIBLE);
                sendTv.setVisibility(View.VISIBLE);
            }
        };
        timer.start();

    }

    public void setIdentifyDialogClickListener(IdentifyDialogClickListener listener) {
        this.listener = listener;
    }

    private void getCode() {
        ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
        Call<BaseModelIM<String>> call = imNetService.getFinanceOrderIdentifyCode(NetConfig.CONFIRM_FINANCE_ORDER_RECEIVER_CODE, demandId, AccountHelper.getInstance(getContext()).getAppLoginKey());
        call.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String body) {
                // The isShowing check keeps a late response from showing a toast after the dialog
                // has been dismissed.
                if (isShowing()) {
                    ToastUtil.showToast(getContext(), "验证码已发送");
                }

            }

            @Override
            public void onFail(String failReason, String body) {
                if (isShowing()) {
                    // On failure the countdown stops, the base callback handles the failure, and
                    // the buttons return at once so the user can retry.
                    timer.cancel();
                    super.onFail(failReason, body);
                    timeDownTv.setVisibility(View.GONE);
                    voiceCodeTv.setVisibility(View.VISIBLE);
                    sendTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Holds the latest voice-code request so that dismissing the dialog can cancel it.
     */
    Call<BaseModelIM<String>> call;

    private void getVoiceCode() {
        ImNetService imNetService = NetEngineFactory.getService(ImNetService.class);
        call = imNetService.getVoiceCode(NetConfig.GET_VOICE_CODE, demandId, "orderDelivery", AccountHelper.getInstance(getContext()).getAppLoginKey());
        call.enqueue(new BaseCallbackIMV2<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String body) {
                if (isShowing()) {
                    ToastUtil.showToast(getContext(), "语音验证码已发送，请注意接听");
                }
            }

            @Override
            public void onFail(String failReason, String body) {
                if (isShowing()) {
                    timer.cancel();
                    super.onFail(failReason, body);
                    timeDownTv.setVisibility(View.GONE);
                    voiceCodeTv.setVisibility(View.VISIBLE);
                    sendTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Receives the entered code, which is non-empty when the confirm button calls it.
     */
    public interface IdentifyDialogClickListener {
        public void clickOk(String inPutCode);
    }
}
