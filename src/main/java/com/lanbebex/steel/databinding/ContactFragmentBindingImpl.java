/*
 * Binds the contact screen layout to a ContactViewModel and forwards clicks on five of its views
 * to that view model. The constructor maps fifteen views and then calls invalidateAll, which
 * schedules the first executeBindings pass. The binding observes seven slots: the view model
 * itself in slot 4 and six of its observable fields. A change in any slot arrives through
 * onFieldChange, which ORs one bit into mDirtyFlags. executeBindings takes those bits, re-reads
 * only the affected fields, and updates only the text and visibility of the views that depend on
 * them.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

/**
 * Acts as the Listener for its own OnClickListener objects, so every bound click comes back into
 * _internalCallbackOnClick along with the id that was given to that listener.
 */
public class ContactFragmentBindingImpl extends ContactFragmentBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, with the index each gets in the
        // bindings array: large_title at 13 and contactFrgListRv at 14. The private constructor
        // reads those two indexes and passes them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.large_title, 13);
        sViewsWithIds.put(R.id.contactFrgListRv, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.view.View mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    // runtime flag
    // 0x1: viewModel.newFriendNum
    // 0x2: viewModel.showNewFriendNum
    // 0x4: viewModel.showManageBtn
    // 0x8: viewModel.companyName
    // 0x10: viewModel
    // 0x20: viewModel.deptName
    // 0x40: viewModel.hasCompany
    // 0x80: full rebind
    private long mDirtyFlags = -1L;

    public ContactFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-element array from the view tree under root. The indexes 0 to 14
        // in that array are the ones the private constructor casts and stores.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ContactFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots. It covers local field ids 0 to 6, which
        // updateRegistration and onFieldChange use below.
        super(bindingComponent, root, 7
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view's tag once the view is held in a field. The same step is repeated for
        // each bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view, so later lookups of a binding from that view find
        // this instance.
        setRootTag(root);
        // listeners
        mCallback49 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 4);
        mCallback47 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        mCallback50 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 5);
        mCallback48 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 3);
        mCallback46 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        // Runs last, after all fields are set, because the first executeBindings pass reads those
        // views and callbacks. It replaces the initial -1L with the full-rebind bit only.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than OR-ing into them. 0x80 is part of every mask in
                // executeBindings (0x91, 0x92, 0x94, 0x98, 0xb0 and 0xd0), so a full rebind
                // re-reads all six fields and also attaches the click listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a change has been recorded that executeBindings has not yet
            // consumed. sIncludes is null, so there are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable this layout accepts. For any other id the method returns false
        // so the caller knows the value was not applied.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.ContactViewModel ViewModel) {
        // Points observable slot 4 at the new view model in place of the previous one, so change
        // events from it reach onFieldChange case 4.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every field's mask. As a result, a new view model re-reads all
            // six fields on the next pass but does not reattach the listeners, which needs 0x80.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 2 has changed, before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used in updateRegistration. Each case casts object to
        // the type registered in that slot; an unknown slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewFriendNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowNewFriendNum((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowManageBtn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelCompanyName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.ContactViewModel) object, fieldId);
            case 5 :
                return onChangeViewModelDeptName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelHasCompany((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets this slot's bit and returns true. A true result tells the caller that
     * this change needs a rebind. The five handlers after this one follow the same rule, each with
     * its own bit.
     */
    private boolean onChangeViewModelNewFriendNum(androidx.databinding.ObservableField<java.lang.String> ViewModelNewFriendNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowNewFriendNum(androidx.databinding.ObservableBoolean ViewModelShowNewFriendNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowManageBtn(androidx.databinding.ObservableBoolean ViewModelShowManageBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyName(androidx.databinding.ObservableField<java.lang.String> ViewModelCompanyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * An event from the view model object itself sets 0x10. That bit falls inside all six masks,
     * so the next pass re-reads every field.
     */
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.ContactViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeptName(androidx.databinding.ObservableField<java.lang.String> ViewModelDeptName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasCompany(androidx.databinding.ObservableBoolean ViewModelHasCompany, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and clears them under the lock. A change that arrives during this
            // pass then sets fresh bits for the next pass instead of being wiped out by a later
            // clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start at defaults. If the view model or a field is null, the string stays
        // null and the boolean stays false, so the related views get null text or GONE.
        int viewModelShowManageBtnViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewFriendNum = null;
        java.lang.String viewModelNewFriendNumGet = null;
        androidx.databinding.ObservableBoolean viewModelShowNewFriendNum = null;
        boolean viewModelShowManageBtnGet = false;
        int viewModelHasCompanyViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowManageBtn = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCompanyName = null;
        boolean viewModelHasCompanyGet = false;
        int viewModelShowNewFriendNumViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDeptNameGet = null;
        java.lang.String viewModelCompanyNameGet = null;
        boolean viewModelShowNewFriendNumGet = false;
        // Reads mViewModel once, so the whole pass works from a single view model even if
        // setViewModel runs at the same time.
        com.lanbebex.steel.v2.viewmodel.ContactViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelDeptName = null;
        androidx.databinding.ObservableBoolean viewModelHasCompany = null;

        // 0xff covers every bit from 0x1 through 0x80. If none is set, no field is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0x91 is newFriendNum (0x1), the view model (0x10) and full rebind (0x80). For
            // example, a change to newFriendNum alone sets 0x1, so only this block and the text of
            // mboundView4 run.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newFriendNum
                        viewModelNewFriendNum = viewModel.newFriendNum;
                    }
                    // Re-points slot 0 at the field object that is current on each pass. When the
                    // view model is null, the slot is given null.
                    updateRegistration(0, viewModelNewFriendNum);


                    if (viewModelNewFriendNum != null) {
                        // read viewModel.newFriendNum.get()
                        viewModelNewFriendNumGet = viewModelNewFriendNum.get();
                    }
            }
            // 0x92 is showNewFriendNum (0x2), the view model and full rebind. A true value gives
            // VISIBLE and false or null gives GONE.
            if ((dirtyFlags & 0x92L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showNewFriendNum
                        viewModelShowNewFriendNum = viewModel.showNewFriendNum;
                    }
                    updateRegistration(1, viewModelShowNewFriendNum);


                    if (viewModelShowNewFriendNum != null) {
                        // read viewModel.showNewFriendNum.get()
                        viewModelShowNewFriendNumGet = viewModelShowNewFriendNum.get();
                    }
                if((dirtyFlags & 0x92L) != 0) {
                    if(viewModelShowNewFriendNumGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.showNewFriendNum.get() ? View.VISIBLE : View.GONE
                    viewModelShowNewFriendNumViewVISIBLEViewGONE = ((viewModelShowNewFriendNumGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x94 is showManageBtn (0x4), the view model and full rebind. The resulting
            // visibility applies only to mboundView10.
            if ((dirtyFlags & 0x94L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showManageBtn
                        viewModelShowManageBtn = viewModel.showManageBtn;
                    }
                    updateRegistration(2, viewModelShowManageBtn);


                    if (viewModelShowManageBtn != null) {
                        // read viewModel.showManageBtn.get()
                        viewModelShowManageBtnGet = viewModelShowManageBtn.get();
                    }
                if((dirtyFlags & 0x94L) != 0) {
                    if(viewModelShowManageBtnGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.showManageBtn.get() ? View.VISIBLE : View.GONE
                    viewModelShowManageBtnViewVISIBLEViewGONE = ((viewModelShowManageBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x98 is companyName (0x8), the view model and full rebind. The string read here
            // becomes the text of mboundView8.
            if ((dirtyFlags & 0x98L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyName
                        viewModelCompanyName = viewModel.companyName;
                    }
                    updateRegistration(3, viewModelCompanyName);


                    if (viewModelCompanyName != null) {
                        // read viewModel.companyName.get()
                        viewModelCompanyNameGet = viewModelCompanyName.get();
                    }
            }
            // 0xb0 is deptName (0x20), the view model (0x10) and full rebind (0x80). The string
            // read here becomes the text of mboundView9.
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deptName
                        viewModelDeptName = viewModel.deptName;
                    }
                    updateRegistration(5, viewModelDeptName);


                    if (viewModelDeptName != null) {
                        // read viewModel.deptName.get()
                        viewModelDeptNameGet = viewModelDeptName.get();
                    }
            }
            // 0xd0 is hasCompany (0x40), the view model and full rebind. The one visibility value
            // computed here drives four views further down.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasCompany
                        viewModelHasCompany = viewModel.hasCompany;
                    }
                    updateRegistration(6, viewModelHasCompany);


                    if (viewModelHasCompany != null) {
                        // read viewModel.hasCompany.get()
                        viewModelHasCompanyGet = viewModelHasCompany.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelHasCompanyGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.hasCompany.get() ? View.VISIBLE : View.GONE
                    viewModelHasCompanyViewVISIBLEViewGONE = ((viewModelHasCompanyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on a full rebind, since the callback fields never change.
        // Replacing the view model does not require reattaching them, because each click reads
        // mViewModel at the moment it happens.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView1.setOnClickListener(mCallback46);
            this.mboundView10.setOnClickListener(mCallback49);
            this.mboundView12.setOnClickListener(mCallback50);
            this.mboundView2.setOnClickListener(mCallback47);
            this.mboundView5.setOnClickListener(mCallback48);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            this.mboundView10.setVisibility(viewModelShowManageBtnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // hasCompany shows or hides mboundView11, mboundView12, mboundView6 and mboundView7
            // together. This makes the structure-list entry, mboundView12, clickable only when it
            // is visible.
            this.mboundView11.setVisibility(viewModelHasCompanyViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(viewModelHasCompanyViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(viewModelHasCompanyViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelHasCompanyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            // mboundView3 is shown only while showNewFriendNum is true. mboundView4 inside it gets
            // the count text in the next block.
            this.mboundView3.setVisibility(viewModelShowNewFriendNumViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // Sets mboundView4 to the newFriendNum string, which is null when the view model or
            // the field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelNewFriendNumGet);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelCompanyNameGet);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelDeptNameGet);
        }
    }
    /**
     * Reads mViewModel at click time. When it is null, the click is ignored, and any source id
     * other than 1 to 5 also does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanbebex.steel.v2.viewmodel.ContactViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Source ids map to views and actions as follows: 1 is mboundView1 to search, 2 is
        // mboundView2 to newFriend, 3 is mboundView5 to myFriend, 4 is mboundView10 to
        // manageCompany, and 5 is mboundView12 to structureList.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.search();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.newFriend();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.myFriend();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.manageCompany();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.structureList();
                }
                break;
            }
        }
    }
}
