/*
 * Declares the binding type for the activity_set_psw layout, which holds a SettingPswViewModel
 * that concrete subclasses set through setViewModel. The inflate and bind overloads without a
 * component fetch DataBindingUtil's default component and pass it to the deprecated overloads.
 * Those call ViewDataBinding.inflateInternal or bind with R.layout.activity_set_psw and cast the
 * result to this type.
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
import com.lanbebex.steel.v2.viewmodel.SettingPswViewModel;

public abstract class ActivitySetPswBinding extends ViewDataBinding {
  /**
   * Marked as a bindable property; subclasses write it in setViewModel, and getViewModel returns
   * it as is, which is null until set.
   */
  @Bindable
  protected SettingPswViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields that a subclass registers.
   */
  protected ActivitySetPswBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SettingPswViewModel viewModel);

  @Nullable
  public SettingPswViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as type Object; it is cast when used.
   */
  @Deprecated
  @NonNull
  public static ActivitySetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout parameters and the caller adds
    // the view itself.
    return (ActivitySetPswBinding)ViewDataBinding.<ActivitySetPswBinding>inflateInternal(inflater, R.layout.activity_set_psw, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as type Object; it is cast when used.
   */
  @Deprecated
  @NonNull
  public static ActivitySetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the inflated root gets no layout parameters from a
    // container.
    return (ActivitySetPswBinding)ViewDataBinding.<ActivitySetPswBinding>inflateInternal(inflater, R.layout.activity_set_psw, null, false, component);
  }

  public static ActivitySetPswBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as type Object; it is cast when used.
   */
  @Deprecated
  public static ActivitySetPswBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the ViewDataBinding bind helper with this layout's id and casts the result to
    // this type.
    return (ActivitySetPswBinding)bind(component, view, R.layout.activity_set_psw);
  }
}
