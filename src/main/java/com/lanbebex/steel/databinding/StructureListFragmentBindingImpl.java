/*
 * Concrete binding for structure_list_fragment that finds the root LinearLayout and the two lists
 * in the inflated tree and keeps a StructureListViewModel. Pending work is tracked in a dirty-flag
 * word that is guarded by the instance lock. The public constructor maps the views into an array,
 * and the private one casts them into place and calls invalidateAll. invalidateAll marks flag 1
 * and asks for a rebind, and executeBindings later takes and clears the flags under the lock
 * without updating any view.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class StructureListFragmentBindingImpl extends StructureListFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view with an id a slot in the bindings array: structureOrgRV goes to slot 1
        // and structureContactRV to slot 2, while slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.structureOrgRV, 1);
        sViewsWithIds.put(R.id.structureContactRV, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StructureListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for three slots, one for the root and one for each mapped list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StructureListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as the contact list and slot 1 as the organization list, matching the
        // map in the static block; swapping them would give each field the other list.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view's tag once the view has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier flag is dropped and only flag 1 (0x2)
                // stays pending until executeBindings runs.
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
        // Only variable id 2 is accepted; any other id returns false to tell the caller nothing
        // was set.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.StructureListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.StructureListViewModel ViewModel) {
        // Stores the reference only; it sets no dirty flag and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.StructureListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.StructureListViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (StructureListFragmentBindingImpl.this) {
                    // Field id 0 raises flag 0 and reports the change as handled; any other field
                    // id returns false.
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
            // Read and zeroed under the lock, so a flag set by another thread after this point
            // waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
