/*
 * Binds a login screen's views to a LoginViewModel in both directions. setViewModel stores the
 * model and registers to observe it, and executeBindings registers each observable field the model
 * exposes under a local id from 0 to 8. A change on any registered field sets one bit in the
 * shared dirty mask through onFieldChange. executeBindings then takes and clears that mask under
 * the instance lock and re-applies only the view properties whose bits are set. Text typed into
 * the phone and password fields flows back into the model through two inverse listeners, and
 * _internalCallbackOnClick routes clicks on six views to model actions by a numeric source id.
 */
package com.lanbebex.steel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanbebex.steel.generated.callback.OnClickListener;
import com.lanbebex.steel.v2.common.ImageViewAttrAdapter;
import com.lanbebex.steel.v2.viewmodel.LoginViewModel;

/**
 * Also acts as the target of the six numbered click callbacks built in the constructor, which call
 * back into _internalCallbackOnClick with their id.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings locates the ten views by their binding tags alone, with
     * no included layouts and no views looked up only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    // views
    @NonNull
    private final NestedScrollView rootScrollView;
    @NonNull
    private final ImageView phoneClearIcon;
    @NonNull
    private final EditText pswEdit;
    @NonNull
    private final ImageView pswClearIcon;
    @NonNull
    private final ImageView pswToggleIcon;
    @NonNull
    private final TextView verLoginText;
    @NonNull
    private final CardView loginButton;
    @NonNull
    private final TextView registerText;
    @NonNull
    private final TextView forgetText;
    // click callbacks
    @Nullable
    private final View.OnClickListener phoneClearCallback;
    /**
     * Each callback wraps this binding with a fixed source id: 1 is the phone clear icon, 2 the
     * password clear icon, 3 verLoginText, 4 the login card, 5 registerText and 6 forgetText. That
     * id picks the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener pswClearCallback;
    @Nullable
    private final View.OnClickListener verLoginCallback;
    @Nullable
    private final View.OnClickListener loginCallback;
    @Nullable
    private final View.OnClickListener registerCallback;
    @Nullable
    private final View.OnClickListener forgetCallback;
    // listeners
    private PswToggleClickListener pswToggleClickListener;
    /**
     * These stubs are created lazily on the first bind that has a view model and are reused
     * afterwards, with setValue swapping the model they forward to.
     */
    private PswTextWatcher pswTextWatcher;
    private PhoneTextWatcher phoneTextWatcher;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings collects ten views, indexes 0 to 9, into the array that the private constructor
     * unpacks by position.
     */
    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                INCLUDES, VIEWS_WITH_IDS));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent,
                                     View root,
                                     Object[] bindings) {
        // The 9 is the number of observed local field ids, matching cases 0 to 8 in onFieldChange.
        // bindings[1], the phone EditText, is handed to the superclass, which exposes it as
        // loginName.
        super(bindingComponent, root, 9
                , (EditText) bindings[1]
                );
        // Each captured view has its tag cleared once it is stored; pswToggleIcon is the exception
        // and gets the string "true" instead.
        this.loginName.setTag(null);
        this.rootScrollView = (NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.phoneClearIcon = (ImageView) bindings[2];
        this.phoneClearIcon.setTag(null);
        this.pswEdit = (EditText) bindings[3];
        this.pswEdit.setTag(null);
        this.pswClearIcon = (ImageView) bindings[4];
        this.pswClearIcon.setTag(null);
        this.pswToggleIcon = (ImageView) bindings[5];
        this.pswToggleIcon.setTag("true");
        this.verLoginText = (TextView) bindings[6];
        this.verLoginText.setTag(null);
        this.loginButton = (CardView) bindings[7];
        this.loginButton.setTag(null);
        this.registerText = (TextView) bindings[8];
        this.registerText.setTag(null);
        this.forgetText = (TextView) bindings[9];
        this.forgetText.setTag(null);
        // Associates this binding with the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        pswClearCallback = new OnClickListener(this, 2);
        loginCallback = new OnClickListener(this, 4);
        registerCallback = new OnClickListener(this, 5);
        verLoginCallback = new OnClickListener(this, 3);
        phoneClearCallback = new OnClickListener(this, 1);
        forgetCallback = new OnClickListener(this, 6);
        // Marks everything dirty and schedules the first executeBindings, which fills the views
        // and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x200 rather than OR-ing into it. Every mask tested in
     * executeBindings contains 0x200, so this forces every view update, and 0x200 alone gates
     * attaching the five plain click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Stays true while any dirty bit is left, meaning executeBindings has not yet applied the
     * latest changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any other id returns false, so the caller learns the variable does not belong to this
     * layout; a non-LoginViewModel passed with id 2 fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering under local id 6 makes notifications from the model itself arrive at
     * onChangeViewModel. Bit 0x40 is in every field mask, so a new model causes all fields to be
     * re-read, their observers to be re-registered and the listener stubs to be rebound.
     */
    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Dispatches by the local id a value was registered under. The bits are: 0 pswIsLook 0x1, 1
     * phoneIsDel 0x2, 2 loginClick 0x4, 3 phone 0x8, 4 pswIsDel 0x10, 5 psw 0x20, 6 the model
     * 0x40, 7 btnColor 0x80, 8 lookPswImgId 0x100. A true result means the change was recorded and
     * needs a rebind; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPswIsLook((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneIsDel((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelLoginClick((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelPswIsDel((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelPsw((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModel((LoginViewModel) object, fieldId);
            case 7 :
                return onChangeViewModelBtnColor((ObservableField<Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelLookPswImgId((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0 is recorded. Any other field id leaves the mask untouched and returns
     * false, and each handler below follows the same rule for its own bit.
     */
    private boolean onChangeViewModelPswIsLook(ObservableBoolean ViewModelPswIsLook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneIsDel(ObservableBoolean ViewModelPhoneIsDel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginClick(ObservableBoolean ViewModelLoginClick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPswIsDel(ObservableBoolean ViewModelPswIsDel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPsw(ObservableField<String> ViewModelPsw, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the model itself the same rule applies: only field id 0 sets 0x40, which refreshes
     * everything read from the model.
     */
    private boolean onChangeViewModel(LoginViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBtnColor(ObservableField<Integer> ViewModelBtnColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLookPswImgId(ObservableInt ViewModelLookPswImgId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and zeroed in one locked step. A change that arrives while the views
        // are being updated therefore sets a fresh bit and leads to another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet = 0;
        int viewModelLookPswImgIdGet = 0;
        int inputTypeForPswIsLook = 0;
        ObservableBoolean viewModelPswIsLook = null;
        TextViewBindingAdapter.OnTextChanged myLoginActivityPhoneTextWatcher = null;
        String ViewModelPhoneGet = null;
        String ViewModelPswGet = null;
        Integer ViewModelBtnColorGet = null;
        int viewModelPhoneIsDelViewVISIBLEViewGONE = 0;
        int viewModelPswIsDelViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelLoginClick = null;
        ObservableBoolean viewModelPswIsDel = null;
        boolean viewModelPswIsDelBoolean = false;
        ObservableBoolean viewModelPhoneIsDel = null;
        boolean viewModelPhoneIsDelBoolean = false;
        ObservableField<String> viewModelPsw = null;
        LoginViewModel viewModel = mViewModel;
        View.OnClickListener myLoginActivityPswToggleClickListener = null;
        TextViewBindingAdapter.OnTextChanged myLoginActivityPswTextWatcher = null;
        ObservableField<Integer> viewModelBtnColor = null;
        boolean viewModelLoginClickBoolean = false;
        ObservableInt viewModelLookPswImgId = null;
        boolean viewModelPswIsLookBoolean = false;
        ObservableField<String> viewModelPhone = null;

        // 0x3ff covers all ten mask bits, so this read phase runs whenever any bit is set. If a
        // block runs with a null model or field, its boolean reads false, which gives GONE and the
        // password input type. Locals from skipped blocks are never applied, because the setters
        // below test the same masks.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Needs both the relevant bit (0x40 or 0x200) and a non-null model. With no model the
            // three listener locals stay null, so the setters below remove the stubs from the
            // views.
            if (((dirtyFlags & 0x240L) != 0) && viewModel != null) {
                    // read viewModel::onPswChanged
                pswTextWatcher = (pswTextWatcher == null) ? new PswTextWatcher() : pswTextWatcher;
                myLoginActivityPswTextWatcher = pswTextWatcher.setValue(viewModel);
                    // read viewModel::onPhoneChanged
                phoneTextWatcher = (phoneTextWatcher == null) ? new PhoneTextWatcher() : phoneTextWatcher;
                myLoginActivityPhoneTextWatcher = phoneTextWatcher.setValue(viewModel);
                    // read viewModel::loginPswOpen
                pswToggleClickListener = (pswToggleClickListener == null) ? new PswToggleClickListener() : pswToggleClickListener;
                myLoginActivityPswToggleClickListener = pswToggleClickListener.setValue(viewModel);
            }
            // Example: pswIsLook toggles, onFieldChange(0) sets 0x1, and 0x1 & 0x241 is non-zero,
            // so this block re-reads the flag and resets pswEdit's input type. Meanwhile 0x1 &
            // 0x240 is 0, so the listeners are left alone.
            if (((dirtyFlags & 0x241L) != 0)) {
                    // read viewModel.pswIsLook
                viewModelPswIsLook = (viewModel != null) ? viewModel.pswIsLook : null;
                // updateRegistration moves observation to whatever ObservableBoolean the model
                // holds now, or drops it when that is null.
                updateRegistration(0, viewModelPswIsLook);


                    // read viewModel.pswIsLook.get()
                if (viewModelPswIsLook != null) {
                    viewModelPswIsLookBoolean = viewModelPswIsLook.get();
                }

                if((dirtyFlags & 0x241L) != 0) {
                    if(viewModelPswIsLookBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // plain text while the password is shown, password text otherwise
                inputTypeForPswIsLook = viewModelPswIsLookBoolean ? 1 : 129;
            }
            // The phone clear icon is visible exactly while phoneIsDel is true and GONE otherwise,
            // including when the model or field is null.
            if (((dirtyFlags & 0x242L) != 0)) {
                    // read viewModel.phoneIsDel
                viewModelPhoneIsDel = (viewModel != null) ? viewModel.phoneIsDel : null;
                updateRegistration(1, viewModelPhoneIsDel);


                    // read viewModel.phoneIsDel.get()
                if (viewModelPhoneIsDel != null) {
                    viewModelPhoneIsDelBoolean = viewModelPhoneIsDel.get();
                }

                if((dirtyFlags & 0x242L) != 0) {
                    if(viewModelPhoneIsDelBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.phoneIsDel.get() ? View.VISIBLE : View.GONE
                viewModelPhoneIsDelViewVISIBLEViewGONE = viewModelPhoneIsDelBoolean ? View.VISIBLE : View.GONE;
            }
            // loginClick affects no visibility; its value later decides whether the login card is
            // clickable.
            if (((dirtyFlags & 0x244L) != 0)) {
                    // read viewModel.loginClick
                viewModelLoginClick = (viewModel != null) ? viewModel.loginClick : null;
                updateRegistration(2, viewModelLoginClick);


                    // read viewModel.loginClick.get()
                if (viewModelLoginClick != null) {
                    viewModelLoginClickBoolean = viewModelLoginClick.get();
                }
            }
            // The phone string is pushed into loginName below; a null model or field gives null
            // text.
            if (((dirtyFlags & 0x248L) != 0)) {
                    // read viewModel.phone
                viewModelPhone = (viewModel != null) ? viewModel.phone : null;
                updateRegistration(3, viewModelPhone);


                    // read viewModel.phone.get()
                if (viewModelPhone != null) {
                    ViewModelPhoneGet = viewModelPhone.get();
                }
            }
            // Works like the phone block: the password clear icon shows only while pswIsDel is
            // true.
            if (((dirtyFlags & 0x250L) != 0)) {
                    // read viewModel.pswIsDel
                viewModelPswIsDel = (viewModel != null) ? viewModel.pswIsDel : null;
                updateRegistration(4, viewModelPswIsDel);


                    // read viewModel.pswIsDel.get()
                if (viewModelPswIsDel != null) {
                    viewModelPswIsDelBoolean = viewModelPswIsDel.get();
                }

                if((dirtyFlags & 0x250L) != 0) {
                    if(viewModelPswIsDelBoolean) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.pswIsDel.get() ? View.VISIBLE : View.GONE
                viewModelPswIsDelViewVISIBLEViewGONE = viewModelPswIsDelBoolean ? View.VISIBLE : View.GONE;
            }
            if (((dirtyFlags & 0x260L) != 0)) {
                    // read viewModel.psw
                viewModelPsw = (viewModel != null) ? viewModel.psw : null;
                updateRegistration(5, viewModelPsw);


                    // read viewModel.psw.get()
                if (viewModelPsw != null) {
                    ViewModelPswGet = viewModelPsw.get();
                }
            }
            // btnColor holds a color resource id. safeUnbox turns a null Integer into 0, and
            // ContextCompat.getColor then resolves the id against the root view's context to the
            // color applied as the card background.
            if (((dirtyFlags & 0x2c0L) != 0)) {
                    // read viewModel.btnColor
                viewModelBtnColor = (viewModel != null) ? viewModel.btnColor : null;
                updateRegistration(7, viewModelBtnColor);


                    // read viewModel.btnColor.get()
                if (viewModelBtnColor != null) {
                    ViewModelBtnColorGet = viewModelBtnColor.get();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.btnColor.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet = ViewDataBinding.safeUnbox(ViewModelBtnColorGet);
                    // resolve the color resource against the root view's context
                androidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet = ContextCompat.getColor(getRoot().getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet);
            }
            // lookPswImgId is passed on as a plain int to ImageViewAttrAdapter.setSrc for the
            // toggle icon; it reads 0 when the model or field is null.
            if (((dirtyFlags & 0x340L) != 0)) {
                    // read viewModel.lookPswImgId
                viewModelLookPswImgId = (viewModel != null) ? viewModel.lookPswImgId : null;
                updateRegistration(8, viewModelLookPswImgId);


                    // read viewModel.lookPswImgId.get()
                if (viewModelLookPswImgId != null) {
                    viewModelLookPswImgIdGet = viewModelLookPswImgId.get();
                }
            }
        }
        // Second phase: each setter is guarded by the same mask as the read that produced its
        // value, so a value is applied only when it was computed in this pass.
        if ((dirtyFlags & 0x248L) != 0) {
            TextViewBindingAdapter.setText(this.loginName, ViewModelPhoneGet);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // The stubs forward onTextChanged to the model, and the inverse listeners copy edited
            // text back into phone and psw. With no model both stubs are null and only the inverse
            // listeners are installed.
            TextViewBindingAdapter.setTextWatcher(this.loginName, (TextViewBindingAdapter.BeforeTextChanged)null, myLoginActivityPhoneTextWatcher, (TextViewBindingAdapter.AfterTextChanged)null, loginNameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.pswEdit, (TextViewBindingAdapter.BeforeTextChanged)null, myLoginActivityPswTextWatcher, (TextViewBindingAdapter.AfterTextChanged)null, pswAttrChanged);
            this.pswToggleIcon.setOnClickListener(myLoginActivityPswToggleClickListener);
        }
        // Only bit 0x200 attaches these five listeners, so model changes never re-attach them; the
        // callbacks read mViewModel at click time instead.
        if ((dirtyFlags & 0x200L) != 0) {
            this.phoneClearIcon.setOnClickListener(phoneClearCallback);
            this.pswClearIcon.setOnClickListener(pswClearCallback);
            this.verLoginText.setOnClickListener(verLoginCallback);
            this.registerText.setOnClickListener(registerCallback);
            this.forgetText.setOnClickListener(forgetCallback);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            this.phoneClearIcon.setVisibility(viewModelPhoneIsDelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            if (getBuildSdkInt() >= 3) {
                this.pswEdit.setInputType(inputTypeForPswIsLook);
            }
        }
        if ((dirtyFlags & 0x260L) != 0) {
            // Writing psw back into pswEdit keeps the field in step when the model changes the
            // password, for example after a clear.
            TextViewBindingAdapter.setText(this.pswEdit, ViewModelPswGet);
        }
        if ((dirtyFlags & 0x250L) != 0) {
            this.pswClearIcon.setVisibility(viewModelPswIsDelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // Applied whenever the model or lookPswImgId changes, so the toggle icon follows the
            // model rather than the click itself.
            ImageViewAttrAdapter.setSrc(this.pswToggleIcon, viewModelLookPswImgIdGet);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
            loginButton.setCardBackgroundColor(androidxDatabindingViewDataBindingSafeUnboxViewModelBtnColorGet);
        }
        if ((dirtyFlags & 0x244L) != 0) {
            // ViewBindingAdapter.setOnClick installs loginCallback and makes the card clickable
            // only while loginClick is true; a null model or field makes it unclickable.
            ViewBindingAdapter.setOnClick(this.loginButton, loginCallback, viewModelLoginClickBoolean);
        }
    }
    // Listener Stub Implementations
    public static class PswTextWatcher implements TextViewBindingAdapter.OnTextChanged{
        private LoginViewModel value;
        /**
         * Returns null for a null model so the caller installs no watcher; otherwise it returns
         * this same instance with its target replaced.
         */
        public PswTextWatcher setValue(LoginViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            // Forwards every text change of pswEdit unchanged to the model's onPswChanged.
            value.onPswChanged(s, start, before, count);
        }
    }
    /**
     * Forwards toggle-icon clicks, with the clicked view, to the model's loginPswOpen.
     */
    public static class PswToggleClickListener implements View.OnClickListener{
        private LoginViewModel value;
        /**
         * Same contract as the watchers: a null model yields null, so no click listener is set.
         */
        public PswToggleClickListener setValue(LoginViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0){
            value.loginPswOpen(arg0);
        }
    }
    /**
     * Forwards every text change of loginName unchanged to the model's onPhoneChanged.
     */
    public static class PhoneTextWatcher implements TextViewBindingAdapter.OnTextChanged{
        private LoginViewModel value;
        public PhoneTextWatcher setValue(LoginViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            value.onPhoneChanged(s, start, before, count);
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener loginNameAttrChanged = new InverseBindingListener() {
        // Runs after loginName's text changes. It reads the current text and writes it into
        // viewModel.phone, which reaches onChangeViewModelPhone, sets 0x8 and rebinds loginName
        // with that text. Nothing is written when the model or its phone field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(loginName);
            // localize variables for thread safety
            LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelPhone = viewModel.phone;
                // viewModel.phone != null
                boolean viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {
                    viewModelPhone.set(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener pswAttrChanged = new InverseBindingListener() {
        // Mirrors the phone handler for pswEdit: the text goes into viewModel.psw, which sets 0x20
        // and rebinds pswEdit.
        @Override
        public void onChange() {
            // Inverse of viewModel.psw.get()
            //         is viewModel.psw.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pswEdit);
            // localize variables for thread safety
            LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelPsw = viewModel.psw;
                // viewModel.psw != null
                boolean viewModelPswJavaLangObjectNull = (viewModelPsw) != (null);
                if (viewModelPswJavaLangObjectNull) {
                    viewModelPsw.set(callbackArg_0);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the number given to each callback in the constructor. A click while
        // mViewModel is null does nothing, and ids outside 1 to 6 match no case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                LoginViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Both clear icons call del: the phone icon passes 1 and the password icon
                    // passes 2.
                    viewModel.del(1);
                }
                break;
            }
            case 2: {
                LoginViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.del(2);
                }
                break;
            }
            case 3: {
                LoginViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // verLoginText starts the model's verLogin action.
                    viewModel.verLogin();
                }
                break;
            }
            case 4: {
                LoginViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The login card is clickable only while loginClick is true, so this branch
                    // runs only in that state.
                    viewModel.login();
                }
                break;
            }
            case 5: {
                LoginViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // registerText triggers the model's register action.
                    viewModel.register();
                }
                break;
            }
            case 6: {
                LoginViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // forgetText triggers the model's forget action.
                    viewModel.forget();
                }
                break;
            }
        }
    }
}
