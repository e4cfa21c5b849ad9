/*
 * Backs the phone-number step that registration and password reset share. type holds a
 * VerifyCodeEnum value that selects the flow. next validates the number, plus agreement consent
 * for registration only, then requests a verification code and opens VerifyCodeActivity with the
 * type and phone. onPhoneChanged keeps the clear and next buttons in step with whether the field
 * is empty.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.AboutDetailActivity;
import com.lanbebex.steel.v2.VerifyCodeActivity;
import com.lanbebex.steel.v2.common.AboutEnum;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.utils.KeybordUtil;
import com.lanbebex.steel.v2.utils.VerifyUtils;
import com.lanbebex.steel.v2.utils.http.HttpService;
import com.lanbebex.steel.v2.utils.http.HttpUtils;

import io.reactivex.Observable;

public class ForgetAndRegisterViewModel extends BaseViewModel {

    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableBoolean ruleSelected = new ObservableBoolean();
    public ObservableBoolean phoneIsDel = new ObservableBoolean(false);
    public ObservableBoolean nextDo = new ObservableBoolean(false);
    public ObservableField<String> title = new ObservableField<>("新用户注册");
    public ObservableField<String> subTitle = new ObservableField<>("欢迎使用IM，与企业成员进行交流和协同！");
    /**
     * Defaults to 0. The caller must set it to the intended VerifyCodeEnum type before next runs,
     * because it is sent to the server, decides the consent check and is forwarded to the next
     * screen.
     */
    public ObservableInt type = new ObservableInt();
    public ObservableField<String> inputPsw = new ObservableField<>("");

    private Context context;

    public ForgetAndRegisterViewModel(Context context) {
        super(context);
        this.context = context;
    }

    public void next(){
        // Runs before any check, so the keyboard closes even when validation stops early.
        KeybordUtil.closeKeybord((Activity) context);

        // The checks run in order and stop at the first failure: empty number, then malformed
        // number, then missing consent.
        if (VerifyUtils.checkStrIsEmpty(phone.get())) {
            ToastUtil.showToast(context, "请输入手机号");
            return;
        }
        if (!VerifyUtils.checkPhoneNum(phone.get())) {
            ToastUtil.showToast(context, "请输入正确的手机号");
            return;
        }
        // Consent is required only when type equals REGISTER; any other type skips this check.
        if (!ruleSelected.get() && type.get() == VerifyCodeEnum.REGISTER.getType()) {
            ToastUtil.showToast(context, "请勾选我已阅读并同意《用户协议》《隐私政策》");
            return;
        }

        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();
        Observable<ResultData<String>> resultDataObservable = httpService.sendVerifyCode(phone.get(), type.get());
        HttpUtils.getHttpUtils().request(context, resultDataObservable, new HttpUtils.RequestCallBack<String>() {
            @Override
            public void success(String result) {
                // The next screen opens only after the server accepts the send request; on failure
                // the server's message is shown as a toast instead.
                Intent intent = new Intent(context, VerifyCodeActivity.class);
                intent.putExtra("TYPE", type.get());
                intent.putExtra("PHONE_NUM", phone.get());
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

    public void del(){
        phone.set("");
    }

    /**
     * Only the text length matters. The two flags change together, and only on an empty/non-empty
     * transition: typing "1" then "13" sets them true once, and clearing the field sets them false
     * once.
     */
    public void onPhoneChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            if (phoneIsDel.get() == false) {
                phoneIsDel.set(true);
                nextDo.set(true);
            }
        } else if (s.length() == 0) {
            if (phoneIsDel.get() == true){
                phoneIsDel.set(false);
                nextDo.set(false);
            }
        }
    }

    /**
     * Uses the same "TYPE" key and enum values as AboutViewModel, so the same document opens from
     * either screen.
     */
    public void serviceAgreement(){
        Intent intent = new Intent(context, AboutDetailActivity.class);
        intent.putExtra("TYPE", AboutEnum.SERVICE_AGREEMENT.getType());
        context.startActivity(intent);
    }

    public void privacyAgreement(){
        Intent intent = new Intent(context, AboutDetailActivity.class);
        intent.putExtra("TYPE", AboutEnum.PRIVACY_AGREEMENT.getType());
        context.startActivity(intent);
    }
}
