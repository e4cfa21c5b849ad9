/*
 * Declares the activity_tip binding base, which stores the LoginTipViewModel handed over by the
 * subclass's setViewModel. It offers static inflate and bind methods that resolve activity_tip
 * through DataBindingUtil. It exposes no views as fields.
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
import com.lanbebex.steel.v2.viewmodel.LoginTipViewModel;

/**
 * Binding for activity_tip: the account notice of a LoginTipViewModel and its next button.
 * Subclasses implement setViewModel.
 */
public abstract class ActivityTipBinding extends ViewDataBinding {
    /**
     * The base class only reads this through getViewModel; setting it is left to the subclass.
     */
    @Bindable
    protected LoginTipViewModel mViewModel;
    /**
     * Forwards the arguments unchanged; the subclass decides the local field count.
     */
    protected ActivityTipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable LoginTipViewModel viewModel);
    @Nullable
    public LoginTipViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating detached, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is typed Object here, and inflateInternal passes it on as the
        // DataBindingComponent used for the new binding.
        return ViewDataBinding.<ActivityTipBinding>inflateInternal(inflater, R.layout.activity_tip, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityTipBinding>inflateInternal(inflater, R.layout.activity_tip, null, false, component);
    }
    public static ActivityTipBinding bind(@NonNull View view) {
        // Uses the default component. A view inflated from another layout fails the cast in the
        // overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTipBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_tip.
        return (ActivityTipBinding)bind(component, view, R.layout.activity_tip);
    }
}
