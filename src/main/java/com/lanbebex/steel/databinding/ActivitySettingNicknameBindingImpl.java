/*
 * Binds the nickname-editing layout to a SettingNickNameViewModel. The input field's text is bound
 * both ways to viewModel.nickName, every edit is also passed to the model's onPswChanged, the
 * clear image is shown or hidden by viewModel.delShow, and tapping that image calls del(). Setters
 * and observable callbacks set bits in mDirtyFlags while holding the lock. executeBindings then
 * takes and clears those bits and updates only the views whose bits are set. The included title
 * layout is invalidated, checked and executed together with this binding.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingNicknameBindingImpl extends ActivitySettingNicknameBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots in total; the root view at index 0 includes title_layout, and that
        // layout's binding is stored in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {3},
            new int[] {com.lanbebex.steel.R.layout.title_layout});
        // No views are looked up by id here; the input and the clear image reach slots 1 and 2
        // through their binding tags, which the constructor then clears with setTag(null).
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding titleLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.EditText nickNameInput;
    @NonNull
    private final android.widget.ImageView clearView;
    // variables
    private OnTextChangedImpl mOnTextChanged;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    public ActivitySettingNicknameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 4-entry array that the private constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySettingNicknameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are used: 0 for delShow, 1 for nickName and 2 for the view model,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.titleLayout = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[3];
        // Links the included title binding to this one, so it takes part in this binding's refresh
        // cycle.
        setContainedBinding(this.titleLayout);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickNameInput = (android.widget.EditText) bindings[1];
        this.nickNameInput.setTag(null);
        this.clearView = (android.widget.ImageView) bindings[2];
        this.clearView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind. At this point no view model is set, so the clear image
        // starts out GONE and the text starts out null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set. Every mask in executeBindings (0xc, 0xd, 0xe, 0x8) contains
                // that bit, so a full invalidate still refreshes every view. For example, 0x8 &
                // 0xd is nonzero, so delShow is read again.
                mDirtyFlags = 0x8L;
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
        // Work is pending if this binding has dirty bits or if the included title binding still
        // has work to do.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only id accepted; any other id returns false so the caller knows
        // the variable was not set.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel ViewModel) {
        // Slot 2 now observes the new model and no longer observes the previous one, so
        // whole-object changes reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 falls inside 0xc, 0xd and 0xe, so a new model re-installs the watcher,
            // re-reads delShow and re-reads nickName.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding receives the same lifecycle owner, so both bindings follow one
        // lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot. A true return means a dirty bit was set and a
        // rebind should follow.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDelShow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelNickName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDelShow(androidx.databinding.ObservableBoolean ViewModelDelShow, int fieldId) {
        // A fieldId of 0 means the observable itself changed. Bit 0x1 is inside only the 0xd mask,
        // so only the clear image's visibility is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickName(androidx.databinding.ObservableField<java.lang.String> ViewModelNickName, int fieldId) {
        // Bit 0x2 is inside only the 0xe mask, so only the input's text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. Changes that arrive during this pass
        // set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelDelShowGet = false;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelOnPswChangedJavaLangCharSequenceIntIntIntAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        int viewModelDelShowViewVISIBLEViewGONE = 0;
        java.lang.String viewModelNickNameGet = null;
        androidx.databinding.ObservableBoolean ViewModelDelShow = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelNickName = null;
        com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {

                // With no model there is no watcher object. The same OnTextChangedImpl instance is
                // reused and pointed at the current model.
                if (viewModel != null) {
                    // read viewModel::onPswChanged(java.lang.CharSequence, int, int, int)
                    viewModelOnPswChangedJavaLangCharSequenceIntIntIntAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mOnTextChanged == null) ? (mOnTextChanged = new OnTextChangedImpl()) : mOnTextChanged).setValue(viewModel));
                }
            }
        }
        // Runs when bits 0x1, 0x4 or 0x8 are set. If the model or delShow is null,
        // ViewModelDelShowGet stays false and the image becomes GONE.
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.delShow
                    ViewModelDelShow = viewModel.delShow;
                }
                // Observes the current delShow, or nothing when it is null, so that a later
                // delShow.set() marks bit 0x1.
                updateRegistration(0, ViewModelDelShow);


                if (ViewModelDelShow != null) {
                    // read viewModel.delShow.get()
                    ViewModelDelShowGet = ViewModelDelShow.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(ViewModelDelShowGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.delShow.get() ? View.VISIBLE : View.GONE
                viewModelDelShowViewVISIBLEViewGONE = ((ViewModelDelShowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.nickName
                    ViewModelNickName = viewModel.nickName;
                }
                // Observes the current nickName field, so that a later set() on it marks bit 0x2.
                updateRegistration(1, ViewModelNickName);


                if (ViewModelNickName != null) {
                    // read viewModel.nickName.get()
                    viewModelNickNameGet = ViewModelNickName.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The TextViewBindingAdapter.setText adapter skips the call when the contents are
            // unchanged. This keeps a write coming back from the inverse listener from resetting
            // the cursor or looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameInput, viewModelNickNameGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Only the onTextChanged hook is installed, together with the inverse listener. Each
            // edit therefore calls onPswChanged and also writes the new text into nickName.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nickNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelOnPswChangedJavaLangCharSequenceIntIntIntAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nickNameInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is installed only on a full invalidate, because it reads mViewModel at
            // click time and needs no rebind when the model changes.
            this.clearView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.clearView.setVisibility(viewModelDelShowViewVISIBLEViewGONE);
        }
        // The included title layout is bound after this binding's own views.
        executeBindingsOn(titleLayout);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel value;

        /**
         * Returns null for a null model, so setTextWatcher installs no onTextChanged hook in that
         * case.
         */
        public OnTextChangedImpl setValue(com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes the text, start, before and count arguments on unchanged.
            this.value.onPswChanged(arg0, arg1, arg2, arg3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only one click callback, id 1, is created, so sourceId needs no dispatch. A tap with no
        // model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.del();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nickNameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nickName.get()
            //         is viewModel.nickName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nickNameInput);
            // viewModel
            com.lanbebex.steel.v2.viewmodel.SettingNickNameViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nickName
            androidx.databinding.ObservableField<java.lang.String> viewModelNickName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Both the model and its nickName field must be non-null, otherwise the edit is not
            // stored anywhere.
            if (viewModelJavaLangObjectNull) {


                viewModelNickName = viewModel.nickName;

                boolean viewModelNickNameJavaLangObjectNull = false;



                viewModelNickNameJavaLangObjectNull = (viewModelNickName) != (null);
                if (viewModelNickNameJavaLangObjectNull) {




                    // This set fires a nickName change, which marks bit 0x2. The rebind that
                    // follows sees the same text, and setText skips it.
                    viewModelNickName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.delShow
        flag 1 (0x2L): viewModel.nickName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.delShow ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.delShow ? View.VISIBLE : View.GONE
    flag mapping end*/
}
