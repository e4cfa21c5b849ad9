/*
 * Exposes the views of title_layout as final public fields: the back area, the layout itself, a
 * right-hand container with its icon and text, and the title text. Unlike the other bindings in
 * this package, it declares no bindable variable and no abstract setter, so it only caches view
 * references. Every inflate and bind overload ends in ViewDataBinding with the title_layout id.
 * The shorter overloads first supply DataBindingUtil's default component.
 */
package com.lanbebex.steel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbebex.steel.R;

public abstract class TitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout titleBack;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final LinearLayout titleRight;

  @NonNull
  public final ImageView titleRightIcon;

  @NonNull
  public final TextView titleRightTv;

  @NonNull
  public final TextView titleTv;

  /**
   * A subclass passes each of the six views already found in the tree, and they stay fixed for the
   * life of the binding.
   */
  protected TitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout titleBack, RelativeLayout titleLayout, LinearLayout titleRight,
      ImageView titleRightIcon, TextView titleRightTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBack = titleBack;
    this.titleLayout = titleLayout;
    this.titleRight = titleRight;
    this.titleRightIcon = titleRightIcon;
    this.titleRightTv = titleRightTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component before delegating to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent is used only for layout params and the root comes back
    // unattached.
    return ViewDataBinding.<TitleLayoutBinding>inflateInternal(inflater, R.layout.title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, so the caller must place the root.
    return ViewDataBinding.<TitleLayoutBinding>inflateInternal(inflater, R.layout.title_layout, null, false, component);
  }

  public static TitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the root of a title_layout inflation.
    return (TitleLayoutBinding)bind(component, view, R.layout.title_layout);
  }
}
