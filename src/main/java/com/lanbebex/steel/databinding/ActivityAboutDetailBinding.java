/*
 * Declares the binding type for activity_about_detail. It gives callers the layout's WebView and
 * the AboutDetailViewModel bound to it. Static inflate and bind methods create instances from the
 * layout resource and leave the variable wiring to a subclass that implements setViewModel.
 */
package com.lanbebex.steel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.viewmodel.AboutDetailViewModel;

public abstract class ActivityAboutDetailBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;
    @Bindable
    protected AboutDetailViewModel mViewModel;
    /**
     * _localFieldCount tells the base class how many observables the subclass will register.
     */
    protected ActivityAboutDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
    /**
     * Implementations store the model in mViewModel, which getViewModel returns.
     */
    public abstract void setViewModel(@Nullable AboutDetailViewModel viewModel);
    @Nullable
    public AboutDetailViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityAboutDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // This goes through the deprecated overload with the default component, so every inflate
        // path ends at inflateInternal.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAboutDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id ties this type to activity_about_detail. attachToRoot decides whether the
        // inflated view is added to root.
        return ViewDataBinding.<ActivityAboutDetailBinding>inflateInternal(inflater, R.layout.activity_about_detail, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityAboutDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the view is returned unattached, and its layout
        // params are not resolved against a parent.
        return ViewDataBinding.<ActivityAboutDetailBinding>inflateInternal(inflater, R.layout.activity_about_detail, null, false, component);
    }
    public static ActivityAboutDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAboutDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for an already inflated view of this layout, and the
        // cast narrows it to this type.
        return (ActivityAboutDetailBinding)bind(component, view, R.layout.activity_about_detail);
    }
}
