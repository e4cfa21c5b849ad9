/*
 * Binds a password-setting screen to a SettingPswViewModel: a password EditText, a clear icon, a
 * show/hide icon, a submit card and an included title layout. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose inputs changed. Typed text flows back into viewModel.psw
 * through the inverse listener, and taps on the clear icon and the card reach del() and submit()
 * through _internalCallbackOnClick. The included title binding is invalidated, checked and
 * executed together with this one.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivitySetPswBindingImpl extends ActivitySetPswBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots; the root at slot 0 includes title_layout, and its binding fills slot
        // 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {5},
            new int[] {com.lanbebex.steel.R.layout.title_layout});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView4;
    // listeners
    private OnClickListenerImpl mViewModelLoginPswOpenListener;
    private OnTextChangedImpl mViewModelOnPswChangedListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.psw.get()
            //         is viewModel.psw.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel.psw
            androidx.databinding.ObservableField<java.lang.String> viewModelPsw = null;
            // viewModel
            com.lanbebex.steel.v2.viewmodel.SettingPswViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.psw != null
            boolean viewModelPswJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPsw = viewModel.psw;

                viewModelPswJavaLangObjectNull = (viewModelPsw) != (null);
                if (viewModelPswJavaLangObjectNull) {




                    viewModelPsw.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 pswIsLook, 0x2 pswIsDel, 0x4 psw, 0x8 viewModel, 0x10 lookPswImgId, 0x20 full
     * rebind. The constructor's invalidateAll replaces this all-ones start value with 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySetPswBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's six bound views into an array indexed by slot, which
        // the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySetPswBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, numbered 0 to 4 to match the cases in onFieldChange.
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[5];
        // Links the included title binding to this one, so it is rebound as part of this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag("true");
        this.mboundView4 = (androidx.cardview.widget.CardView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        mCallback44 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; views show nothing from the view model until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough for a full bind, because every mask tested in
                // executeBindings (0x28, 0x29, 0x2a, 0x2c, 0x38, 0x3f, 0x20) contains it.
                mDirtyFlags = 0x20L;
        }
        // The included title layout gets the same full invalidation.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any dirty bit is set here or the included binding has its
            // own.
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
        // Variable id 2 is the only one accepted; any other id returns false so the caller knows
        // it was not applied.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.SettingPswViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.SettingPswViewModel ViewModel) {
        // Observes the view model itself in slot 3, so a whole-object change notification (fieldId
        // 0) sets bit 0x8 again through onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Bit 0x8 reruns every branch that reads from the view model, and notifyPropertyChanged
        // tells observers of this binding that the variable was replaced.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration; each case sets that observable's
        // dirty bit. An unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPswIsLook((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPswIsDel((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelPsw((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.SettingPswViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelLookPswImgId((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPswIsLook(androidx.databinding.ObservableBoolean ViewModelPswIsLook, int fieldId) {
        // fieldId 0 means the observable's value changed; any other field id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPswIsDel(androidx.databinding.ObservableBoolean ViewModelPswIsDel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPsw(androidx.databinding.ObservableField<java.lang.String> ViewModelPsw, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.SettingPswViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLookPswImgId(androidx.databinding.ObservableInt ViewModelLookPswImgId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change that arrives during binding sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean pswIsLook = false;
        android.view.View.OnClickListener viewModelLoginPswOpenAndroidViewViewOnClickListener = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelOnPswChangedListener = null;
        java.lang.String viewModelPswGet = null;
        boolean viewModelPswIsDelGet = false;
        int viewModelPswIsDelGetViewGONEViewVISIBLE = 0;
        int viewModelLookPswImgIdGet = 0;
        androidx.databinding.ObservableBoolean viewModelPswIsLook = null;
        com.lanbebex.steel.v2.viewmodel.SettingPswViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelPsw = null;
        androidx.databinding.ObservableBoolean viewModelPswIsDel = null;
        int viewModelPswIsLookViewIntViewPasswordVisibilityVisiblePasswordViewIntViewPasswordVisibilityPassword = 0;
        androidx.databinding.ObservableInt viewModelLookPswImgId = null;

        // 0x3f covers all six dirty bits; view model reads happen only when at least one is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Needed when pswIsLook changed (0x1), the view model changed (0x8) or a full bind was
            // asked for (0x20).
            if ((dirtyFlags & 0x29L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pswIsLook
                    viewModelPswIsLook = viewModel.pswIsLook;
                }
                // Registering on each pass tracks the current ObservableBoolean; when the view
                // model is null, null is registered and slot 0 stops observing.
                updateRegistration(0, viewModelPswIsLook);


                if (viewModelPswIsLook != null) {
                    // read viewModel.pswIsLook.get()
                    pswIsLook = viewModelPswIsLook.get();
                }
                if((dirtyFlags & 0x29L) != 0) {
                    // Example: pswIsLook true gives input type 0x1 (plain text); false gives 0x81
                    // (text with password masking).
                    if(pswIsLook) {
                            dirtyFlags |= 0x80L;
                            viewModelPswIsLookViewIntViewPasswordVisibilityVisiblePasswordViewIntViewPasswordVisibilityPassword = 0x1;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            viewModelPswIsLookViewIntViewPasswordVisibilityVisiblePasswordViewIntViewPasswordVisibilityPassword = 0x81;
                    }
                }
            }

            if ((dirtyFlags & 0x28L) != 0) {

                // With a null view model the listener stays null, so the show/hide icon gets its
                // click listener cleared in the 0x28 block.
                if (viewModel != null) {
                    // read viewModel.loginPswOpen(android.view.View)
                    viewModelLoginPswOpenAndroidViewViewOnClickListener = (((mViewModelLoginPswOpenListener == null) ? (mViewModelLoginPswOpenListener = new OnClickListenerImpl()) : mViewModelLoginPswOpenListener).setValue(viewModel));
                }
            }

            if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.pswIsDel
                    viewModelPswIsDel = viewModel.pswIsDel;
                }
                updateRegistration(1, viewModelPswIsDel);


                if (viewModelPswIsDel != null) {
                    // read viewModel.pswIsDel.get()
                    viewModelPswIsDelGet = viewModelPswIsDel.get();
                }
                if((dirtyFlags & 0x2aL) != 0) {
                    // Example: pswIsDel true gives visibility 0 (VISIBLE) to the clear icon; false
                    // gives 8 (GONE).
                    if(viewModelPswIsDelGet) {
                            dirtyFlags |= 0x200L;
                            viewModelPswIsDelGetViewGONEViewVISIBLE = 0x0;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            viewModelPswIsDelGetViewGONEViewVISIBLE = 0x8;
                    }
                }
            }

            if ((dirtyFlags & 0x28L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onPswChanged
                    viewModelOnPswChangedListener = (((mViewModelOnPswChangedListener == null) ? (mViewModelOnPswChangedListener = new OnTextChangedImpl()) : mViewModelOnPswChangedListener).setValue(viewModel));
                }
            }

            if ((dirtyFlags & 0x2cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.psw
                    viewModelPsw = viewModel.psw;
                }
                // Slot 2 watches psw, so a write from the inverse listener sets bit 0x4 and puts
                // the text back through setText on the next pass.
                updateRegistration(2, viewModelPsw);


                if (viewModelPsw != null) {
                    // read viewModel.psw.get()
                    viewModelPswGet = viewModelPsw.get();
                }
            }

            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lookPswImgId
                    viewModelLookPswImgId = viewModel.lookPswImgId;
                }
                updateRegistration(4, viewModelLookPswImgId);


                if (viewModelLookPswImgId != null) {
                    // read viewModel.lookPswImgId.get()
                    viewModelLookPswImgIdGet = viewModelLookPswImgId.get();
                }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // setInputType runs only when the app's build SDK level is 3 or higher.
            if (getBuildSdkInt() >= 3) {
                this.mboundView1.setInputType(viewModelPswIsLookViewIntViewPasswordVisibilityVisiblePasswordViewIntViewPasswordVisibilityPassword);
            }
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPswGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Installs a watcher that calls onPswChanged for each text change and fires the
            // inverse listener, which copies the text back into viewModel.psw.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnPswChangedListener, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView3.setOnClickListener(viewModelLoginPswOpenAndroidViewViewOnClickListener);
        }
        // The click callbacks read mViewModel at tap time, so they are attached only on a full
        // bind and stay valid when the view model is replaced.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView2.setOnClickListener(mCallback44);
            this.mboundView4.setOnClickListener(mCallback45);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.mboundView2.setVisibility(viewModelPswIsDelGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Shows the image resource id held in lookPswImgId on the show/hide icon; when the
            // view model or field is null, 0 is passed.
            com.lanbebex.steel.v2.common.ImageViewAttrAdapter.setSrc(this.mboundView3, viewModelLookPswImgIdGet);
        }
        // The included title binding is executed last, after this layout's own views are set.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Nullable
    private final View.OnClickListener mCallback45;
    @Nullable
    private final View.OnClickListener mCallback44;
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.lanbebex.steel.v2.viewmodel.SettingPswViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Dispatches on the source id given to each callback in the constructor; when the view
        // model is null at tap time the tap does nothing.
        switch(sourceId) {
            case 2: {






                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.submit();
                }
                break;
            }
            case 1: {





                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.del();
                }
                break;
            }
        }
    }
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.lanbebex.steel.v2.viewmodel.SettingPswViewModel value;
        public OnTextChangedImpl setValue(com.lanbebex.steel.v2.viewmodel.SettingPswViewModel value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings pass null and remove the
            // watcher instead of installing one that has no target.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3){
            // value is non-null here, since executeBindings installs this watcher only after
            // setValue was given a non-null view model.
            value.onPswChanged(p0, p1, p2, p3); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.lanbebex.steel.v2.viewmodel.SettingPswViewModel value;
        public OnClickListenerImpl setValue(com.lanbebex.steel.v2.viewmodel.SettingPswViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to loginPswOpen, which handles the show/hide icon.
            this.value.loginPswOpen(arg0); 
        }
    }
}
