package com.lanbebex.steel.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivityMineBinding;
import com.lanbebex.steel.libutils.BaseFragment;
import com.lanbebex.steel.v2.viewmodel.MineViewModel;

/**
 * The mine tab: avatar, name, company, position and the settings entry. The user info is fetched
 * again on every resume, so changes made on the pages it opens show on return.
 */
public class MineFragment extends BaseFragment {

    private ActivityMineBinding binding;
    private MineViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_mine, container, false);
        viewModel = new MineViewModel(getActivity());
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.getData();
    }
}
