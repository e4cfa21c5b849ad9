/*
 * Binds the item_contact_home_layout resource to a ContactRep held in one bindable field. An
 * instance comes from one of the static inflate overloads, which build a new view tree, or from
 * bind, which wraps a tree that is already inflated. The caller then hands it a ContactRep through
 * the abstract setData, which a subclass implements, and getData reads the same field back.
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
import com.lanbebex.steel.v2.model.ContactRep;

public abstract class ItemContactHomeLayoutBinding extends ViewDataBinding {
  @Bindable
  protected ContactRep mData;

  protected ItemContactHomeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public ContactRep getData() {
    return mData;
  }

  @NonNull
  public static ItemContactHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fetches DataBindingUtil's default component and passes it to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemContactHomeLayoutBinding>inflateInternal(inflater, R.layout.item_contact_home_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContactHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContactHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemContactHomeLayoutBinding>inflateInternal(inflater, R.layout.item_contact_home_layout, null, false, component);
  }

  public static ItemContactHomeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContactHomeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of an item_contact_home_layout inflation.
    return (ItemContactHomeLayoutBinding)bind(component, view, R.layout.item_contact_home_layout);
  }

  public abstract void setData(@Nullable ContactRep data);
}
