/*
 * Binds the structure list layout to a StructureViewModel. The binding array holds the root, a
 * clickable container, the included title layout's binding and the crumbView and frag_container
 * views found by id. The only dynamic binding is the container's click listener, which calls the
 * model's search() when a model is set. Assigning or changing the model only marks a dirty bit
 * that no view mask checks, because the listener reads mViewModel at click time.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityStructureListBindingImpl extends ActivityStructureListBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; the root at index 0 includes title_layout, whose binding is stored
        // in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {2},
            new int[] {com.lanbebex.steel.R.layout.title_layout});
        // The crumb view and fragment container are matched by id into slots 3 and 4 and then
        // passed to the superclass as its public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanbebex.steel.R.id.crumbView, 3);
        sViewsWithIds.put(com.lanbebex.steel.R.id.frag_container, 4);
    }
    // views
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding titleLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public ActivityStructureListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityStructureListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is used: slot 0, for the view model.
        super(bindingComponent, root, 1
            , (com.lanbebex.steel.v2.view.CrumbView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.titleLayout = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[2];
        // Ties the included title binding to this one, so invalidation and execution reach it as
        // well.
        setContainedBinding(this.titleLayout);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind, which installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, so this invalidate is what
                // installs the click listener.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is also pending when the title binding has work of its own.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only id accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.StructureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.StructureViewModel ViewModel) {
        // Slot 0 starts observing the new model and stops observing the previous one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 triggers a pass, but no mask in executeBindings includes it, so only the
            // title binding is refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes from slot 0, the model, are the only ones handled; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.StructureViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.StructureViewModel ViewModel, int fieldId) {
        // A fieldId of 0 means the whole model reported a change.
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
            // The flags are copied and cleared under the lock, so changes made during the pass set
            // fresh bits.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanbebex.steel.v2.viewmodel.StructureViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is installed once per full invalidate; which model it acts on is
            // decided when the click happens.
            this.containerLayout.setOnClickListener(mCallback);
        }
        // The included title layout is bound after this binding's own work.
        executeBindingsOn(titleLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.lanbebex.steel.v2.viewmodel.StructureViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only one click callback, id 1, exists. A click with no model set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.search();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
