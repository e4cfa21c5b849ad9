/*
 * Binds the search screen's nine views to a SearchViewModel, turning its three ObservableBoolean
 * flags into view visibilities, giving its editor-action listener to the text field and sending
 * clicks on one text view to the model's cancel(). Changes arrive through onFieldChange, which
 * maps each local field id to a bit in mDirtyFlags, while setViewModel and invalidateAll set bits
 * directly. Each path schedules a rebind. executeBindings then takes and clears the bits under the
 * lock and touches only the views whose mask overlaps them. Bits 0x1, 0x2, 0x4 and 0x8 stand for
 * showFriend, showStaff, the view model itself and showEmpty, and 0x10 forces everything.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySearchBindingImpl extends ActivitySearchBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no id-only views, so both tables are null and mapBindings
     * finds every view by its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * The single click listener for mboundView2, created in the constructor with callback id 1; it
     * forwards clicks to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback54;

    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 9 tagged views into an array indexed by tag number, and the
        // private constructor casts each slot, so the order must match the layout: 0 is
        // searchLayout, 5 is staffRv, 7 is friendRv and the rest are the mboundView fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields, ids 0 to 3, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Tags that were used only for lookup are reset to null once each view is stored.
        this.friendRv.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.core.widget.NestedScrollView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.searchLayout.setTag(null);
        this.staffRv.setTag(null);
        // Ties this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback54 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind and replaces the all-ones value the field initializer
        // left.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting only 0x10 is enough, because every mask tested in executeBindings includes 0x10;
        // assigning instead of OR-ing drops finer bits that 0x10 already covers.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings still has work to do.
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
        // Only variable id 2 is bound here; any other id returns false, so the caller knows this
        // layout does not hold it.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.SearchViewModel ViewModel) {
        // Registers the new model as observable local field 2, so its own change notifications
        // reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of all four block masks in executeBindings, so a new model recomputes
            // every visibility and the editor listener, but not the click listener, which depends
            // only on 0x10.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each local field id to the dirty bit owned by that observable; a true return makes
        // the base class schedule a rebind, and an unknown id returns false and does nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFriend((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowStaff((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.SearchViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelShowEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFriend(androidx.databinding.ObservableBoolean ViewModelShowFriend, int fieldId) {
        // Only field id 0, the whole-object notification an ObservableBoolean sends on set, counts
        // here; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowStaff(androidx.databinding.ObservableBoolean ViewModelShowStaff, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.SearchViewModel ViewModel, int fieldId) {
        // Property-specific notifications from the model are ignored; only id 0 marks the whole
        // model dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowEmpty(androidx.databinding.ObservableBoolean ViewModelShowEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a change that lands while views
        // are being set raises fresh bits and a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or an observable is null: all flags read false, so
        // the friend and staff views end GONE, mboundView3 VISIBLE, mboundView8 GONE, and the
        // editor listener is set to null.
        boolean viewModelShowFriendGet = false;
        int viewModelShowStaffViewVISIBLEViewGONE = 0;
        boolean viewModelShowEmptyGet = false;
        com.lanbebex.steel.v2.viewmodel.SearchViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowFriend = null;
        int viewModelShowFriendViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowStaff = null;
        boolean viewModelShowStaffGet = false;
        int viewModelShowEmptyViewVISIBLEViewGONE = 0;
        android.widget.TextView.OnEditorActionListener viewModelEditorActionListener = null;
        androidx.databinding.ObservableBoolean viewModelShowEmpty = null;
        int viewModelShowEmptyViewGONEViewVISIBLE = 0;

        // 0x1f is the union of all five bits; nothing is read from the model unless at least one
        // of them is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is showFriend (0x1) plus model (0x4) plus full (0x10). For example, if only
            // showFriend turns true, the bits are 0x1, this block yields VISIBLE, and the later
            // 0x15 block shows friendRv and mboundView6 while the staff and empty blocks are
            // skipped.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFriend
                        viewModelShowFriend = viewModel.showFriend;
                    }
                    // Re-registers id 0 against whatever ObservableBoolean the current model
                    // holds, so a replaced model's old flag no longer drives this binding.
                    updateRegistration(0, viewModelShowFriend);


                    if (viewModelShowFriend != null) {
                        // read viewModel.showFriend.get()
                        viewModelShowFriendGet = viewModelShowFriend.get();
                    }
                if((dirtyFlags & 0x15L) != 0) {
                    if(viewModelShowFriendGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.showFriend.get() ? View.VISIBLE : View.GONE
                    viewModelShowFriendViewVISIBLEViewGONE = ((viewModelShowFriendGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x16 is showStaff (0x2) plus model plus full; the result drives mboundView4 and
            // staffRv together.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showStaff
                        viewModelShowStaff = viewModel.showStaff;
                    }
                    updateRegistration(1, viewModelShowStaff);


                    if (viewModelShowStaff != null) {
                        // read viewModel.showStaff.get()
                        viewModelShowStaffGet = viewModelShowStaff.get();
                    }
                if((dirtyFlags & 0x16L) != 0) {
                    if(viewModelShowStaffGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.showStaff.get() ? View.VISIBLE : View.GONE
                    viewModelShowStaffViewVISIBLEViewGONE = ((viewModelShowStaffGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x14 is model plus full only: editorActionListener is a plain field and not
            // observable, so it is reread only when the model is replaced or everything is
            // invalidated.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editorActionListener
                        viewModelEditorActionListener = viewModel.editorActionListener;
                    }
            }
            // 0x1c is showEmpty (0x8) plus model plus full. With showEmpty true, mboundView8 is
            // VISIBLE and mboundView3 is GONE, and false swaps them, so exactly one of the two is
            // shown.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showEmpty
                        viewModelShowEmpty = viewModel.showEmpty;
                    }
                    updateRegistration(3, viewModelShowEmpty);


                    if (viewModelShowEmpty != null) {
                        // read viewModel.showEmpty.get()
                        viewModelShowEmptyGet = viewModelShowEmpty.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelShowEmptyGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.showEmpty.get() ? View.VISIBLE : View.GONE
                    viewModelShowEmptyViewVISIBLEViewGONE = ((viewModelShowEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.showEmpty.get() ? View.GONE : View.VISIBLE
                    viewModelShowEmptyViewGONEViewVISIBLE = ((viewModelShowEmptyGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Views are written only after all reads, each under the same mask that computed its
        // value, so a value still at its initial default is never applied.
        if ((dirtyFlags & 0x15L) != 0) {

            this.friendRv.setVisibility(viewModelShowFriendViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(viewModelShowFriendViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Passes the listener to the model's static adapter, which receives null when there is
            // no model.
            com.lanbebex.steel.v2.viewmodel.SearchViewModel.bindOnEditorActionListener(this.mboundView1, viewModelEditorActionListener);
        }
        // The click listener never changes, so it is set only on a full invalidation, which the
        // constructor always triggers.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView2.setOnClickListener(mCallback54);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView3.setVisibility(viewModelShowEmptyViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(viewModelShowEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.mboundView4.setVisibility(viewModelShowStaffViewVISIBLEViewGONE);
            this.staffRv.setVisibility(viewModelShowStaffViewVISIBLEViewGONE);
        }
    }

    /**
     * This is the dispatch target for mCallback54; sourceId is not checked because 1 is the only
     * callback id created.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanbebex.steel.v2.viewmodel.SearchViewModel viewModel = mViewModel;



        // mViewModel is read once into a local, so the null check and cancel() see the same object
        // even if setViewModel runs in between; with no model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.cancel();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
