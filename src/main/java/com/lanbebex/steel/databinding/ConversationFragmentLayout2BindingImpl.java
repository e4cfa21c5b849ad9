/*
 * Connects the conversation_fragment_layout2 views to a ConversationViewModel, but only for
 * clicks; no view text or visibility depends on the view model. The constructor maps eight views,
 * creates three OnClickListener objects with ids 1 to 3, and calls invalidateAll. The resulting
 * full rebind in executeBindings attaches those listeners. Each click then reaches
 * _internalCallbackOnClick, which calls the matching view model action if a view model is set.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class ConversationFragmentLayout2BindingImpl extends ConversationFragmentLayout2Binding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, with their array indexes: unreadSign at
        // 5, refreshLayout at 6 and conversationRV at 7. The constructor passes all three to the
        // superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.unreadSign, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.conversationRV, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    // runtime flag
    // 0x1: viewModel
    // 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ConversationFragmentLayout2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ConversationFragmentLayout2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, slot 0, which holds the view model. bindings[2] and
        // bindings[4] become addFriend and emptyLayout, which is why their tags are cleared just
        // below.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.addFriend.setTag(null);
        this.emptyLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 3);
        mCallback32 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and the only one executeBindings checks. Setting the
                // view model (0x1) alone therefore changes no view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable accepted here. Any other id returns false and leaves the
        // binding unchanged.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.ConversationViewModel ViewModel) {
        // Points slot 0 at the new view model in place of the old one. onChangeViewModel then
        // receives its change events and sets bit 0x1.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.ConversationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.ConversationViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags under the lock, so changes recorded during this pass set
            // bits for the next one.
            mDirtyFlags = 0;
        }
        com.lanbebex.steel.v2.viewmodel.ConversationViewModel viewModel = mViewModel;

        // Listeners are attached only on a full rebind, because the click handler reads mViewModel
        // at click time rather than capturing it here.
        if ((dirtyFlags & 0x2L) != 0) {

            this.addFriend.setOnClickListener(mCallback33);
            this.mboundView1.setOnClickListener(mCallback32);
            this.mboundView3.setOnClickListener(mCallback34);
        }
    }
    /**
     * Reads mViewModel once per click. A null view model or an unknown source id leaves the click
     * with no effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanbebex.steel.v2.viewmodel.ConversationViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Source ids map to views and actions as follows: 1 is mboundView1 to contact, 2 is
        // addFriend to showActionMenu, and 3 is mboundView3 to search.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.contact();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showActionMenu();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.search();
                }
                break;
            }
        }
    }
}
