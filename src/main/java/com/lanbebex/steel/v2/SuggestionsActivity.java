package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivitySuggestionsBinding;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel;

/**
 * The activity only inflates activity_suggestions and binds a new SuggestionsViewModel; it reads
 * no intent extras.
 */
public class SuggestionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySuggestionsBinding viewDataBinding = DataBindingUtil
                .setContentView(this,R.layout.activity_suggestions);
        SuggestionsViewModel viewModel = new SuggestionsViewModel(this);
        viewDataBinding.setViewModel(viewModel);
    }
}
