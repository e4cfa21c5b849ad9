/*
 * Shows the about screen by setting the activity_about layout through data binding and binding an
 * AboutViewModel built with this activity.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityAboutBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.AboutViewModel;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        // A new view model is made on every onCreate, so nothing carries over when the activity is
        // recreated.
        AboutViewModel viewModel = new AboutViewModel(this);
        viewDataBinding.setViewModel(viewModel);
    }
}
