/*
 * Abstract binding for the manage-company layout that holds a ManageCompanyViewModel and offers
 * static factories. The inflate variants build the view tree from
 * R.layout.activity_manage_company, and bind attaches to a view that already exists. Variants
 * without a component argument use DataBindingUtil's default component.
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
import com.lanbebex.steel.v2.viewmodel.ManageCompanyViewModel;

public abstract class ActivityManageCompanyBinding extends ViewDataBinding {
  /**
   * Returned by getViewModel; it is null until a model is set.
   */
  @Bindable
  protected ManageCompanyViewModel mViewModel;

  protected ActivityManageCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ManageCompanyViewModel viewModel);

  @Nullable
  public ManageCompanyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityManageCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityManageCompanyBinding>inflateInternal(inflater, R.layout.activity_manage_company, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form passes no parent and does not attach, so the caller must add the returned root to
    // a view hierarchy.
    return ViewDataBinding.<ActivityManageCompanyBinding>inflateInternal(inflater, R.layout.activity_manage_company, null, false, component);
  }

  public static ActivityManageCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which layout the view must come from, and the result is cast to
    // this type.
    return (ActivityManageCompanyBinding)bind(component, view, R.layout.activity_manage_company);
  }
}
