/*
 * Base binding for the contact_fragment layout, holding a RecyclerView, a title TextView and a
 * bindable ContactViewModel. Subclasses implement setViewModel and store the model in mViewModel,
 * which getViewModel returns. The static inflate and bind overloads tie every result to
 * contact_fragment, using the default DataBindingUtil component unless one is passed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.viewmodel.ContactViewModel;

public abstract class ContactFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contactFrgListRv;

  @NonNull
  public final TextView largeTitle;

  @Bindable
  protected ContactViewModel mViewModel;

  protected ContactFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contactFrgListRv, TextView largeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactFrgListRv = contactFrgListRv;
    this.largeTitle = largeTitle;
  }

  /**
   * Implemented by the concrete binding, which is expected to store the model and schedule a
   * rebind.
   */
  public abstract void setViewModel(@Nullable ContactViewModel viewModel);

  @Nullable
  public ContactViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates contact_fragment under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ContactFragmentBinding>inflateInternal(inflater, R.layout.contact_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching the view.
    return ViewDataBinding.<ContactFragmentBinding>inflateInternal(inflater, R.layout.contact_fragment, null, false, component);
  }

  public static ContactFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated contact_fragment view and casts the result to this type.
    return (ContactFragmentBinding)bind(component, view, R.layout.contact_fragment);
  }
}
