/*
 * Binds the manage-company layout to a ManageCompanyViewModel: it shows the model's urlStr text in
 * a TextView, sends clicks on a CardView to the model's copyUrl, and drives an included title
 * layout binding. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, then updates only the
 * views whose bits were set.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class ActivityManageCompanyBindingImpl extends ActivityManageCompanyBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four views are mapped in all. The title_layout include fills slot 3 inside the root view
        // at slot 0, which is why the constructor casts bindings[3] to TitleLayoutBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {3},
            new int[] {R.layout.title_layout});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView02;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityManageCompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityManageCompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: slot 0 for the view model and slot 1 for its urlStr
        // field.
        super(bindingComponent, root, 2
            );
        this.mboundView01 = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (android.widget.LinearLayout) bindings[0];
        this.mboundView02.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.cardview.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full refresh and falls inside both masks tested in
                // executeBindings, so the text is reset and the click listener attached; the
                // included binding is invalidated separately because it keeps its own flags.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts, so this returns true even when
        // this binding's own flags are clear.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, the same id passed to notifyPropertyChanged in
        // setViewModel; any other id returns false and nothing is stored.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.ManageCompanyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.ManageCompanyViewModel ViewModel) {
        // Moving slot 0 to the new model stops a previous model's changes from marking this
        // binding dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.ManageCompanyViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelUrlStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.ManageCompanyViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUrlStr(androidx.databinding.ObservableField<java.lang.String> ViewModelUrlStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 marks only the URL text as stale: a new urlStr value gives dirty
                    // flags 0x2, so the text is reset while the 0x4-only listener step is skipped.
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
        java.lang.String viewModelUrlStrGet = null;
        com.lanbebex.steel.v2.viewmodel.ManageCompanyViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelUrlStr = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.urlStr
                    viewModelUrlStr = viewModel.urlStr;
                }
                // Registration runs even when the field is null, clearing slot 1; the TextView
                // then gets null text.
                updateRegistration(1, viewModelUrlStr);


                if (viewModelUrlStr != null) {
                    // read viewModel.urlStr.get()
                    viewModelUrlStrGet = viewModelUrlStr.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUrlStrGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback35);
        }
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.lanbebex.steel.v2.viewmodel.ManageCompanyViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click with no view model set is dropped; sourceId is not checked because 1 is the only
        // callback id created.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.copyUrl();
        }
    }
}
