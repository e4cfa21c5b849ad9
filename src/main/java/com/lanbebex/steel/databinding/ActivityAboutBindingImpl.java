/*
 * Binds an AboutViewModel to the about screen. One TextView shows viewModel.currentVersion, four
 * views send clicks to the view model, and an included title layout keeps its own binding.
 * mDirtyFlags records what changed: 0x1 means currentVersion changed, 0x2 means the view model was
 * set or notified a change, and 0x4 means a full refresh. executeBindings takes and clears those
 * bits under the lock. It redraws the text when any bit is set, and attaches click listeners only
 * on a full refresh. Clicks reach _internalCallbackOnClick with a source id, which calls the
 * matching view-model method.
 */
package com.lanbebex.steel.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAboutBindingImpl extends ActivityAboutBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven binding slots. The root at slot 0 includes title_layout, whose binding
        // goes into slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                        new String[] {"title_layout"},
                        new int[] {6},
                        new int[] {com.lanbebex.steel.R.layout.title_layout});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    // callback impls
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    private long mDirtyFlags = -1;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills a 7-element array with the tagged views of the layout, and the private
        // constructor below reads it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 local observable fields are slot 0 for viewModel.currentVersion and slot 1 for the
        // view model itself, as onFieldChange expects.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[6];
        // Registering the included binding lets its pending changes and lifecycle owner follow
        // this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 3);
        // Source ids drive the click switch. Id 1 (mCallback36, on mboundView2) calls checkUpdate,
        // 2 (mboundView3) calls about, 3 (mboundView4) calls service, and 4 (mboundView5) calls
        // hide.
        mCallback39 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 4);
        mCallback36 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        mCallback37 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        // The starting 0x4 makes the first executeBindings pass attach all four listeners and read
        // the version.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces pending bits with the full-refresh
                // bit. Because 0x4 falls inside the 0x7 mask, the text is redrawn as well.
                mDirtyFlags = 0x4L;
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
        // Work still pending in the included title binding counts as pending here too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the view model, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id is rejected with false.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.AboutViewModel ViewModel) {
        // Slot 1 now observes the new view model, which stops observation of the previous one. A
        // null argument leaves nothing observed.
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
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the currentVersion field that executeBindings registered on its
                // last pass.
                return onChangeViewModelCurrentVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.AboutViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentVersion(androidx.databinding.ObservableField<java.lang.String> ViewModelCurrentVersion, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the text dirty. Any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.AboutViewModel ViewModel, int fieldId) {
        // Only whole-object notifications (fieldId 0) count. Per-property notifications from the
        // view model are ignored here, and currentVersion changes arrive through slot 0 instead.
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
            // The flags are taken and cleared in one locked step. A change that arrives while
            // binding runs then sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringVMCurrentVersionGet = null;
        com.lanbebex.steel.v2.viewmodel.AboutViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurrentVersion = null;

        // Any of the three bits triggers a reread. For example, dirtyFlags 0x1 redraws the text,
        // but it leaves the listeners alone because 0x4 is not set.
        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel.currentVersion
                viewModelCurrentVersion = viewModel != null ? viewModel.currentVersion : null;
                // The field is re-registered on every pass, so a replaced currentVersion object is
                // observed. A null value clears slot 0.
                updateRegistration(0, viewModelCurrentVersion);


                if (viewModelCurrentVersion != null) {
                    // read viewModel.currentVersion.get()
                    javaLangStringVMCurrentVersionGet = viewModelCurrentVersion.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no field, the value stays null and is passed to setText
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringVMCurrentVersionGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView2.setOnClickListener(mCallback36);
            this.mboundView3.setOnClickListener(mCallback37);
            this.mboundView4.setOnClickListener(mCallback38);
            this.mboundView5.setOnClickListener(mCallback39);
        }
        // The included title binding runs last, after this layout's own views are updated.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanbebex.steel.v2.viewmodel.AboutViewModel viewModel = mViewModel;


        // mViewModel is read at click time. A click before any view model is set, or after it is
        // cleared, does nothing, and an unknown id falls through silently.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.checkUpdate();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.about();
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.service();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.hide();
                }
                break;
            }
        }
    }
}
