/*
 * Abstract binding for the nickname-setting layout: it holds the SettingNickNameViewModel in
 * mViewModel and leaves setViewModel to a subclass. The static inflate and bind factories all
 * resolve to R.layout.activity_setting_nickname, and the overloads without a component use
 * DataBindingUtil's default component.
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
import com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel;

abstract public class ActivitySettingNicknameBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected SettingNickNameViewModel mViewModel;

  protected ActivitySettingNicknameBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount) {
    // _localFieldCount is the number of observables the subclass watches and forwards to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SettingNickNameViewModel viewModel);

  @Nullable
  public SettingNickNameViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingNicknameBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingNicknameBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflates without a parent and without attaching, so layout params from a container are not
    // applied.
    return ViewDataBinding.<ActivitySettingNicknameBinding>inflateInternal(inflater, R.layout.activity_setting_nickname, null, false, component);
  }

  @NonNull
  public static ActivitySettingNicknameBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingNicknameBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<ActivitySettingNicknameBinding>inflateInternal(inflater, R.layout.activity_setting_nickname, root, attachToRoot, component);
  }

  public static ActivitySettingNicknameBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingNicknameBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Binds an already inflated view; the cast assumes the view came from
    // activity_setting_nickname.
    return (ActivitySettingNicknameBinding)bind(component, view, R.layout.activity_setting_nickname);
  }
}
