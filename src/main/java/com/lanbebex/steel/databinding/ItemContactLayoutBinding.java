/*
 * Ties the item_contact_layout resource to a StaffInfoRep held in a single bindable field. Each
 * overload without a component first fetches DataBindingUtil's default one. Every inflate overload
 * then inflates the layout through ViewDataBinding, and each bind overload wraps an existing view
 * of it. The StaffInfoRep is written through the abstract setData, implemented in a subclass, and
 * read through getData.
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
import com.lanbebex.steel.v2.model.StaffInfoRep;

public abstract class ItemContactLayoutBinding extends ViewDataBinding {
  @Bindable
  protected StaffInfoRep mData;

  protected ItemContactLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public StaffInfoRep getData() {
    return mData;
  }

  @NonNull
  public static ItemContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout params and the root comes back
    // unattached.
    return ViewDataBinding.<ItemContactLayoutBinding>inflateInternal(inflater, R.layout.item_contact_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root belongs to no container yet.
    return ViewDataBinding.<ItemContactLayoutBinding>inflateInternal(inflater, R.layout.item_contact_layout, null, false, component);
  }

  public static ItemContactLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_contact_layout.
    return (ItemContactLayoutBinding)bind(component, view, R.layout.item_contact_layout);
  }

  public abstract void setData(@Nullable StaffInfoRep data);
}
