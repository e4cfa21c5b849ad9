/*
 * Login screen: it sets the activity_login layout through data binding and binds a LoginViewModel
 * created with this activity, with no other work done here.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityLoginBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.LoginViewModel;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        // A fresh view model is made on each onCreate.
        LoginViewModel loginViewModel = new LoginViewModel(this);
        viewDataBinding.setViewModel(loginViewModel);
    }

}
