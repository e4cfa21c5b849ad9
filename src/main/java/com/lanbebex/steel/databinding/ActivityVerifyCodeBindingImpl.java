/*
 * Binds the verify-code screen's views to a VerifyCodeViewModel. tipStr feeds the first TextView,
 * and verCodeTime feeds the second TextView's text, while verCodeClick sets whether it is
 * clickable. A click on it calls sendVerCode. Each observable change sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits and re-reads only the
 * fields whose masks match. The included title layout binding is invalidated, given the lifecycle
 * owner and executed along with this one.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityVerifyCodeBindingImpl extends ActivityVerifyCodeBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root view (slot 0) includes title_layout, whose binding lands in slot 3 of the five-slot
        // array that mapBindings fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {3},
            new int[] {com.lanbebex.steel.R.layout.title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id verCode is put in slot 4, which the private constructor passes to the
        // superclass as the VerifyEditText.
        sViewsWithIds.put(com.lanbebex.steel.R.id.verCode, 4);
    }
    // views
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public ActivityVerifyCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityVerifyCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable local fields, ids 0 to 3, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (com.lanbebex.steel.v2.view.VerifyEditText) bindings[4]
            );
        this.mboundView0 = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[3];
        // Registers the included title binding as a child so its pending bindings and lifecycle
        // follow this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the view, so it no longer marks a bound view.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 (0x10) is part of every mask in executeBindings, so this one bit forces
                // all three view updates; the value replaces any other bits.
                mDirtyFlags = 0x10L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts, even when this binding's own
        // flags are clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 (the view model) is accepted; any other id leaves state unchanged and
        // returns false.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.VerifyCodeViewModel ViewModel) {
        // Observes the view model itself as local field 3, so its change notifications reach
        // onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property id 2, the same id setVariable maps to the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration; unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVerCodeTime((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelVerCodeClick((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTipStr((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.VerifyCodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVerCodeTime(androidx.databinding.ObservableField<String> ViewModelVerCodeTime, int fieldId) {
        // Only fieldId 0, the whole-object change an ObservableField reports on set, marks the
        // field dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerCodeClick(androidx.databinding.ObservableBoolean ViewModelVerCodeClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipStr(androidx.databinding.ObservableField<String> ViewModelTipStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A fieldId 0 change on the view model sets flag 3, which re-reads all three observable
     * fields.
     */
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.VerifyCodeViewModel ViewModel, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a change arriving during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<String> viewModelVerCodeTime = null;
        java.lang.String viewModelVerCodeTimeGet = null;
        androidx.databinding.ObservableBoolean viewModelVerCodeClick = null;
        boolean viewModelVerCodeClickGet = false;
        androidx.databinding.ObservableField<String> viewModelTipStr = null;
        java.lang.String viewModelTipStrGet = null;
        com.lanbebex.steel.v2.viewmodel.VerifyCodeViewModel viewModel = mViewModel;

        // 0x1f covers all five flags; with none set, the field reads are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is flags 0, 3 and 4. For example, setViewModel sets 0x8, and 0x8 & 0x19 = 0x8,
            // so verCodeTime is re-read.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verCodeTime
                        viewModelVerCodeTime = viewModel.verCodeTime;
                    }
                    // Re-registering with the current field, even null, moves the listener off any
                    // field from an earlier view model.
                    updateRegistration(0, viewModelVerCodeTime);

                    if (viewModelVerCodeTime != null) {
                        // read viewModel.verCodeTime.get()
                        viewModelVerCodeTimeGet = viewModelVerCodeTime.get();
                    }
            }
            // 0x1a is flags 1, 3 and 4: verCodeClick changed, a new view model, or a full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verCodeClick
                        viewModelVerCodeClick = viewModel.verCodeClick;
                    }
                    updateRegistration(1, viewModelVerCodeClick);

                    if (viewModelVerCodeClick != null) {
                        // read viewModel.verCodeClick.get()
                        viewModelVerCodeClickGet = viewModelVerCodeClick.get();
                    }
            }
            // 0x1c is flags 2, 3 and 4: tipStr changed, a new view model, or a full rebind.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tipStr
                        viewModelTipStr = viewModel.tipStr;
                    }
                    updateRegistration(2, viewModelTipStr);

                    if (viewModelTipStr != null) {
                        // read viewModel.tipStr.get()
                        viewModelTipStrGet = viewModelTipStr.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Shows null text when the view model or its tipStr field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTipStrGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelVerCodeTimeGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Attaches the click callback and sets clickability from verCodeClick; with a null
            // view model or field the value stays false.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView2, mCallback20, viewModelVerCodeClickGet);
        }
        // Runs any pending bindings of the included title layout after this layout's views are
        // set.
        executeBindingsOn(mboundView0);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanbebex.steel.v2.viewmodel.VerifyCodeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.sendVerCode();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.verCodeTime
        flag 1 (0x2L): viewModel.verCodeClick
        flag 2 (0x4L): viewModel.tipStr
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
