/*
 * Shows a tip screen in the login flow by binding the activity_tip layout to a LoginTipViewModel,
 * which receives the verification type and phone number read from the launching intent.
 */
package com.lanbebex.steel.v2;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityTipBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.v2.viewmodel.LoginTipViewModel;

public class LoginTipActivity extends BaseActivity {

    /**
     * Register type is the fallback only when the intent has no extras bundle; if a bundle exists,
     * its TYPE entry replaces this value.
     */
    private int type = VerifyCodeEnum.REGISTER.getType();
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTipBinding viewDataBinding = DataBindingUtil
                .setContentView(this,R.layout.activity_tip);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras!=null){
            type = extras.getInt("TYPE");
            phone=extras.getString("PHONE");
        }
        LoginTipViewModel viewModel = new LoginTipViewModel(this,type,phone);
        viewDataBinding.setViewModel(viewModel);
    }
}
