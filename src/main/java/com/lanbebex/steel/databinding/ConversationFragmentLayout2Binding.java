/*
 * Declares the public view fields and the ConversationViewModel variable for the
 * conversation_fragment_layout2 layout, along with static entry points that inflate or bind that
 * layout. setViewModel is abstract, so the subclass decides how a new view model is registered and
 * rebound. Each inflate and bind overload without a component passes DataBindingUtil's default
 * component to the overload that takes one, and that overload hands the layout id to
 * ViewDataBinding.
 */
package com.lanbebex.steel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbebex.steel.R;

public abstract class ConversationFragmentLayout2Binding extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout addFriend;
    @NonNull
    public final RecyclerView conversationRV;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final ImageView unreadSign;
    // variables
    @Bindable
    protected com.lanbebex.steel.v2.viewmodel.ConversationViewModel mViewModel;

    /**
     * The views arrive already looked up by the subclass. _localFieldCount sets how many
     * observable slots the base class keeps for this binding.
     */
    protected ConversationFragmentLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout addFriend, RecyclerView conversationRV, LinearLayout emptyLayout
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, ImageView unreadSign
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addFriend = addFriend;
        this.conversationRV = conversationRV;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.unreadSign = unreadSign;
    }
    public abstract void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.ConversationViewModel viewModel);
    @Nullable
    public com.lanbebex.steel.v2.viewmodel.ConversationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ConversationFragmentLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConversationFragmentLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.conversation_fragment_layout2 under root, attaching it only when
        // attachToRoot is true, and returns the binding for the new view tree.
        return ViewDataBinding.<ConversationFragmentLayout2Binding>inflateInternal(inflater, R.layout.conversation_fragment_layout2, root, attachToRoot, component);
    }
    @NonNull
    public static ConversationFragmentLayout2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ConversationFragmentLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the inflated view is not attached to any parent.
        return ViewDataBinding.<ConversationFragmentLayout2Binding>inflateInternal(inflater, R.layout.conversation_fragment_layout2, null, false, component);
    }
    public static ConversationFragmentLayout2Binding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ConversationFragmentLayout2Binding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from this layout, cast to this type.
        return (ConversationFragmentLayout2Binding)bind(component, view, R.layout.conversation_fragment_layout2);
    }
}
