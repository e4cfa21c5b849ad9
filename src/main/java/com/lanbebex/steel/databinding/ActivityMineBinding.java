/*
 * Declares the abstract binding for the activity_mine layout. It holds the MineViewModel variable
 * and provides static inflate and bind entry points, while a subclass supplies setViewModel and
 * the view updates.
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
import com.lanbebex.steel.v2.viewmodel.MineViewModel;

public abstract class ActivityMineBinding extends ViewDataBinding {

  // variables
  @Bindable
  protected MineViewModel mViewModel;

  // constructor
  protected ActivityMineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  // getters
  @Nullable
  public MineViewModel getViewModel() {
    // Returns the model last stored by setViewModel, or null before one is set.
    return mViewModel;
  }

  // util methods
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated inflate forms pass DataBindingUtil's default component to the deprecated
    // overloads, which do the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_mine and builds the binding for it; with
    // attachToRoot true the view is added to root.
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine,
        root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is returned unattached.
    return ViewDataBinding.<ActivityMineBinding>inflateInternal(inflater, R.layout.activity_mine,
        null, false, component);
  }

  public static ActivityMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMineBinding bind(@NonNull View view, @Nullable Object component) {
    // bind wraps a view that is already inflated; the layout id passed here says that view is
    // expected to come from activity_mine.
    return (ActivityMineBinding)bind(component, view, R.layout.activity_mine);
  }

  // setters
  public abstract void setViewModel(@Nullable MineViewModel viewModel);
}
