/*
 * Defines the base binding for activity_search and exposes the two result RecyclerViews and the
 * root LinearLayout as fields for the activity to configure. It holds the SearchViewModel set by
 * the subclass. Static inflate and bind calls all end in inflateInternal or ViewDataBinding.bind
 * with activity_search, and the subclass constructor fills the view fields once.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.v2.viewmodel.SearchViewModel;

/**
 * Binding for activity_search. staffRv and friendRv are the two result lists, whose adapters the
 * activity sets; searchLayout is the root. Subclasses implement setViewModel.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    /**
     * friendRv, searchLayout and staffRv are final and assigned only in the constructor, so each
     * field keeps pointing at the same view for the life of the binding.
     */
    @NonNull
    public final RecyclerView friendRv;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final RecyclerView staffRv;
    @Bindable
    protected SearchViewModel mViewModel;
    /**
     * Arguments are taken in the order friendRv, searchLayout, staffRv. A subclass that swapped
     * the two RecyclerViews would still compile but wire the lists the wrong way round.
     */
    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView friendRv, LinearLayout searchLayout, RecyclerView staffRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.friendRv = friendRv;
        this.searchLayout = searchLayout;
        this.staffRv = staffRv;
    }
    public abstract void setViewModel(@Nullable SearchViewModel viewModel);
    @Nullable
    public SearchViewModel getViewModel() {
        // Null until setViewModel has run.
        return mViewModel;
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a root given and attachToRoot false, the root only supplies layout params for the
        // inflated tree.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
    }
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_search.
        return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
    }
}
