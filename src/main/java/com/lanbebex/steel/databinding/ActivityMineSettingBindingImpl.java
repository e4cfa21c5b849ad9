/*
 * Keeps the settings screen in step with a MineSettingViewModel. Setters and observable-field
 * callbacks OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the lock, reads the model's cacheSize and pushes it to the text view. Row
 * clicks go through two callback objects carrying ids 1 and 2, which route back into
 * _internalCallbackOnClick. The included title binding is invalidated, checked for pending work,
 * given the lifecycle owner and executed together with this one.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

/**
 * Binds the settings screen to a MineSettingViewModel: the cache size is shown in its row, and
 * the two rows call itemClick(0) (clear the cache) and itemClick(1) (log out). Dirty bits: 0x1
 * cacheSize, 0x2 view model, 0x4 full rebind.
 */
public class ActivityMineSettingBindingImpl extends ActivityMineSettingBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots; slot 4 holds the included title_layout, placed under the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {4},
            new int[] {R.layout.title_layout});
        // Null means mapBindings gets no extra id-to-slot entries, so only the tagged views and
        // the include fill the array.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    // Inverse Binding Event Handlers

    public ActivityMineSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a five-element array whose indices must match the
        // casts in the private constructor: 0 the root, 1 and 3 the rows, 2 the cache-size text, 4
        // the title include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMineSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is cacheSize, 1 the view model.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[4];
        // Registering the include as a contained binding ties it to this binding, rather than
        // leaving it as a separate binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback55 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        mCallback56 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        // The initial full-rebind bit makes the first executeBindings attach both listeners and
        // read cacheSize.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because 0x4 falls inside the 0x7 mask
                // and so already covers the other two bits.
                mDirtyFlags = 0x4L;
        }
        // The title binding keeps its own flags, so it is invalidated separately.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value; otherwise the
            // answer comes from the included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the viewModel, is accepted. Other ids return false so the caller
        // knows the variable was not handled, and a value of the wrong type fails the cast.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.MineSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.MineSettingViewModel ViewModel) {
        // Registering slot 1 moves the change listener from any previous model to this one, and a
        // null model simply leaves the slot unregistered.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
        // localFieldId is the slot passed to updateRegistration: 0 for cacheSize, 1 for the model.
        // Each handler acts only on fieldId 0, a change of the whole object, by setting its bit
        // and returning true; other field ids return false and leave the flags alone.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCacheSize((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.MineSettingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCacheSize(androidx.databinding.ObservableField<java.lang.String> ViewModelCacheSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.MineSettingViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelCacheSize = null;
        java.lang.String viewModelCacheSizeGet = null;
        com.lanbebex.steel.v2.viewmodel.MineSettingViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so a new cacheSize value, a new model or a full rebind each
        // lead to rereading the field. Example: a model whose cacheSize holds "12MB" gives
        // viewModelCacheSizeGet "12MB"; with a null model both locals stay null and the text is
        // set to null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.cacheSize
                    viewModelCacheSize = viewModel.cacheSize;
                }
                // Re-registering slot 0 here moves the listener onto the current model's cacheSize
                // field, or drops it when there is none, so a replaced field no longer marks this
                // screen dirty.
                updateRegistration(0, viewModelCacheSize);


                if (viewModelCacheSize != null) {
                    // read viewModel.cacheSize.get()
                    viewModelCacheSizeGet = viewModelCacheSize.get();
                }
        }
        // batch finished
        // The row listeners read mViewModel at click time, so they are set on a full rebind only.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback55);
            this.mboundView3.setOnClickListener(mCallback56);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCacheSizeGet);
        }
        // The title binding's pending work runs after this binding's own views are updated.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.MineSettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The model is read once into a local at click time, so the null check and the
                // call use the same object; with no model set the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.itemClick(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.MineSettingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same pattern as case 1, passing index 1 for the logout row.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.itemClick(1);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cacheSize
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
