/*
 * Base binding for the add_friend_action_menu layout, holding three TextViews and no data
 * variables. Each static inflate and bind overload ends in a ViewDataBinding call tied to that
 * layout, using the default DataBindingUtil component unless one is passed.
 */
package com.lanbebex.steel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbebex.steel.R;

public abstract class AddFriendActionMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView addContact;

  @NonNull
  public final TextView markAllRead;

  @NonNull
  public final TextView scanQrcode;

  /**
   * Takes the views already found in the inflated layout; _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected AddFriendActionMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addContact, TextView markAllRead, TextView scanQrcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addContact = addContact;
    this.markAllRead = markAllRead;
    this.scanQrcode = scanQrcode;
  }

  @NonNull
  public static AddFriendActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component as the binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddFriendActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates add_friend_action_menu under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<AddFriendActionMenuBinding>inflateInternal(inflater, R.layout.add_friend_action_menu, root, attachToRoot, component);
  }

  @NonNull
  public static AddFriendActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddFriendActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<AddFriendActionMenuBinding>inflateInternal(inflater, R.layout.add_friend_action_menu, null, false, component);
  }

  public static AddFriendActionMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFriendActionMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view to this layout and casts the result to this type.
    return (AddFriendActionMenuBinding)bind(component, view, R.layout.add_friend_action_menu);
  }
}
