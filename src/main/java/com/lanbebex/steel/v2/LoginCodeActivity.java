/*
 * Sets the activity_login_code layout through data binding and binds a LoginCodeViewModel made
 * with this activity; no other work happens here.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityLoginCodeBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.LoginCodeViewModel;

public class LoginCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginCodeBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_login_code);

        // Built anew on each onCreate, so no state carries over when the activity is recreated.
        LoginCodeViewModel loginCodeViewModel = new LoginCodeViewModel(this);
        viewDataBinding.setViewModel (loginCodeViewModel);
    }


}
