/*
 * Defines the activity_user_info binding base and holds the UserInfoViewModel that the subclass
 * stores. It exposes the title bar and its back button as LinearLayout fields so code can attach
 * click handling or adjust them directly. Static inflate and bind all route to activity_user_info,
 * with the short forms filling in DataBindingUtil's default component.
 */
package com.lanbebex.steel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.viewmodel.UserInfoViewModel;

/**
 * Binding for activity_user_info. titleLayout is the bar over the profile and titleBack its back
 * button. Subclasses implement setViewModel.
 */
public abstract class ActivityUserInfoBinding extends ViewDataBinding {
    /**
     * Both title fields are final and set only by the constructor, from views the subclass located
     * by id.
     */
    @NonNull
    public final LinearLayout titleBack;
    @NonNull
    public final LinearLayout titleLayout;
    @Bindable
    protected UserInfoViewModel mViewModel;
    /**
     * titleBack comes before titleLayout. Both are LinearLayout, so mixing them up would compile
     * and bind the wrong view.
     */
    protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout titleBack, LinearLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBack = titleBack;
        this.titleLayout = titleLayout;
    }
    public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);
    /**
     * Reports what setViewModel last stored, or null before that.
     */
    @Nullable
    public UserInfoViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. A given root provides layout params and, when
        // attachToRoot is true, also receives the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
    }
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        // Binds an existing view hierarchy instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_user_info.
        return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
    }
}
