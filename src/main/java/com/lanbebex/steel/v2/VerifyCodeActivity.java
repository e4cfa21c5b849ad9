/*
 * Shows the code entry screen: binds activity_verify_code to a VerifyCodeViewModel, attaches the
 * view model's input-complete listener to the code input, and fills the type, phone number and tip
 * text from the intent extras.
 */
package com.lanbebex.steel.v2;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityVerifyCodeBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.VerifyCodeViewModel;

public class VerifyCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVerifyCodeBinding viewDataBinding = DataBindingUtil
                .setContentView(this,R.layout.activity_verify_code);
        VerifyCodeViewModel viewModel = new VerifyCodeViewModel(this);
        viewDataBinding.setViewModel(viewModel);
        // The code input reports completion to the view model's own listener, so handling a
        // finished entry stays in the view model.
        viewDataBinding.verCode.setInputCompleteListener(viewModel.inputCompleteListener);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras!=null){
            int type = extras.getInt("TYPE");
            String phoneNum = extras.getString("PHONE_NUM");
            viewModel.type.set(type);
            viewModel.phoneNum.set(phoneNum);
            // The tip asks for the 6-digit code sent to this number, says it is valid for ten
            // minutes and suggests requesting a new code if none arrived; a null phone number is
            // concatenated as the text null.
            viewModel.tipStr.set("请输入发送至" + phoneNum+ "的 6 位验证码，" +
                    "有效期十分钟，如未收到，请尝试重新获取验证码。");
        }

    }
}
