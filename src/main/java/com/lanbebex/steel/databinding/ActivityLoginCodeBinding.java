/*
 * Declares the binding type for activity_login_code. It gives callers the loginName EditText and
 * holds the LoginCodeViewModel as a bindable property. The static inflate and bind methods all
 * pass the activity_login_code resource to ViewDataBinding, and a subclass supplies setViewModel.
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
import com.lanbebex.steel.v2.viewmodel.LoginCodeViewModel;

public abstract class ActivityLoginCodeBinding extends ViewDataBinding {
    @Bindable
    protected LoginCodeViewModel mViewModel;
    @NonNull
    public final EditText loginName;
    /**
     * The base constructor receives the component and root. The subclass passes in the EditText it
     * found in the layout.
     */
    protected ActivityLoginCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText loginName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginName = loginName;
    }
    /**
     * Subclasses store the model in mViewModel and request a rebind. getViewModel then returns it,
     * or null before any call.
     */
    public abstract void setViewModel(@Nullable LoginCodeViewModel viewModel);
    @Nullable
    public LoginCodeViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // The default component from DataBindingUtil is used when the caller supplies none.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot controls whether the inflated view is added to root, which may be null.
        return ViewDataBinding.<ActivityLoginCodeBinding>inflateInternal(inflater, R.layout.activity_login_code, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The view is inflated without a parent, so the caller must add it to a container.
        return ViewDataBinding.<ActivityLoginCodeBinding>inflateInternal(inflater, R.layout.activity_login_code, null, false, component);
    }
    public static ActivityLoginCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from activity_login_code, or the lookup does not
        // produce this binding type.
        return (ActivityLoginCodeBinding)bind(component, view, R.layout.activity_login_code);
    }
}
