/*
 * Binds the activity_my_info layout to a MyInfoViewModel and asks that view model to reload its
 * data each time the screen comes to the foreground.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityMyInfoBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.MyInfoViewModel;

public class MyInfoActivity extends BaseActivity {
    /**
     * Kept as a field because onResume must call refresh on the same instance the layout is bound
     * to.
     */
    private MyInfoViewModel viewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMyInfoBinding viewDataBinding = DataBindingUtil
                .setContentView(this,R.layout.activity_my_info);
        viewModel = new MyInfoViewModel(this);
        viewDataBinding.setViewModel(viewModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the user returns from another activity,
        // so the data shown is reloaded on every return.
        viewModel.refresh();
    }
}
