/*
 * Binds the activity_mine_setting layout to a MineSettingViewModel built with this activity, so
 * the layout reaches all screen logic through its viewModel variable.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityMineSettingBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.MineSettingViewModel;

public class MineSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMineSettingBinding viewDataBinding = DataBindingUtil
                .setContentView(this,R.layout.activity_mine_setting);
        // Built after the layout is set, so setViewModel has a live binding to attach to.
        MineSettingViewModel viewModel = new MineSettingViewModel(this);
        viewDataBinding.setViewModel(viewModel);

    }
}
