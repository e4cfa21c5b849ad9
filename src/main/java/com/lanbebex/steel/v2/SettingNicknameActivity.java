/*
 * Opens the nickname editor: binds activity_setting_nickname to a SettingNickNameViewModel whose
 * nickName is prefilled from the NICK_NAME extra when the intent carries extras.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivitySettingNicknameBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel;

public class SettingNicknameActivity extends BaseActivity {

    private ActivitySettingNicknameBinding binding;
    private SettingNickNameViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_setting_nickname);

        Bundle extras = getIntent().getExtras();
        viewModel = new SettingNickNameViewModel(this);

        if (extras != null) {
            String nickName = extras.getString("NICK_NAME");
            // Set before setViewModel, so the first binding pass already shows the current
            // nickname; with a bundle that lacks the key, nickName becomes null.
            viewModel.nickName.set(nickName);
        }

        binding.setViewModel(viewModel);
        initView();

    }

    private void initView() {
    }

}
