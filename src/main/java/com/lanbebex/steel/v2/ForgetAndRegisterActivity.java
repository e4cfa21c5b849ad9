/*
 * One screen serves the register, find-password and change-password flows: the integer TYPE extra,
 * compared with VerifyCodeEnum types, sets the view model's title, subtitle and type. For the
 * change-password type the phone number comes from the PHONE extra and the login name field is
 * made read-only and grey. Without extras the view model keeps its defaults.
 */
package com.lanbebex.steel.v2;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityLoginForgetAndRegisterBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel;

public class ForgetAndRegisterActivity extends BaseActivity {

    private ActivityLoginForgetAndRegisterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_forget_and_register);

        ForgetAndRegisterViewModel forgetAndRegisterViewModel = new ForgetAndRegisterViewModel(this);
        binding.setViewModel(forgetAndRegisterViewModel);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing TYPE reads as 0, and any value that matches neither REGISTER nor FIND_PWD
            // gets the change-password texts.
            int type = bundle.getInt("TYPE");
            forgetAndRegisterViewModel.title.set(type == VerifyCodeEnum.REGISTER.getType() ? "新用户注册" : type == VerifyCodeEnum.FIND_PWD.getType() ? "找回密码" : "修改密码");
            forgetAndRegisterViewModel.subTitle.set(type == VerifyCodeEnum.REGISTER.getType() ? "欢迎使用IM，与企业成员进行交流和协同！" : type == VerifyCodeEnum.FIND_PWD.getType() ? "请填写你要找回密码的账号，并点击下一步" : "请核对你要修改密码的账号是否正确，并点击下一步");
            forgetAndRegisterViewModel.type.set(type);

            // Only the exact UPDATE_PWD value prefills the phone and sets nextDo; other
            // non-register values get its texts but not this.
            if (type == VerifyCodeEnum.UPDATE_PWD.getType()) {
                String phone = bundle.getString("PHONE");
                forgetAndRegisterViewModel.phone.set(phone);
                forgetAndRegisterViewModel.nextDo.set(true);
                // Both focus flags are cleared so the prefilled account cannot be edited by touch
                // or keyboard.
                binding.loginName.setFocusable(false);
                binding.loginName.setFocusableInTouchMode(false);
                binding.loginName.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
    }

}
