/*
 * Provides the activity_my_info binding base. It keeps the MyInfoViewModel the concrete subclass
 * stores and offers static methods that inflate or bind the layout. This base exposes no view as a
 * field, so it gives direct access to none of the page's widgets.
 */
package com.lanbebex.steel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.viewmodel.MyInfoViewModel;

/**
 * Binding for activity_my_info: avatar, nickname, login name and phone of a MyInfoViewModel.
 * Subclasses implement setViewModel.
 */
public abstract class ActivityMyInfoBinding extends ViewDataBinding {
    /**
     * Written by the subclass in setViewModel and never by this class, so it stays null until
     * then.
     */
    @Bindable
    protected MyInfoViewModel mViewModel;
    /**
     * There are no view fields, so the constructor forwards only the component, the root and the
     * count of watched observables.
     */
    protected ActivityMyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable MyInfoViewModel viewModel);
    @Nullable
    public MyInfoViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes through to the component overload with the default component; the result is not
        // attached to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMyInfoBinding>inflateInternal(inflater, R.layout.activity_my_info, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityMyInfoBinding>inflateInternal(inflater, R.layout.activity_my_info, null, false, component);
    }
    public static ActivityMyInfoBinding bind(@NonNull View view) {
        // Binds a view already inflated from activity_my_info instead of inflating a new one,
        // using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMyInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_my_info.
        return (ActivityMyInfoBinding)bind(component, view, R.layout.activity_my_info);
    }
}
