/*
 * Declares the activity_verify_code binding base, which exposes the verCode input field and keeps
 * the VerifyCodeViewModel stored by the subclass. All static inflate and bind methods resolve
 * activity_verify_code, the shorter ones adding DataBindingUtil's default component. The returned
 * object is therefore the generated subclass for that layout.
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
import com.lanbebex.steel.v2.view.VerifyEditText;
import com.lanbebex.steel.v2.viewmodel.VerifyCodeViewModel;

/**
 * Binding for activity_verify_code. verCode is the code input, to which the activity gives the
 * view model's input-complete listener. Subclasses implement setViewModel.
 */
public abstract class ActivityVerifyCodeBinding extends ViewDataBinding {
    /**
     * Final and assigned once in the constructor from the view the subclass located, so code can
     * reach the input here without a lookup.
     */
    @NonNull
    public final VerifyEditText verCode;
    @Bindable
    protected VerifyCodeViewModel mViewModel;
    /**
     * verCode is the only view this base receives.
     */
    protected ActivityVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            VerifyEditText verCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.verCode = verCode;
    }
    public abstract void setViewModel(@Nullable VerifyCodeViewModel viewModel);
    @Nullable
    public VerifyCodeViewModel getViewModel() {
        // Null until setViewModel runs; the base never sets it.
        return mViewModel;
    }
    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_verify_code and builds its binding, forwarding the component as given,
        // null included.
        return ViewDataBinding.<ActivityVerifyCodeBinding>inflateInternal(inflater, R.layout.activity_verify_code, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityVerifyCodeBinding>inflateInternal(inflater, R.layout.activity_verify_code, null, false, component);
    }
    public static ActivityVerifyCodeBinding bind(@NonNull View view) {
        // Uses the default component for an already inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityVerifyCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_verify_code.
        return (ActivityVerifyCodeBinding)bind(component, view, R.layout.activity_verify_code);
    }
}
