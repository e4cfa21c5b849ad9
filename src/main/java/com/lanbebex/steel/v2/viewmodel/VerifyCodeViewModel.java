/*
 * Runs the verification-code step. A 60-second countdown gates the resend button, sendVerCode asks
 * for a new code, and a completed code entry is checked before the password-setting screen opens.
 * Both requests pick their endpoint and payload from type and phoneNum, so the host must set these
 * before either request runs. The countdown starts on construction and restarts after each
 * successful send.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.SettingPswActivity;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.v2.model.CheckVerCodeReq;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.utils.KeybordUtil;
import com.lanbebex.steel.v2.utils.http.HttpBodyUtils;
import com.lanbebex.steel.v2.utils.http.HttpService;
import com.lanbebex.steel.v2.utils.http.HttpUtils;
import com.lanbebex.steel.v2.view.VerifyEditText;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Verification-code step. REGISTER (3) uses sendVerifyCode and checkVerCode; any other type uses
 * the sendForget and checkForget variants.
 */
public class VerifyCodeViewModel extends BaseViewModel {

    public ObservableInt type = new ObservableInt();
    public ObservableField<String> tipStr = new ObservableField<>();
    public ObservableBoolean verCodeClick = new ObservableBoolean();
    public ObservableField<String> verCodeTime = new ObservableField<>("60s后可重新获取验证码");
    public ObservableField<String> phoneNum = new ObservableField<>("");
    /**
     * Runs for 60000 ms with a tick every 1000 ms. Each tick shows the whole seconds left, for
     * example 45300 ms becomes "45s后可重新获取验证码", and keeps the button disabled. onFinish restores
     * the label and enables the button.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verCodeTime.set(millisUntilFinished / 1000 + "s后可重新获取验证码");
            verCodeClick.set(false);
        }

        @Override
        public void onFinish() {
            verCodeTime.set("获取验证码");
            verCodeClick.set(true);
        }
    };

    public VerifyCodeViewModel(Context context) {
        super(context);
        // Starting the countdown here keeps resending disabled for the first minute the screen is
        // shown.
        this.timer.start();
    }

    public VerifyEditText.inputCompleteListener inputCompleteListener = new VerifyEditText.inputCompleteListener() {
        @Override
        public void inputComplete(VerifyEditText et, String content) {
            // Hides the keyboard before the check so the response is not covered.
            KeybordUtil.closeKeybord(context);
            verCode(content);
        }
    };

    public void sendVerCode() {
        HttpService service = HttpUtils.getHttpUtils().getHttpService();
        // The default Observable is replaced when type is not REGISTER. Only the one passed to
        // request is used.
        Observable<ResultData<String>> sendDataObservable = service.sendVerifyCode(phoneNum.get(), type.get());
        if (VerifyCodeEnum.REGISTER.getType() != type.get()) {
            sendDataObservable = service.sendForgetVerCode(phoneNum.get());
        }
        HttpUtils.getHttpUtils().request(context, sendDataObservable,
                new HttpUtils.RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        // The countdown restarts only on success. On failure the server message is
                        // shown as a toast and the button stays enabled.
                        timer.start();
                    }

                    @Override
                    public void failed(String failedStr) {
                        ToastUtil.showToast(context, failedStr);
                    }

                    @Override
                    public void complete() {

                    }
                });
    }

    private void verCode(String verCodeStr) {
        HttpService service = HttpUtils.getHttpUtils().getHttpService();
        // The JSON is kept as a string so the same code and phone can be passed on to the next
        // screen after the check.
        String requestBodyStr = GsonUtils.getDefaultGson().toJson(new CheckVerCodeReq(verCodeStr, phoneNum.get()));
        RequestBody requestBody = HttpBodyUtils.getRequestBody(requestBodyStr);
        Observable<ResultData<String>> sendDataObservable = service.checkVerCode(requestBody);
        if (VerifyCodeEnum.REGISTER.getType() != type.get()) {
            sendDataObservable = service.checkForgetVerCode(requestBody);
        }
        HttpUtils.getHttpUtils().request(context, sendDataObservable,
                new HttpUtils.RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        //进入设置密码页面
                        Intent intent = new Intent(context, SettingPswActivity.class);
                        intent.putExtra("TYPE", type.get());
                        // SettingPswActivity receives the type and the checked code-and-phone JSON
                        // under VER_INFO.
                        intent.putExtra("VER_INFO", requestBodyStr);
                        context.startActivity(intent);
                    }

                    @Override
                    public void failed(String failedStr) {
                        ToastUtil.showToast(context, failedStr);
                    }

                    @Override
                    public void complete() {

                    }
                });
    }

}
