/*
 * Shows one about-detail page chosen by an integer TYPE extra, mapped to an AboutEnum and passed
 * with the binding to an AboutDetailViewModel, which is then bound to the layout.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityAboutDetailBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.common.AboutEnum;
import com.lanbebex.steel.v2.viewmodel.AboutDetailViewModel;

public class AboutDetailActivity extends BaseActivity {

    /**
     * Kept when the intent has no extras at all.
     */
    private AboutEnum aboutEnum = AboutEnum.getByCode(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutDetailBinding activityAboutDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_about_detail);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing TYPE key falls back to ABOUT_US's type, so only an explicit value picks
            // another page.
            int type = bundle.getInt("TYPE", AboutEnum.ABOUT_US.getType());
            aboutEnum = AboutEnum.getByCode(type);
        }

        AboutDetailViewModel aboutDetailViewModel = new AboutDetailViewModel(this, activityAboutDetailBinding, aboutEnum);

        activityAboutDetailBinding.setViewModel(aboutDetailViewModel);

    }
}
