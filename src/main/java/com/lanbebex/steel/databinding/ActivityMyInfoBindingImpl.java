/*
 * Keeps the account page in step with a MyInfoViewModel that holds four observable strings.
 * Setters and field callbacks OR bits into mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits under the lock and rereads and re-registers only the fields a set bit calls
 * for. It then pushes those strings to the image view and three text views. Three callback objects
 * with ids 1 to 3 route row clicks back into _internalCallbackOnClick, which calls the model only
 * if one is set. The included title binding shares this binding's invalidation, pending check,
 * lifecycle owner and execution.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

/**
 * Binds the account page to a MyInfoViewModel: avatar, nickname, login name and phone follow
 * their fields, and the avatar, nickname and QR-code rows call avatar(), nickName() and
 * myQrCode(). Dirty bits: 0x1 avatar, 0x2 nickName, 0x4 loginName, 0x8 loginPhone, 0x10 view
 * model, 0x20 full rebind.
 */
public class ActivityMyInfoBindingImpl extends ActivityMyInfoBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots; slot 8 holds the included title_layout, placed under the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {8},
            new int[] {R.layout.title_layout});
        // Null means mapBindings gets no extra id-to-slot entries; the array is filled only from
        // tagged views and the include.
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
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback58;
    @Nullable
    private final android.view.View.OnClickListener mCallback59;
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    // Inverse Binding Event Handlers

    public ActivityMyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns nine slots whose indices the private constructor casts: 0 the root,
        // 1, 3 and 7 the clickable rows, 2 the avatar image, 4 to 6 the nickname, login-name and
        // phone texts, and 8 the title include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed local fields: 0 to 3 are avatar, nickName, loginName and loginPhone, in
        // the order of bits 0x1 to 0x8, and 4 is the view model.
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[8];
        // Registering the include as a contained binding ties it to this binding, rather than
        // leaving it as a separate binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to locate the view.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback58 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        mCallback59 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        mCallback60 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 3);
        // Starting from the full-rebind bit, the first pass reads all four fields and attaches the
        // three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 falls inside every mask, so it alone rereads every field and attaches the
                // listeners.
                mDirtyFlags = 0x20L;
        }
        // The title binding keeps its own dirty flags, so it needs its own full invalidation.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending; otherwise the
            // included binding decides.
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
        // Only variable id 2, the viewModel, is accepted. Other ids return false, and a value of
        // the wrong type fails the cast.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.MyInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.MyInfoViewModel ViewModel) {
        // Slot 4 moves the model listener to the new model. Slots 0 to 3 are re-registered later
        // in executeBindings, once the new model's fields have been read, so they stay on the old
        // fields until then.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the included layout observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1 << n; for example, slot 3 (loginPhone) sets 0x8 and slot 4 (the model)
        // sets 0x10. Each handler reacts only to fieldId 0, a change of the whole object, and
        // returns false for anything else so no flag is set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAvatar((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNickName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLoginPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.MyInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(androidx.databinding.ObservableField<java.lang.String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNickName(androidx.databinding.ObservableField<java.lang.String> ViewModelNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginName(androidx.databinding.ObservableField<java.lang.String> ViewModelLoginName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelLoginPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change reported on the model itself sets 0x10, which every field mask includes, so all
     * four fields are reread and re-registered.
     */
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.MyInfoViewModel ViewModel, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelAvatar = null;
        java.lang.String viewModelAvatarGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNickName = null;
        java.lang.String viewModelNickNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLoginName = null;
        java.lang.String viewModelLoginNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLoginPhone = null;
        java.lang.String viewModelLoginPhoneGet = null;
        com.lanbebex.steel.v2.viewmodel.MyInfoViewModel viewModel = mViewModel;

        // 0x3f is the union of all six bits; it only gates the four field blocks below.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each field block tests its own bit plus 0x10 and 0x20. Example: a nickName update
            // sets 0x2, so 0x2 & 0x32 is nonzero and only nickName is reread, while 0x2 & 0x31,
            // 0x34 and 0x38 are zero and the other fields are not read.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    // Re-registering with the field read from the current model, or null, keeps
                    // slot 0 listening to exactly the field now shown.
                    updateRegistration(0, viewModelAvatar);


                    // A null field leaves the value null, and that null is still passed to the
                    // image adapter below.
                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.get()
                        viewModelAvatarGet = viewModelAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nickName
                        viewModelNickName = viewModel.nickName;
                    }
                    updateRegistration(1, viewModelNickName);


                    if (viewModelNickName != null) {
                        // read viewModel.nickName.get()
                        viewModelNickNameGet = viewModelNickName.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginName
                        viewModelLoginName = viewModel.loginName;
                    }
                    updateRegistration(2, viewModelLoginName);


                    if (viewModelLoginName != null) {
                        // read viewModel.loginName.get()
                        viewModelLoginNameGet = viewModelLoginName.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginPhone
                        viewModelLoginPhone = viewModel.loginPhone;
                    }
                    updateRegistration(3, viewModelLoginPhone);


                    if (viewModelLoginPhone != null) {
                        // read viewModel.loginPhone.get()
                        viewModelLoginPhoneGet = viewModelLoginPhone.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // Only a full rebind attaches the listeners. The callbacks read mViewModel when
            // clicked, so swapping the model does not require attaching them again.
            this.mboundView1.setOnClickListener(mCallback58);
            this.mboundView3.setOnClickListener(mCallback59);
            this.mboundView7.setOnClickListener(mCallback60);
        }
        // The write steps reuse the read masks. A view is written only when its value was just
        // read; otherwise its local would still be null and would blank the view.
        if ((dirtyFlags & 0x31L) != 0) {

            // The avatar string, which may be null, is handed to the project's image adapter to
            // load into the ImageView.
            com.lanbebex.steel.v2.common.ImageViewAttrAdapter.setSrcPic56(this.mboundView2, viewModelAvatarGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelNickNameGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelLoginNameGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelLoginPhoneGet);
        }
        // The included title binding runs its pending work after this binding's views are set.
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
                com.lanbebex.steel.v2.viewmodel.MyInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // The model is read once into a local at click time, so the null check and the
                // call act on the same object; with no model, the click is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.avatar();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.MyInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // This calls the model's nickName() method, not its nickName field.
                    viewModel.nickName();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.lanbebex.steel.v2.viewmodel.MyInfoViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Same pattern for the QR-code row; the call goes to the model only when one
                    // is set.
                    viewModel.myQrCode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.avatar
        flag 1 (0x2L): viewModel.nickName
        flag 2 (0x4L): viewModel.loginName
        flag 3 (0x8L): viewModel.loginPhone
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
