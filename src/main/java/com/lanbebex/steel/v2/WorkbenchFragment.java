package com.lanbebex.steel.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.WorkbenchFragmentBinding;
import com.lanbebex.steel.libutils.BaseFragment;
import com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel;

/**
 * The workbench tab: the "仓储系统", "工配系统" and "电商联运" entries. The view model starts
 * activities from its context, so it gets the host activity.
 */
public class WorkbenchFragment extends BaseFragment {

    private WorkbenchFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.workbench_fragment, container, false);
        binding.setViewModel(new WorkbenchFrgViewModel(getActivity()));
        return binding.getRoot();
    }
}
