/*
 * Opens the password-setting screen: binds activity_set_psw to a SettingPswViewModel, then passes
 * it the TYPE extra and the VER_INFO extra parsed from JSON into a CheckVerCodeReq.
 */
package com.lanbebex.steel.v2;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivitySetPswBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.v2.model.CheckVerCodeReq;
import com.lanbebex.steel.v2.viewmodel.SettingPswViewModel;

public class SettingPswActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySetPswBinding viewDataBinding = DataBindingUtil
                .setContentView(this,R.layout.activity_set_psw);

        SettingPswViewModel viewModel = new SettingPswViewModel(this);
        // The view model is bound before the extras are applied; type is an observable field, so
        // the bound layout picks up the later change.
        viewDataBinding.setViewModel(viewModel);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras!=null){
            int type = extras.getInt("TYPE");
            String verInfo = extras.getString("VER_INFO");
            viewModel.type.set(type);

            // Gson turns a null VER_INFO string into a null request, so a bundle without that key
            // leaves the view model with no CheckVerCodeReq.
            viewModel.setCheckVerCodeReq(
                    GsonUtils.getDefaultGson()
                            .fromJson(verInfo, CheckVerCodeReq.class));
        }

    }


}
