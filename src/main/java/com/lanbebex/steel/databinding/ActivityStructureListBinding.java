/*
 * Abstract binding for the activity_structure_list layout. It exposes the layout's crumb view and
 * fragment container as public fields and holds a bindable StructureViewModel. The static inflate
 * and bind factories all resolve to ViewDataBinding calls with that layout id; the overloads
 * without a component pass DataBindingUtil's default component. A concrete subclass supplies
 * setViewModel and the actual view updates.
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
import com.lanbebex.steel.v2.view.CrumbView;
import com.lanbebex.steel.v2.viewmodel.StructureViewModel;

public abstract class ActivityStructureListBinding extends ViewDataBinding {
  @NonNull
  public final CrumbView crumbView;

  @NonNull
  public final LinearLayout fragContainer;

  @Bindable
  protected StructureViewModel mViewModel;

  /**
   * The subclass finds these views in its binding array and hands them over here, so they are
   * available before any binding runs.
   */
  protected ActivityStructureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CrumbView crumbView, LinearLayout fragContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crumbView = crumbView;
    this.fragContainer = fragContainer;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable StructureViewModel viewModel);

  @Nullable
  public StructureViewModel getViewModel() {
    // Returns null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static ActivityStructureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStructureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding attached to its root. When
    // attachToRoot is true, the layout is added to root.
    return ViewDataBinding.<ActivityStructureListBinding>inflateInternal(inflater, R.layout.activity_structure_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStructureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStructureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ActivityStructureListBinding>inflateInternal(inflater, R.layout.activity_structure_list, null, false, component);
  }

  public static ActivityStructureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStructureListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_structure_list layout.
    return (ActivityStructureListBinding)bind(component, view, R.layout.activity_structure_list);
  }
}
