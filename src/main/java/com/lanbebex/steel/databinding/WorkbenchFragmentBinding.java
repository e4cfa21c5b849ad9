/*
 * Binding for workbench_fragment that exposes the large title TextView and holds a bindable
 * WorkbenchFrgViewModel. Instances come from the inflate overloads, which build a new tree from
 * the layout, or from bind, which wraps an existing one. In both cases, the overloads without a
 * component fetch DataBindingUtil's default first. The view model is written through the abstract
 * setViewModel and read back with getViewModel.
 */
package com.lanbebex.steel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel;

public abstract class WorkbenchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView largeTitle;

  @Bindable
  protected WorkbenchFrgViewModel mViewModel;

  protected WorkbenchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView largeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.largeTitle = largeTitle;
  }

  @Nullable
  public WorkbenchFrgViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WorkbenchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WorkbenchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing false keeps the root detached, while the parent still decides its layout params.
    return ViewDataBinding.<WorkbenchFragmentBinding>inflateInternal(inflater, R.layout.workbench_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WorkbenchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WorkbenchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the root with no parent, so inserting it is left to the caller.
    return ViewDataBinding.<WorkbenchFragmentBinding>inflateInternal(inflater, R.layout.workbench_fragment, null, false, component);
  }

  public static WorkbenchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WorkbenchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (WorkbenchFragmentBinding)bind(component, view, R.layout.workbench_fragment);
  }

  /**
   * The subclass registers the model for change events and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable WorkbenchFrgViewModel viewModel);
}
