/*
 * Binds the activity_manage_company layout to a ManageCompanyViewModel built with this activity,
 * so the layout reaches all screen logic through its viewModel variable.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityManageCompanyBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.ManageCompanyViewModel;

public class ManageCompanyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManageCompanyBinding viewDataBinding = DataBindingUtil
                .setContentView(this,R.layout.activity_manage_company);
        // The binding already exists from setContentView, so the view model can be attached to it
        // right away.
        ManageCompanyViewModel viewModel = new ManageCompanyViewModel(this);
        viewDataBinding.setViewModel(viewModel);
    }
}
