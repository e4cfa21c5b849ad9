/*
 * Defines the activity_login binding base, which gives code direct access to the loginName field.
 * It keeps the LoginViewModel that the subclass's setViewModel stores. Creation goes through the
 * static inflate or bind methods: the short forms add the default component, then inflateInternal
 * or ViewDataBinding.bind resolve activity_login to its concrete subclass.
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
import com.lanbebex.steel.v2.viewmodel.LoginViewModel;

/**
 * Binding for activity_login. loginName is the phone or account field, bound both ways to the
 * LoginViewModel's phone. Subclasses implement setViewModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view the subclass found by id, so it is the same widget
     * for the binding's whole life.
     */
    @NonNull
    public final EditText loginName;
    @Bindable
    protected LoginViewModel mViewModel;
    /**
     * loginName is the EditText the subclass located while mapping the inflated views, and it is
     * passed up here so the base can expose it.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText loginName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginName = loginName;
    }
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
    /**
     * Returns the model last stored by setViewModel, or null before any call.
     */
    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflated tree is added to root only when attachToRoot is true. When root is null,
        // the inflated root gets no layout params from a parent.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_login.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
