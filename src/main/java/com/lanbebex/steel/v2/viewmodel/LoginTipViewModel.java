/*
 * Holds the notice shown before the register or password flows and forwards the flow type and
 * phone to ForgetAndRegisterActivity.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ObservableField;

import com.lanbebex.steel.v2.ForgetAndRegisterActivity;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;

import org.jetbrains.annotations.NotNull;

public class LoginTipViewModel extends BaseViewModel {

    public ObservableField<String> tipContent = new ObservableField<>("如果您注册IM，旗下产品会同步注册，您可以使用注册账户登录旗下其他产品。");
    private String phone;
    private int type;
    private Context context;

    public LoginTipViewModel(@NotNull Context context, int type,String phone) {
        super(context);
        this.type = type;
        this.phone = phone;
        this.context = context;
        // FIND_PWD and UPDATE_PWD replace the default notice. Any other type, such as REGISTER,
        // keeps the initial text.
        if(type==VerifyCodeEnum.FIND_PWD.getType()||type==VerifyCodeEnum.UPDATE_PWD.getType()){
            tipContent.set("当前账户为产品统一账号，如果您更换密码，旗下产品会同步更换，您需要使用更换后的密码才能登录。");
        }
    }

    /**
     * Passes the constructor's type and phone on as they are, under the keys "TYPE" and "PHONE".
     */
    public void next(){
        Intent intent = new Intent(context, ForgetAndRegisterActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("PHONE", phone);
        context.startActivity(intent);
    }


}
