/*
 * Shows a search screen with two result lists, internal staff and external friends. Each list gets
 * its own ContactAdapter and a vertical LinearLayoutManager, and each adapter is handed to the
 * SearchViewModel so the view model can fill it with results.
 */
package com.lanbebex.steel.v2;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivitySearchBindingImpl;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.v2.viewmodel.SearchViewModel;
import com.lanbebex.steel.v2.viewmodel.adapter.ContactAdapter;

public class SearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchBindingImpl viewDataBinding = DataBindingUtil
                .setContentView(this,R.layout.activity_search);
        SearchViewModel viewModel = new SearchViewModel(this);
        viewDataBinding.setViewModel(viewModel);

        /**
         * 搜索内部成员
         */
        viewDataBinding.staffRv.setLayoutManager(new LinearLayoutManager(this));
        ContactAdapter staffAdapter = new ContactAdapter(this);
        viewDataBinding.staffRv.setAdapter(staffAdapter);
        // The view model is read back from the binding, so this is the same instance set just
        // above and can push staff results into this adapter.
        viewDataBinding.getViewModel().setStaffAdapter(staffAdapter);


        /**
         * 搜索外部成员
         */
        viewDataBinding.friendRv.setLayoutManager(new LinearLayoutManager(this));
        ContactAdapter friendAdapter = new ContactAdapter(this);
        viewDataBinding.friendRv.setAdapter(friendAdapter);
        // A separate adapter keeps friend results apart from staff results; the view model fills
        // each list independently.
        viewDataBinding.getViewModel().setFriendAdapter(friendAdapter);
    }

}
