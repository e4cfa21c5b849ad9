/*
 * Declares the binding type for activity_login_forget_and_register. It gives callers the loginName
 * EditText and holds a ForgetAndRegisterViewModel as its bindable variable. Every inflate path
 * ends in inflateInternal with this layout id, and both bind methods resolve an existing view
 * through the base class. The model itself is wired up by a subclass through setViewModel.
 */
package com.lanbebex.steel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel;

public abstract class ActivityLoginForgetAndRegisterBinding extends ViewDataBinding {
    @Bindable
    protected ForgetAndRegisterViewModel mViewModel;
    @NonNull
    public final EditText loginName;
    /**
     * The EditText is handed in by the subclass after it maps the layout's views. _localFieldCount
     * sizes the base class's observer slots.
     */
    protected ActivityLoginForgetAndRegisterBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EditText loginName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginName = loginName;
    }
    /**
     * getViewModel returns what the subclass stored here, or null if nothing has been set yet.
     */
    public abstract void setViewModel(@Nullable ForgetAndRegisterViewModel viewModel);
    @Nullable
    public ForgetAndRegisterViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityLoginForgetAndRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Callers who pass only an inflater get the default component and a view with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginForgetAndRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // This forwards to the deprecated overload with the default component, keeping root and
        // attachToRoot unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginForgetAndRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the view is added to root before the binding is returned.
        return ViewDataBinding.<ActivityLoginForgetAndRegisterBinding>inflateInternal(inflater, R.layout.activity_login_forget_and_register, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityLoginForgetAndRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing no parent means layout params from a container are not applied to the inflated
        // view.
        return ViewDataBinding.<ActivityLoginForgetAndRegisterBinding>inflateInternal(inflater, R.layout.activity_login_forget_and_register, null, false, component);
    }
    public static ActivityLoginForgetAndRegisterBinding bind(@NonNull View view) {
        // bind is meant for a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginForgetAndRegisterBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base lookup is keyed by the layout id, so a view inflated from a different layout is
        // not bound as this type.
        return (ActivityLoginForgetAndRegisterBinding)bind(component, view, R.layout.activity_login_forget_and_register);
    }
}
