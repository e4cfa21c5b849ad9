/*
 * Wires the three clickable rows of the workbench_fragment layout to a WorkbenchFrgViewModel. The
 * constructor maps five views, creates one click callback per row with ids 1 to 3, and calls
 * invalidateAll. The next executeBindings then sees flag 1 and attaches the callbacks to the rows.
 * A click returns through _internalCallbackOnClick, which picks a view model method by callback id
 * and reads mViewModel at that moment. setViewModel and change events from the registered model
 * raise only flag 0, and every flag read and write happens under the instance lock.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class WorkbenchFragmentBindingImpl extends WorkbenchFragmentBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the large title is looked up by id and lands in slot 4; slots 0 to 3 hold the root
        // and the three rows.
        sViewsWithIds.put(R.id.large_title, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;

    public WorkbenchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, three rows and the large title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WorkbenchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, which setViewModel fills as slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback52 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        mCallback53 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 3);
        mCallback51 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        // Runs after the callbacks exist, because the rebind it schedules attaches them to the
        // rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, which is the flag executeBindings checks before attaching
                // listeners.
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
        // Id 2 selects the view model; any other id is refused with false.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel ViewModel) {
        // Registers the new model in slot 0 so its change events reach onFieldChange, replacing
        // any earlier registration in that slot.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 alone does not reattach listeners; this still works because the callbacks
            // read mViewModel when clicked rather than capturing it.
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under the same id 2 that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (WorkbenchFragmentBindingImpl.this) {
                    // Only field id 0 marks the binding dirty; other field ids return false and
                    // cause no rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so flags set by another thread after this point
            // wait for the next pass.
            mDirtyFlags = 0;
        }
        com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel viewModel = mViewModel;
        // Example: after invalidateAll the flags are 0x2, so the three listeners are set; after
        // only setViewModel they are 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            // The first row gets callback id 1, the second id 2 and the third id 3.
            this.mboundView1.setOnClickListener(mCallback51);
            this.mboundView2.setOnClickListener(mCallback52);
            this.mboundView3.setOnClickListener(mCallback53);
        }
    }

    // routes clicks from the three entries to the view model by callback id
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 3: {
                com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                // With no view model set, the click is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.dsly();
                }
                break;
            }
            case 2: {
                com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Reached from the second row, whose callback carries id 2.
                    viewModel.gpxt();
                }
                break;
            }
            case 1: {
                com.lanbebex.steel.v2.viewmodel.WorkbenchFrgViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Reached from the first row, whose callback carries id 1.
                    viewModel.ccxt();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
