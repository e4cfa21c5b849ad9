/*
 * Keeps the views of a user-info screen in step with a UserInfoViewModel. It listens to the view
 * model and to fifteen of its observable fields, and copies their string and boolean values into
 * the text, image source and visibility of the bound views. A change notification only sets a bit
 * in mDirtyFlags under the object's lock and asks for a rebind. executeBindings later snapshots
 * and clears those bits, re-reads only the fields whose own bit, the view-model bit or the
 * full-refresh bit is set, and pushes the new values to the views. Six row views send clicks,
 * tagged with ids 1 to 6, to _internalCallbackOnClick, which calls the matching view-model action.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

/**
 * Implements the callback Listener type so that this instance can be handed to each listener
 * object built in the constructor; _internalCallbackOnClick is the override that receives the
 * listener's source id.
 */
public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are bound, so this stays null and mapBindings gets null for it.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of two views that carry an id in the layout to fixed slots of the bindings
     * array, after slots 0 to 15, which hold the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Built once per class and shared by every instance, since the slot layout does not depend
        // on the data.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // titleLayout lands in slot 16 and titleBack in slot 17, so the array size of 18 passed to
        // mapBindings in the constructor has to cover slot 17.
        sViewsWithIds.put(R.id.titleLayout, 16);
        sViewsWithIds.put(R.id.titleBack, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Each mboundViewN field holds slot N of the bindings array. For example, mboundView10 is
     * bindings[10], so the suffix is an array index and not a position in this list of fields.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each listener field is built in the constructor with a fixed source id that
     * _internalCallbackOnClick switches on. The number in the field name is not that id:
     * mCallback14 carries id 1 and mCallback19 carries id 6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks the root's view tree and fills an 18-slot array of
     * views, placing the two id-mapped views at slots 16 and 17.
     */
    public ActivityUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Handing the array to a second constructor lets that constructor read slots 16 and 17 for
        // the superclass call, which Java requires to come before any field is assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed up is the count of observable local ids this binding uses, 0 to 15, which
        // are the same ids handled by onFieldChange. Slots 17 and 16 go to the superclass in that
        // order.
        super(bindingComponent, root, 16
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            );
        // Each cast assumes the layout put a view of exactly that type in that slot. If a layout
        // edit moves or retypes a view, a ClassCastException is thrown here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag that let mapBindings locate this view is cleared once the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Marks the root view with this binding after every view field is set and before the first
        // rebind is requested.
        setRootTag(root);
        // listeners
        mCallback15 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        mCallback19 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 6);
        mCallback16 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 3);
        mCallback17 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 4);
        // The source ids 1 to 6 used here must match the cases in _internalCallbackOnClick; a
        // listener built with an id that has no case produces clicks that do nothing.
        mCallback14 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 5);
        // Starts with a full refresh, so the first executeBindings reads every field, registers
        // listeners on them and wires the click handlers. Until this call mDirtyFlags is -1, with
        // all bits set.
        invalidateAll();
    }

    /**
     * Forces a full rebind by setting only bit 16 (0x10000). Every read and write mask in
     * executeBindings includes that bit, so all fields are re-read, all views are rewritten and
     * the click listeners are attached again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces any bits already pending. Nothing is
                // lost, because bit 16 alone selects every block that bits 0 to 15 could select.
                mDirtyFlags = 0x10000L;
        }
        // Only schedules the pass; the views change when executeBindings runs, not during this
        // call.
        requestRebind();
    }

    /**
     * Reports true while any bit, including the initial -1, is still waiting for executeBindings
     * to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for callers that only know the variable id. Only id 2, the viewModel
     * variable, is accepted, and the object must be a UserInfoViewModel or null or the cast throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.UserInfoViewModel) variable);
        }
        else {
            // An unknown id is not an error. Returning false tells the caller the variable does
            // not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps in a new view model, or null, and schedules a rebind of everything read from it.
     */
    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.UserInfoViewModel ViewModel) {
        // Local id 13 watches the view model object itself. Re-registering with the new model
        // stops notifications from the previous model reaching this binding.
        updateRegistration(13, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 13 (0x2000) is part of every field's read mask; for example, 0x12001 & 0x2000 is
            // non-zero. All fifteen fields are therefore re-read from the new model, and each
            // reads as null or false when the model is null.
            mDirtyFlags |= 0x2000L;
        }
        // Id 2 is the viewModel variable id, so observers of this binding learn the variable
        // changed.
        notifyPropertyChanged(2);
        // Bits set by several changes before the pass runs accumulate in mDirtyFlags and are
        // handled together in one executeBindings.
        super.requestRebind();
    }

    /**
     * Called when an observed object fires. localFieldId is the slot given to updateRegistration
     * (0 to 15) and picks the handler. Each cast relies on the slot having been registered with
     * the matching type in executeBindings or setViewModel.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowRemarksNameLL((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowSendMsgBtn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowCallPhoneBtn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowNickName((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelShowAddFriendBtn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelIdentity((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelShowDelFriendBtn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelCompanyProduct((androidx.databinding.ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelCompanyType((androidx.databinding.ObservableField<String>) object, fieldId);
            case 9 :
                return onChangeViewModelCompanyName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModelAvatar((androidx.databinding.ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeViewModelName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewModelNickName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.UserInfoViewModel) object, fieldId);
            case 14 :
                return onChangeViewModelDeptName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeViewModelAddressDetail((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        // An id outside 0 to 15 was never registered by this binding, so nothing is marked and
        // false is returned.
        return false;
    }
    /**
     * Each handler below follows one pattern. It sets the single bit equal to 1 shifted left by
     * its local id (here id 0, bit 0x1) and returns true so the base class schedules a rebind; any
     * other fieldId returns false.
     */
    private boolean onChangeViewModelShowRemarksNameLL(androidx.databinding.ObservableBoolean ViewModelShowRemarksNameLL, int fieldId) {
        // An ObservableBoolean or ObservableField reports fieldId 0 when its value is set, so that
        // is the only case that marks the field dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSendMsgBtn(androidx.databinding.ObservableBoolean ViewModelShowSendMsgBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCallPhoneBtn(androidx.databinding.ObservableBoolean ViewModelShowCallPhoneBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowNickName(androidx.databinding.ObservableBoolean ViewModelShowNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAddFriendBtn(androidx.databinding.ObservableBoolean ViewModelShowAddFriendBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdentity(androidx.databinding.ObservableField<String> ViewModelIdentity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowDelFriendBtn(androidx.databinding.ObservableBoolean ViewModelShowDelFriendBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyProduct(androidx.databinding.ObservableField<String> ViewModelCompanyProduct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyType(androidx.databinding.ObservableField<String> ViewModelCompanyType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompanyName(androidx.databinding.ObservableField<String> ViewModelCompanyName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(androidx.databinding.ObservableField<String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickName(androidx.databinding.ObservableField<String> ViewModelNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the view model itself, only fieldId 0 marks bit 0x2000. A notification naming one
     * specific property of the model returns false and schedules nothing.
     */
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.UserInfoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeptName(androidx.databinding.ObservableField<String> ViewModelDeptName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Last handler: local id 15, bit 0x8000. No handler can set bit 16; only invalidateAll sets
     * it.
     */
    private boolean onChangeViewModelAddressDetail(androidx.databinding.ObservableField<String> ViewModelAddressDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each dirty field, it fetches the observable from the view
     * model, re-registers it and reads its value. Then it writes those values to the views, using
     * the same masks so a view is touched only when its input may have changed.
     */
    @Override
    protected void executeBindings() {
        // Snapshotting and clearing the shared flags inside one lock means a change arriving
        // mid-pass sets a fresh bit and gets its own rebind, instead of being wiped by this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults are null text and false flags, and false turns into GONE. A field whose read
        // block is skipped keeps its default, but the same mask also skips that view's update, so
        // the unread default never reaches the view.
        java.lang.String viewModelIdentityGet = null;
        androidx.databinding.ObservableBoolean viewModelShowRemarksNameLL = null;
        androidx.databinding.ObservableBoolean viewModelShowSendMsgBtn = null;
        java.lang.String viewModelCompanyTypeGet = null;
        java.lang.String viewModelNickNameGet = null;
        androidx.databinding.ObservableBoolean viewModelShowCallPhoneBtn = null;
        java.lang.String viewModelAddressDetailGet = null;
        androidx.databinding.ObservableBoolean viewModelShowNickName = null;
        java.lang.String viewModelCompanyProductGet = null;
        boolean viewModelShowSendMsgBtnGet = false;
        java.lang.String viewModelAvatarGet = null;
        boolean viewModelShowRemarksNameLLGet = false;
        androidx.databinding.ObservableBoolean viewModelShowAddFriendBtn = null;
        int viewModelShowCallPhoneBtnViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelIdentity = null;
        androidx.databinding.ObservableBoolean viewModelShowDelFriendBtn = null;
        java.lang.String viewModelCompanyNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCompanyProduct = null;
        boolean viewModelShowCallPhoneBtnGet = false;
        int viewModelShowDelFriendBtnViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCompanyType = null;
        java.lang.String viewModelNameGet = null;
        int viewModelShowNickNameViewVISIBLEViewGONE = 0;
        boolean viewModelShowDelFriendBtnGet = false;
        int viewModelShowAddFriendBtnViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCompanyName = null;
        boolean viewModelShowNickNameGet = false;
        java.lang.String viewModelDeptNameGet = null;
        int viewModelShowRemarksNameLLViewVISIBLEViewGONE = 0;
        boolean viewModelShowAddFriendBtnGet = false;
        int viewModelShowSendMsgBtnViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelAvatar = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNickName = null;
        // Read once into a local so the whole pass works with one object, even if setViewModel
        // runs meanwhile.
        com.lanbebex.steel.v2.viewmodel.UserInfoViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelDeptName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAddressDetail = null;

        // 0x1ffff covers bits 0 to 15 (the fields) plus bit 16 (full refresh). These are the only
        // bits setViewModel, invalidateAll and the handlers set, so the read phase is skipped when
        // nothing is dirty.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Mask 0x12001 combines bit 16 (full refresh), bit 13 (view model replaced) and bit 0
            // (showRemarksNameLL changed). Every field block pairs its own bit with 0x12000 in the
            // same way.
            if ((dirtyFlags & 0x12001L) != 0) {

                    // With a null view model the observable stays null, the registration below
                    // clears slot 0, and the flag stays false, so the row gets GONE.
                    if (viewModel != null) {
                        // read viewModel.showRemarksNameLL
                        viewModelShowRemarksNameLL = viewModel.showRemarksNameLL;
                    }
                    // Registering on every pass keeps slot 0 on the observable the current model
                    // holds. If the model swapped in a new ObservableBoolean, the old one stops
                    // triggering rebinds.
                    updateRegistration(0, viewModelShowRemarksNameLL);


                    // A model whose showRemarksNameLL field is null leaves the flag false, which
                    // hides the row rather than throwing.
                    if (viewModelShowRemarksNameLL != null) {
                        // read viewModel.showRemarksNameLL.get()
                        viewModelShowRemarksNameLLGet = viewModelShowRemarksNameLL.get();
                    }
                // The extra bits 0x4000000 and 0x2000000 record which branch of the visibility
                // choice was taken. They go into the local copy only and are never written back to
                // mDirtyFlags.
                if((dirtyFlags & 0x12001L) != 0) {
                    if(viewModelShowRemarksNameLLGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewModel.showRemarksNameLL.get() ? View.VISIBLE : View.GONE
                    viewModelShowRemarksNameLLViewVISIBLEViewGONE = ((viewModelShowRemarksNameLLGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: setting showSendMsgBtn to true marks bit 0x2, so mask 0x12002 matches, the
            // value reads true, and mboundView11 later gets View.VISIBLE; setting it to false
            // gives View.GONE.
            if ((dirtyFlags & 0x12002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSendMsgBtn
                        viewModelShowSendMsgBtn = viewModel.showSendMsgBtn;
                    }
                    updateRegistration(1, viewModelShowSendMsgBtn);


                    if (viewModelShowSendMsgBtn != null) {
                        // read viewModel.showSendMsgBtn.get()
                        viewModelShowSendMsgBtnGet = viewModelShowSendMsgBtn.get();
                    }
                if((dirtyFlags & 0x12002L) != 0) {
                    if(viewModelShowSendMsgBtnGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read viewModel.showSendMsgBtn.get() ? View.VISIBLE : View.GONE
                    viewModelShowSendMsgBtnViewVISIBLEViewGONE = ((viewModelShowSendMsgBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showCallPhoneBtn is local id 2 and drives the visibility of mboundView12; its branch
            // bits are 0x40000 and 0x20000.
            if ((dirtyFlags & 0x12004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCallPhoneBtn
                        viewModelShowCallPhoneBtn = viewModel.showCallPhoneBtn;
                    }
                    updateRegistration(2, viewModelShowCallPhoneBtn);


                    if (viewModelShowCallPhoneBtn != null) {
                        // read viewModel.showCallPhoneBtn.get()
                        viewModelShowCallPhoneBtnGet = viewModelShowCallPhoneBtn.get();
                    }
                if((dirtyFlags & 0x12004L) != 0) {
                    if(viewModelShowCallPhoneBtnGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.showCallPhoneBtn.get() ? View.VISIBLE : View.GONE
                    viewModelShowCallPhoneBtnViewVISIBLEViewGONE = ((viewModelShowCallPhoneBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showNickName is local id 3 and drives only the visibility of mboundView3, whose text
            // comes separately from nickName.
            if ((dirtyFlags & 0x12008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showNickName
                        viewModelShowNickName = viewModel.showNickName;
                    }
                    updateRegistration(3, viewModelShowNickName);


                    if (viewModelShowNickName != null) {
                        // read viewModel.showNickName.get()
                        viewModelShowNickNameGet = viewModelShowNickName.get();
                    }
                if((dirtyFlags & 0x12008L) != 0) {
                    if(viewModelShowNickNameGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.showNickName.get() ? View.VISIBLE : View.GONE
                    viewModelShowNickNameViewVISIBLEViewGONE = ((viewModelShowNickNameGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showAddFriendBtn is local id 4 and drives mboundView13, with branch bits 0x1000000
            // and 0x800000.
            if ((dirtyFlags & 0x12010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAddFriendBtn
                        viewModelShowAddFriendBtn = viewModel.showAddFriendBtn;
                    }
                    updateRegistration(4, viewModelShowAddFriendBtn);


                    if (viewModelShowAddFriendBtn != null) {
                        // read viewModel.showAddFriendBtn.get()
                        viewModelShowAddFriendBtnGet = viewModelShowAddFriendBtn.get();
                    }
                if((dirtyFlags & 0x12010L) != 0) {
                    if(viewModelShowAddFriendBtnGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read viewModel.showAddFriendBtn.get() ? View.VISIBLE : View.GONE
                    viewModelShowAddFriendBtnViewVISIBLEViewGONE = ((viewModelShowAddFriendBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // identity only feeds text, so unlike the boolean fields there is no branch bit or
            // visibility value to compute.
            if ((dirtyFlags & 0x12020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.identity
                        viewModelIdentity = viewModel.identity;
                    }
                    updateRegistration(5, viewModelIdentity);


                    if (viewModelIdentity != null) {
                        // read viewModel.identity.get()
                        viewModelIdentityGet = viewModelIdentity.get();
                    }
            }
            // showDelFriendBtn is local id 6 and drives mboundView14, with branch bits 0x100000
            // and 0x80000.
            if ((dirtyFlags & 0x12040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showDelFriendBtn
                        viewModelShowDelFriendBtn = viewModel.showDelFriendBtn;
                    }
                    updateRegistration(6, viewModelShowDelFriendBtn);


                    if (viewModelShowDelFriendBtn != null) {
                        // read viewModel.showDelFriendBtn.get()
                        viewModelShowDelFriendBtnGet = viewModelShowDelFriendBtn.get();
                    }
                if((dirtyFlags & 0x12040L) != 0) {
                    if(viewModelShowDelFriendBtnGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read viewModel.showDelFriendBtn.get() ? View.VISIBLE : View.GONE
                    viewModelShowDelFriendBtnViewVISIBLEViewGONE = ((viewModelShowDelFriendBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // companyProduct is local id 7, bit 0x80, mask 0x12080, and its text goes to
            // mboundView9.
            if ((dirtyFlags & 0x12080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyProduct
                        viewModelCompanyProduct = viewModel.companyProduct;
                    }
                    updateRegistration(7, viewModelCompanyProduct);


                    if (viewModelCompanyProduct != null) {
                        // read viewModel.companyProduct.get()
                        viewModelCompanyProductGet = viewModelCompanyProduct.get();
                    }
            }
            // companyType is local id 8, bit 0x100, mask 0x12100, and its text goes to
            // mboundView8.
            if ((dirtyFlags & 0x12100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyType
                        viewModelCompanyType = viewModel.companyType;
                    }
                    updateRegistration(8, viewModelCompanyType);


                    if (viewModelCompanyType != null) {
                        // read viewModel.companyType.get()
                        viewModelCompanyTypeGet = viewModelCompanyType.get();
                    }
            }
            // companyName is local id 9, bit 0x200, mask 0x12200, and its text goes to
            // mboundView5.
            if ((dirtyFlags & 0x12200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyName
                        viewModelCompanyName = viewModel.companyName;
                    }
                    updateRegistration(9, viewModelCompanyName);


                    if (viewModelCompanyName != null) {
                        // read viewModel.companyName.get()
                        viewModelCompanyNameGet = viewModelCompanyName.get();
                    }
            }
            // avatar is local id 10, bit 0x400. Mask 0x12400 also guards the image update of
            // mboundView1.
            if ((dirtyFlags & 0x12400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    updateRegistration(10, viewModelAvatar);


                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.get()
                        viewModelAvatarGet = viewModelAvatar.get();
                    }
            }
            // name is local id 11, bit 0x800, mask 0x12800, and its text goes to mboundView2.
            if ((dirtyFlags & 0x12800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateRegistration(11, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
            // nickName uses bit 12, so its mask is 0x1000 | 0x12000 = 0x13000.
            if ((dirtyFlags & 0x13000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nickName
                        viewModelNickName = viewModel.nickName;
                    }
                    updateRegistration(12, viewModelNickName);


                    if (viewModelNickName != null) {
                        // read viewModel.nickName.get()
                        viewModelNickNameGet = viewModelNickName.get();
                    }
            }
            // deptName is local id 14, bit 0x4000, giving 0x4000 | 0x12000 = 0x16000; its text
            // goes to mboundView6.
            if ((dirtyFlags & 0x16000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deptName
                        viewModelDeptName = viewModel.deptName;
                    }
                    updateRegistration(14, viewModelDeptName);


                    if (viewModelDeptName != null) {
                        // read viewModel.deptName.get()
                        viewModelDeptNameGet = viewModelDeptName.get();
                    }
            }
            // addressDetail is local id 15, bit 0x8000, giving 0x8000 | 0x12000 = 0x1a000. The
            // text update of mboundView10 below uses the same mask.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressDetail
                        viewModelAddressDetail = viewModel.addressDetail;
                    }
                    updateRegistration(15, viewModelAddressDetail);


                    if (viewModelAddressDetail != null) {
                        // read viewModel.addressDetail.get()
                        viewModelAddressDetailGet = viewModelAddressDetail.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x12400L) != 0) {

            // The avatar string is handed to ImageViewAttrAdapter.setSrcPic56 for mboundView1. It
            // is null when there is no model or no avatar field.
            com.lanbebex.steel.v2.common.ImageViewAttrAdapter.setSrcPic56(this.mboundView1, viewModelAvatarGet);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelAddressDetailGet);
        }
        // Only a full refresh (bit 16) wires the click listeners. Replacing the view model needs
        // no rewiring, because each click reads mViewModel at the moment it happens.
        if ((dirtyFlags & 0x10000L) != 0) {

            // mboundView11 gets source id 2 (chat), mboundView12 id 3 (callPhone), mboundView13 id
            // 4 (addFriend), mboundView14 id 5 (delFriend), mboundView15 id 6 (shareFriend) and
            // mboundView4 id 1 (changeRemarksName).
            this.mboundView11.setOnClickListener(mCallback15);
            this.mboundView12.setOnClickListener(mCallback16);
            this.mboundView13.setOnClickListener(mCallback17);
            this.mboundView14.setOnClickListener(mCallback18);
            this.mboundView15.setOnClickListener(mCallback19);
            this.mboundView4.setOnClickListener(mCallback14);
        }
        // Five of the six clickable rows take their visibility from a view-model flag;
        // mboundView15 has no bound visibility.
        if ((dirtyFlags & 0x12002L) != 0) {

            this.mboundView11.setVisibility(viewModelShowSendMsgBtnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12004L) != 0) {

            this.mboundView12.setVisibility(viewModelShowCallPhoneBtnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12010L) != 0) {

            this.mboundView13.setVisibility(viewModelShowAddFriendBtnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12040L) != 0) {

            this.mboundView14.setVisibility(viewModelShowDelFriendBtnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelNameGet);
        }
        // mboundView3 takes text from nickName and visibility from showNickName. Their masks
        // differ, so either can change without the other being rewritten.
        if ((dirtyFlags & 0x13000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNickNameGet);
        }
        if ((dirtyFlags & 0x12008L) != 0) {

            this.mboundView3.setVisibility(viewModelShowNickNameViewVISIBLEViewGONE);
        }
        // mboundView4 is both the changeRemarksName click target and the row hidden or shown by
        // showRemarksNameLL.
        if ((dirtyFlags & 0x12001L) != 0) {

            this.mboundView4.setVisibility(viewModelShowRemarksNameLLViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelCompanyNameGet);
        }
        if ((dirtyFlags & 0x16000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelDeptNameGet);
        }
        // identity has no visibility flag, so mboundView7 always shows whatever text it holds,
        // including null.
        if ((dirtyFlags & 0x12020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelIdentityGet);
        }
        if ((dirtyFlags & 0x12100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelCompanyTypeGet);
        }
        if ((dirtyFlags & 0x12080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelCompanyProductGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener object was built with, 1 to 6; an id without a case
        // leaves the switch with nothing done.
        switch(sourceId) {
            // Each case copies mViewModel into a local first, so a setViewModel(null) from another
            // thread between the null check and the call cannot cause a NullPointerException. With
            // no model the click is ignored.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.UserInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView4, the row whose visibility follows
                    // showRemarksNameLL.
                    viewModel.changeRemarksName();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.UserInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView11, whose visibility follows showSendMsgBtn.
                    viewModel.chat();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.UserInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView12, whose visibility follows showCallPhoneBtn.
                    viewModel.callPhone();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.UserInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView13, whose visibility follows showAddFriendBtn.
                    viewModel.addFriend();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.UserInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView14, whose visibility follows showDelFriendBtn.
                    viewModel.delFriend();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.UserInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from mboundView15, the only clickable row with no bound visibility.
                    viewModel.shareFriend();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showRemarksNameLL
        flag 1 (0x2L): viewModel.showSendMsgBtn
        flag 2 (0x4L): viewModel.showCallPhoneBtn
        flag 3 (0x8L): viewModel.showNickName
        flag 4 (0x10L): viewModel.showAddFriendBtn
        flag 5 (0x20L): viewModel.identity
        flag 6 (0x40L): viewModel.showDelFriendBtn
        flag 7 (0x80L): viewModel.companyProduct
        flag 8 (0x100L): viewModel.companyType
        flag 9 (0x200L): viewModel.companyName
        flag 10 (0x400L): viewModel.avatar
        flag 11 (0x800L): viewModel.name
        flag 12 (0x1000L): viewModel.nickName
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): viewModel.deptName
        flag 15 (0x8000L): viewModel.addressDetail
        flag 16 (0x10000L): null
        flag 17 (0x20000L): viewModel.showCallPhoneBtn.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.showCallPhoneBtn.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.showDelFriendBtn.get() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.showDelFriendBtn.get() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.showNickName.get() ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): viewModel.showNickName.get() ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): viewModel.showAddFriendBtn.get() ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): viewModel.showAddFriendBtn.get() ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): viewModel.showRemarksNameLL.get() ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): viewModel.showRemarksNameLL.get() ? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): viewModel.showSendMsgBtn.get() ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): viewModel.showSendMsgBtn.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
