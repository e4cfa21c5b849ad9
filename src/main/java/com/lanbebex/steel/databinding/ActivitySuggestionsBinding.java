/*
 * Abstract binding for the activity_suggestions layout. It exposes three radio buttons, type1 to
 * type3, as public fields and holds a bindable SuggestionsViewModel. The inflate and bind
 * factories route to ViewDataBinding using that layout id and, when none is given,
 * DataBindingUtil's default component. Subclasses must implement setViewModel to store the model
 * and trigger a rebind.
 */
package com.lanbebex.steel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel;

public abstract class ActivitySuggestionsBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton type1;

  @NonNull
  public final RadioButton type2;

  @NonNull
  public final RadioButton type3;

  @Bindable
  protected SuggestionsViewModel mViewModel;

  /**
   * The subclass finds the three buttons in its binding array and passes them here.
   */
  protected ActivitySuggestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton type1, RadioButton type2, RadioButton type3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.type1 = type1;
    this.type2 = type2;
    this.type3 = type3;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable SuggestionsViewModel viewModel);

  @Nullable
  public SuggestionsViewModel getViewModel() {
    // Returns null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and then delegates to the overload that takes a
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySuggestionsBinding>inflateInternal(inflater, R.layout.activity_suggestions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent view and without attaching.
    return ViewDataBinding.<ActivitySuggestionsBinding>inflateInternal(inflater, R.layout.activity_suggestions, null, false, component);
  }

  public static ActivitySuggestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuggestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_suggestions layout.
    return (ActivitySuggestionsBinding)bind(component, view, R.layout.activity_suggestions);
  }
}
