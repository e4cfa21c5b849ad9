/*
 * Connects a login-by-code screen to a LoginCodeViewModel in both directions. The screen has two
 * edit fields, two clear icons, a text bound to verCodeTime, a card button and two text links.
 * Observable fields on the view model each set one bit in a shared dirty mask, and executeBindings
 * later reads only the fields whose bits are set and writes them into the views. Inverse listeners
 * copy typed text back into the phone and code fields, and every click wrapper funnels into one
 * dispatcher that maps a source id to a view model action. All reads and writes of the mask are
 * guarded by a lock on this binding, and nothing reaches the views until a rebind runs after
 * invalidateAll or setViewModel.
 */
package com.lanbebex.steel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanbebex.steel.generated.callback.OnClickListener;
import com.lanbebex.steel.v2.viewmodel.LoginCodeViewModel;

/**
 * Implements the click-callback Listener so each OnClickListener built in the constructor calls
 * back into _internalCallbackOnClick with its own source id, which lets one switch handle every
 * clickable view.
 */
public class ActivityLoginCodeBindingImpl extends ActivityLoginCodeBinding implements OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings collects views only by their binding tags and finds no
     * included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * These views are taken from the bindings array by index in the constructor. Index 1 is the
     * inherited loginName field, which is why the numbering here jumps from 0 to 2.
     */
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final EditText mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final CardView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    // variables
    private OnTextChangedImpl1 mViewModelOnPhoneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Both stubs are created lazily in executeBindings and reused on later rebinds. The Impl1 stub
     * forwards to onPhoneChanged and the Impl stub to onPswChanged.
     */
    private OnTextChangedImpl mViewModelOnPswChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback8;
    /**
     * The seven click wrappers are built once in the constructor. The digit in each name is one
     * more than the source id it carries; for example, mCallback8 carries 7 and ends in forget().
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private InverseBindingListener loginNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher on loginName after each text change and copies the field's
        // current string into viewModel.phone. It does nothing while no view model or no phone
        // field is set. Setting phone raises bit 0x20 through onFieldChange, which schedules a
        // rebind that writes the same value back to loginName.
        @Override
        public void onChange() {
            // Inverse of ViewModel.phone.get()
            //         is ViewModel.phone.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginName);
            // localize variables for thread safety
            // ViewModel.phone
            ObservableField<String> viewModelPhone = null;
            // ViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // ViewModel
            LoginCodeViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhone = viewModel.phone;
                if (viewModelPhone != null) {
                    // read ViewModel.phone.set((java.lang.String) callbackArg_0)
                    viewModelPhone.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Follows the same pattern for the edit field at bindings index 3, but its text is stored in
     * viewModel.code rather than phone, which later raises bit 0x2.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.code.get()
            //         is ViewModel.code.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // ViewModel.code
            ObservableField<String> viewModelCode = null;
            // ViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // ViewModel
            LoginCodeViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCode = viewModel.code;
                if (viewModelCode != null) {
                    // read ViewModel.code.set((java.lang.String) callbackArg_0)
                    viewModelCode.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.verCodeTimeColor
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel.phoneIsDel
        flag 3 (0x8L): viewModel.verCodeTime
        flag 4 (0x10L): viewModel.loginClick
        flag 5 (0x20L): viewModel.phone
        flag 6 (0x40L): viewModel.verCodeClick
        flag 7 (0x80L): viewModel.pswIsDel
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): viewModel.btnColor
        flag 10 (0x400L): null
        flag 11 (0x800L): viewModel.phoneIsDel ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.phoneIsDel ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.pswIsDel ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.pswIsDel ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
    public ActivityLoginCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and gathers the 10 tagged views into an array
        // indexed by tag number. That array is passed to the private constructor, which assigns
        // the fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed here is the local field count and matches the observable slots 0 to 9 used
        // by updateRegistration. bindings[1] becomes the parent's loginName field.
        super(bindingComponent, root, 10
            , (EditText) bindings[1]
            );
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        // setRootTag then stores this binding on the root view so it can be looked up from there.
        this.loginName.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 7);
        mCallback6 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 6);
        mCallback5 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 2);
        // invalidateAll replaces the all-ones starting mask with 0x400. Every test in
        // executeBindings includes that bit, so the first pass computes every value and attaches
        // the fixed click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns instead of ORing. Bit 0x400 alone already forces every block in
        // executeBindings, so any other pending bits would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it at once, so several invalidations before
        // the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, including the initial 0x400, until
            // executeBindings zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 maps to the view model. For any other id the value is ignored, and
        // false tells the caller it was not consumed. A non-null value of another type for id 2
        // fails the cast.
        if (2 == variableId) {
            setViewModel((LoginCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginCodeViewModel ViewModel) {
        // Registers this binding under local slot 8 as an observer of the view model object and
        // drops the registration on any previous view model, so notifications from it arrive in
        // onChangeViewModel.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is part of every data mask in executeBindings (each has the form 0x5xx or
            // 0x700), so a new view model re-reads all fields. It does not re-attach the fixed
            // click listeners, which depend only on 0x400.
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that property id 2, the view model variable, has
        // changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, and slot n maps to bit 1 <<
        // n. For example, slot 5 (phone) sets 0x20 and slot 9 (btnColor) sets 0x200. An unknown
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVerCodeTimeColor((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoneIsDel((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelVerCodeTime((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelLoginClick((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelVerCodeClick((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelPswIsDel((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModel((LoginCodeViewModel) object, fieldId);
            case 9 :
                return onChangeViewModelBtnColor((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these helpers sets its bit only when fieldId is 0, the id that ObservableField and
     * ObservableBoolean use when their whole value is set. A notification for any other property
     * id returns false and leaves the mask unchanged.
     */
    private boolean onChangeViewModelVerCodeTimeColor(ObservableField<Integer> ViewModelVerCodeTimeColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(ObservableField<String> ViewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneIsDel(ObservableBoolean ViewModelPhoneIsDel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerCodeTime(ObservableField<String> ViewModelVerCodeTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginClick(ObservableBoolean ViewModelLoginClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerCodeClick(ObservableBoolean ViewModelVerCodeClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPswIsDel(ObservableBoolean ViewModelPswIsDel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * A property-0 notification on the view model itself marks 0x100 and therefore re-reads every
     * field, the same as installing a new view model.
     */
    private boolean onChangeViewModel(LoginCodeViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnColor(ObservableField<Integer> ViewModelBtnColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the mask and zeroes it under the lock. A change that arrives while views are
        // being written then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentViewModelVerCodeTimeGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelVerCodeTimeColorGet
        int currentViewModelVerCodeTimeGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelVerCodeTimeColorGet = 0;
        // field viewModelBtnColorColorAndroidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet
        int viewModelBtnColorColorAndroidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet = 0;
        // field viewModelPhoneGet
        String viewModelPhoneGet = null;
        // field currentViewModelLoginClickGet
        boolean currentViewModelLoginClickGet = false;
        // field currentViewModelVerCodeTimeGet
        String currentViewModelVerCodeTimeGet = null;
        // field currentViewModelVerCodeClickGet
        boolean currentViewModelVerCodeClickGet = false;
        // field viewModelBtnColorGet
        Integer viewModelBtnColorGet = null;
        // field viewModelVerCodeTimeColorGet
        Integer viewModelVerCodeTimeColorGet = null;
        // field currentViewModelPswIsDelIntVISIBLEViewGONE
        int currentViewModelPswIsDelIntVISIBLEViewGONE = 0;
        // field ViewModelVerCodeTimeColor
        ObservableField<Integer> viewModelVerCodeTimeColor = null;
        // field androidTextAfterTextChangedPswTextChangedListener
        TextViewBindingAdapter.OnTextChanged androidTextAfterTextChangedPswTextChangedListener = null;
        // field currentViewModelPhoneIsDelIntVISIBLEViewGONE
        int currentViewModelPhoneIsDelIntVISIBLEViewGONE = 0;
        // field iSViewModelPhoneIsDelGet
        boolean iSViewModelPhoneIsDelGet = false;
        // field ViewModelLoginClick
        ObservableBoolean viewModelLoginClick = null;
        // field currentViewModelPhone
        ObservableField<String> currentViewModelPhone = null;
        // field iSViewModelPswIsDelGet
        boolean iSViewModelPswIsDelGet = false;
        // field viewModel
        LoginCodeViewModel viewModel = mViewModel;
        // field ViewModelCode
        ObservableField<String> viewModelCode = null;
        // field ViewModelCode.get()
        String viewModelCodeGet1 = null;
        // field ViewModelBtnColor
        ObservableField<Integer> viewModelBtnColor = null;
        // field ViewModelPhoneIsDel
        ObservableBoolean viewModelPhoneIsDel = null;
        // field currentViewModelVerCodeTime
        ObservableField<String> currentViewModelVerCodeTime = null;
        // field ViewModelVerCodeClick
        ObservableBoolean viewModelVerCodeClick = null;
        // field androidTextAfterTextChangedPhoneTextChangedListener
        TextViewBindingAdapter.OnTextChanged androidTextAfterTextChangedPhoneTextChangedListener = null;
        // field currentViewModelPswIsDel
        ObservableBoolean currentViewModelPswIsDel = null;

        // Bits 0 to 10 are the only inputs to the reading stage. If none is set, this stage is
        // skipped, and no test in the writing stage below matches either.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // The text-change stubs depend only on the view model reference, so they are refreshed
            // on 0x100 or 0x400. With a null view model both listener locals stay null.
            if ((dirtyFlags & 0x500L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::onPswChanged
                        androidTextAfterTextChangedPswTextChangedListener = (((mViewModelOnPswChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnPswChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewModelOnPswChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                        // read viewModel::onPhoneChanged
                        androidTextAfterTextChangedPhoneTextChangedListener = (((mViewModelOnPhoneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnPhoneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mViewModelOnPhoneChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                    }
            }
            // Reads verCodeTimeColor again and registers slot 0 on it again, so a different
            // ObservableField object swapped into the view model is observed as well. A null field
            // clears the slot's registration.
            if ((dirtyFlags & 0x501L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verCodeTimeColor
                        viewModelVerCodeTimeColor = viewModel.verCodeTimeColor;
                    }
                    updateRegistration(0, viewModelVerCodeTimeColor);


                    // The stored Integer is used as a color resource id. safeUnbox turns null into
                    // 0, and ContextCompat.getColor resolves the id against the root view's
                    // context into the color value that setTextColor needs.
                    if (viewModelVerCodeTimeColor != null) {
                        // read viewModel.verCodeTimeColor.get()
                        viewModelVerCodeTimeColorGet = viewModelVerCodeTimeColor.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.verCodeTimeColor.get())
                    currentViewModelVerCodeTimeGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelVerCodeTimeColorGet = ViewDataBinding.safeUnbox(viewModelVerCodeTimeColorGet);

                // read androidx.core.content.ContextCompat.getColor(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(viewModel.verCodeTimeColor.get()))
                currentViewModelVerCodeTimeGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelVerCodeTimeColorGet = ContextCompat.getColor(getRoot().getContext(), currentViewModelVerCodeTimeGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelVerCodeTimeColorGet);
            }
            // For example, a character typed in the second edit field sets code and raises 0x2.
            // Only this block and the setText call on that field then run, and all other blocks
            // are skipped because 0x2 is absent from their masks.
            if ((dirtyFlags & 0x502L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.code;
                    }
                    updateRegistration(1, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.get()
                        viewModelCodeGet1 = viewModelCode.get();
                    }
            }
            // A true phoneIsDel gives View.VISIBLE. A false value, or a null field that leaves the
            // local at false, gives View.GONE for the first clear icon.
            if ((dirtyFlags & 0x504L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneIsDel
                        viewModelPhoneIsDel = viewModel.phoneIsDel;
                    }
                    updateRegistration(2, viewModelPhoneIsDel);


                    if (viewModelPhoneIsDel != null) {
                        // read viewModel.phoneIsDel.get()
                        iSViewModelPhoneIsDelGet = viewModelPhoneIsDel.get();
                    }
                if((dirtyFlags & 0x504L) != 0) {
                    if(iSViewModelPhoneIsDelGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read viewModel.phoneIsDel ? View.VISIBLE : View.GONE
                currentViewModelPhoneIsDelIntVISIBLEViewGONE = ((iSViewModelPhoneIsDelGet) ? (View.VISIBLE) : (View.GONE));
            }
            // A null verCodeTime field leaves the local text null, which shows as empty in
            // mboundView5.
            if ((dirtyFlags & 0x508L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verCodeTime
                        currentViewModelVerCodeTime = viewModel.verCodeTime;
                    }
                    updateRegistration(3, currentViewModelVerCodeTime);


                    if (currentViewModelVerCodeTime != null) {
                        // read viewModel.verCodeTime.get()
                        currentViewModelVerCodeTimeGet = currentViewModelVerCodeTime.get();
                    }
            }
            // loginClick does not attach a listener. Its value is the clickable flag passed with
            // mCallback6 to the card below, and it falls back to false when the field is null.
            if ((dirtyFlags & 0x510L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginClick
                        viewModelLoginClick = viewModel.loginClick;
                    }
                    updateRegistration(4, viewModelLoginClick);


                    if (viewModelLoginClick != null) {
                        // read viewModel.loginClick.get()
                        currentViewModelLoginClickGet = viewModelLoginClick.get();
                    }
            }
            // This block is also reached through inverse binding: text typed into loginName is
            // written to phone, which sets 0x20 and brings the value back here.
            if ((dirtyFlags & 0x520L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        currentViewModelPhone = viewModel.phone;
                    }
                    updateRegistration(5, currentViewModelPhone);


                    if (currentViewModelPhone != null) {
                        // read viewModel.phone.get()
                        viewModelPhoneGet = currentViewModelPhone.get();
                    }
            }
            // verCodeClick becomes the clickable flag for mboundView5, whose listener leads to
            // sendVerCode.
            if ((dirtyFlags & 0x540L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verCodeClick
                        viewModelVerCodeClick = viewModel.verCodeClick;
                    }
                    updateRegistration(6, viewModelVerCodeClick);


                    if (viewModelVerCodeClick != null) {
                        // read viewModel.verCodeClick.get()
                        currentViewModelVerCodeClickGet = viewModelVerCodeClick.get();
                    }
            }
            // pswIsDel controls the visibility of the second clear icon in the same way that
            // phoneIsDel controls the first.
            if ((dirtyFlags & 0x580L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pswIsDel
                        currentViewModelPswIsDel = viewModel.pswIsDel;
                    }
                    updateRegistration(7, currentViewModelPswIsDel);


                    if (currentViewModelPswIsDel != null) {
                        // read viewModel.pswIsDel.get()
                        iSViewModelPswIsDelGet = currentViewModelPswIsDel.get();
                    }
                if((dirtyFlags & 0x580L) != 0) {
                    if(iSViewModelPswIsDelGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read viewModel.pswIsDel ? View.VISIBLE : View.GONE
                currentViewModelPswIsDelIntVISIBLEViewGONE = ((iSViewModelPswIsDelGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0x700 combines bit 9 with the view model and full-invalidation bits. Like
            // verCodeTimeColor, btnColor holds a color resource id that is resolved through the
            // context, here for the card background.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.btnColor
                        viewModelBtnColor = viewModel.btnColor;
                    }
                    updateRegistration(9, viewModelBtnColor);


                    if (viewModelBtnColor != null) {
                        // read viewModel.btnColor.get()
                        viewModelBtnColorGet = viewModelBtnColor.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.btnColor.get())
                    viewModelBtnColorColorAndroidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet = ViewDataBinding.safeUnbox(viewModelBtnColorGet);

                // read androidx.core.content.ContextCompat.getColor(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(viewModel.btnColor.get()))
                viewModelBtnColorColorAndroidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet = ContextCompat.getColor(getRoot().getContext(), viewModelBtnColorColorAndroidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x520L) != 0) {

            // The adapter's setText leaves the EditText unchanged when the content is equal.
            // Writing back the value the user just typed therefore neither moves the cursor nor
            // fires the watcher again.
            TextViewBindingAdapter.setText(this.loginName, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            // Replaces any earlier watcher on each edit field with one that calls the view model's
            // handler and then the matching inverse listener. With a null view model only the
            // inverse listener remains, and it finds no view model and does nothing.
            TextViewBindingAdapter.setTextWatcher(this.loginName, (TextViewBindingAdapter.BeforeTextChanged)null, androidTextAfterTextChangedPhoneTextChangedListener, (TextViewBindingAdapter.AfterTextChanged)null, loginNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (TextViewBindingAdapter.BeforeTextChanged)null, androidTextAfterTextChangedPswTextChangedListener, (TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        // These targets never change, so they are attached only on a full invalidation.
        // mboundView5 and mboundView7 get their listeners further down, together with a clickable
        // flag.
        if ((dirtyFlags & 0x400L) != 0) {

            // The resulting wiring is icon 2 to del(1), icon 4 to del(2), text 6 to pswLogin(),
            // text 8 to register() and text 9 to forget().
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
            this.mboundView6.setOnClickListener(mCallback5);
            this.mboundView8.setOnClickListener(mCallback7);
            this.mboundView9.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            this.mboundView2.setVisibility(currentViewModelPhoneIsDelIntVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelCodeGet1);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            this.mboundView4.setVisibility(currentViewModelPswIsDelIntVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, currentViewModelVerCodeTimeGet);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            this.mboundView5.setTextColor(currentViewModelVerCodeTimeGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelVerCodeTimeColorGet);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            // setOnClick sets the listener and the view's clickable state together. When
            // verCodeClick is false, the text keeps its sendVerCode wrapper but is marked as not
            // clickable.
            ViewBindingAdapter.setOnClick(this.mboundView5, mCallback4, currentViewModelVerCodeClickGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            this.mboundView7.setCardBackgroundColor(viewModelBtnColorColorAndroidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            // The card gets its login wrapper on every matching pass, with clickability taken from
            // loginClick, and its background color is set separately under 0x700.
            ViewBindingAdapter.setOnClick(this.mboundView7, mCallback6, currentViewModelLoginClickGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        LoginCodeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is the number given to the wrapper in the constructor. Each case calls one view
        // model action and does nothing when no view model is bound, so clicks before setViewModel
        // are silently dropped.
        switch(sourceId) {
            // del receives 1 from the first clear icon (mboundView2) and 2 from the second
            // (mboundView4).
            case 1: {
                // viewModel.del(1)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.del(1);
                }
                break;
            }
            case 2: {
                // viewModel.del(2)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.del(2);
                }
                break;
            }
            // Comes from mboundView5, whose clickable state follows verCodeClick.
            case 3: {
                // viewModel.sendVerCode()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.sendVerCode();
                }
                break;
            }
            case 4: {
                // viewModel.pswLogin()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.pswLogin();
                }
                break;
            }
            case 5: {
                // viewModel.login()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.login();
                }
                break;
            }
            case 6: {
                // viewModel.register()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.register();
                }
                break;
            }
            case 7: {
                // viewModel.forget()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.forget();
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl1 implements TextViewBindingAdapter.OnTextChanged{
        private LoginCodeViewModel value;
        /**
         * Returns null instead of this for a null view model, so setTextWatcher receives no
         * handler in place of one that would call a method on null. The stub instance itself is
         * kept and reused for the next non-null view model.
         */
        public OnTextChangedImpl1 setValue(LoginCodeViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes the TextWatcher arguments through unchanged: the new text, the start index,
            // the number of characters replaced and the number added.
            this.value.onPhoneChanged(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Has the same contract as OnTextChangedImpl1 but forwards to onPswChanged. It is attached to
     * the second edit field, whose text the inverse listener stores in code.
     */
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged{
        private LoginCodeViewModel value;
        public OnTextChangedImpl setValue(LoginCodeViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onPswChanged(arg0, arg1, arg2, arg3);
        }
    }
}
