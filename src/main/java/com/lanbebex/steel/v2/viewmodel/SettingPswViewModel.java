/*
 * Backs the set-password step shared by registration, password change and password recovery. A
 * caller sets checkVerCodeReq and type first. submit then builds one JSON body from the verified
 * code, the mobile number and psw, and sends it to register or resetPassword depending on type.
 * Either success opens the login screen and closes this one, and a failure shows the server's
 * message. The remaining members drive the clear button and the show-password toggle.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.v2.LoginActivity;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.v2.model.CheckVerCodeReq;
import com.lanbebex.steel.v2.model.ForgetRegisterReq;
import com.lanbebex.steel.v2.model.LoginRep;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.utils.KeybordUtil;
import com.lanbebex.steel.v2.utils.http.HttpBodyUtils;
import com.lanbebex.steel.v2.utils.http.HttpService;
import com.lanbebex.steel.v2.utils.http.HttpUtils;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class SettingPswViewModel extends BaseViewModel {
    /**
     * Compared against VerifyCodeEnum types in submit; a value matching none of them sends
     * nothing.
     */
    public ObservableInt type = new ObservableInt();
    public ObservableBoolean pswIsDel = new ObservableBoolean(false);
    public ObservableBoolean pswIsLook = new ObservableBoolean(false);
    public ObservableField<String> inputPsw = new ObservableField<>("");
    /**
     * Starts on icon_eye_c, the icon that loginPswOpen pairs with pswIsLook being false.
     */
    public ObservableInt lookPswImgId = new ObservableInt(R.mipmap.icon_eye_c);
    public ObservableField<String> psw = new ObservableField<>("");
    private CheckVerCodeReq checkVerCodeReq;

    public SettingPswViewModel(Context context) {
        super(context);
        setTitle("设置密码");
    }

    /**
     * Must be called before submit, which reads the code and mobile from this object without a
     * null check.
     */
    public void setCheckVerCodeReq(CheckVerCodeReq checkVerCodeReq) {
        this.checkVerCodeReq = checkVerCodeReq;
    }

    public void submit() {
        KeybordUtil.closeKeybord((Activity) context);
        HttpService httpService = HttpUtils.getHttpUtils().getHttpService();
        // psw is passed in both of the last two constructor positions, so the same value fills
        // both.
        String requestBodyStr = GsonUtils.getDefaultGson().toJson(new ForgetRegisterReq(checkVerCodeReq.getCode(), checkVerCodeReq.getMobile(), psw.get(), psw.get()));

        RequestBody requestBody = HttpBodyUtils.getRequestBody(requestBodyStr);
        if (type.get() == VerifyCodeEnum.REGISTER.getType()) { //注册

            register(httpService, requestBody);

        } else if (type.get() == VerifyCodeEnum.UPDATE_PWD.getType() || type.get() == VerifyCodeEnum.FIND_PWD.getType()) { //修改密码 忘记密码

            resetPsw(httpService, requestBody);
        }
    }

    private void resetPsw(HttpService httpService, RequestBody requestBody) {
        Observable<ResultData<String>> resultDataObservable = httpService.resetPassword(requestBody);
        HttpUtils.getHttpUtils().request(context, resultDataObservable, new HttpUtils.RequestCallBack<String>() {
            @Override
            public void success(String result) {
                // Success starts the login screen and finishes this one, which requires an
                // Activity context; register does the same.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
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

    private void register(HttpService httpService, RequestBody requestBody) {
        Observable<ResultData<LoginRep>> resultDataObservable = httpService.register(requestBody);
        HttpUtils.getHttpUtils().request(context, resultDataObservable, new HttpUtils.RequestCallBack<LoginRep>() {
            @Override
            public void success(LoginRep result) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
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

    public void del() {
        psw.set("");
    }

    /**
     * The view's tag holds the current state as text. "true" switches to the visible-password
     * state and stores false; any other text switches back and stores true. The tag must be set
     * before the first click, since toString is called on it directly.
     */
    public void loginPswOpen(View v) {
        Boolean isLook = Boolean.valueOf(v.getTag().toString());
        if (isLook == true) { //没有显示

            lookPswImgId.set(R.mipmap.icon_eye_o);
            pswIsLook.set(true);
            v.setTag(false);

        } else {

            lookPswImgId.set(R.mipmap.icon_eye_c);
            pswIsLook.set(false);
            v.setTag(true);
        }
    }

    /**
     * Two separate checks: the first sets pswIsDel once text appears, and the second clears it
     * when the text is empty; e.g. typing "a" sets it and deleting it clears it.
     */
    public void onPswChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0 && !pswIsDel.get()) {
            pswIsDel.set(true);
        }
        if (s.length() <= 0) {
            pswIsDel.set(false);
        }
    }
}
