/*
 * Holds the structure_list_fragment layout's two RecyclerViews, one for contacts and one for the
 * organization list, as final references set once in the constructor. It also holds a bindable
 * StructureListViewModel. All static inflate and bind overloads end in ViewDataBinding with the
 * structure_list_fragment layout id. The default-component versions first fetch DataBindingUtil's
 * default component. The view model is read through getViewModel and written through the abstract
 * setViewModel, which a subclass implements.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.viewmodel.StructureListViewModel;

public abstract class StructureListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView structureContactRV;

  @NonNull
  public final RecyclerView structureOrgRV;

  @Bindable
  protected StructureListViewModel mViewModel;

  /**
   * The subclass passes both lists already taken from the inflated tree, so neither field changes
   * after construction.
   */
  protected StructureListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView structureContactRV, RecyclerView structureOrgRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.structureContactRV = structureContactRV;
    this.structureOrgRV = structureOrgRV;
  }

  @Nullable
  public StructureListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static StructureListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StructureListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only shapes layout params and the root is returned
    // detached.
    return ViewDataBinding.<StructureListFragmentBinding>inflateInternal(inflater, R.layout.structure_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StructureListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StructureListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the root itself.
    return ViewDataBinding.<StructureListFragmentBinding>inflateInternal(inflater, R.layout.structure_list_fragment, null, false, component);
  }

  public static StructureListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StructureListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StructureListFragmentBinding)bind(component, view, R.layout.structure_list_fragment);
  }

  /**
   * Implemented by the subclass, which decides whether storing the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable StructureListViewModel viewModel);
}
