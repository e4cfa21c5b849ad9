/*
 * Defines the base binding for activity_about and holds the AboutViewModel that the concrete
 * subclass stores through setViewModel. The static methods build or attach a binding for this
 * layout. Inflate overloads without a component add DataBindingUtil's default one and end in
 * inflateInternal. Bind overloads end in ViewDataBinding.bind. Every path resolves the same layout
 * id, so the object returned is the generated subclass for activity_about.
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
import com.lanbebex.steel.v2.viewmodel.AboutViewModel;

/**
 * Binding for activity_about: the version line and the check-update, about-us, service and privacy
 * rows of an AboutViewModel. Subclasses implement setViewModel.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    @Bindable
    protected AboutViewModel mViewModel;
    /**
     * _localFieldCount is the number of observable fields the subclass watches, and
     * ViewDataBinding sizes its listener slots from it.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable AboutViewModel viewModel);
    @Nullable
    public AboutViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and attachToRoot false. It uses whatever default
        // component DataBindingUtil holds, which is null if none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
    }
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_about.
        return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
    }
}
