/*
 * Binds a form screen's views to a ForgetAndRegisterViewModel: the phone text, the title and
 * subtitle, a rule checkbox, a delete icon, a next card and a row that depends on type, plus an
 * included title layout. Each observable of the view model has a local id from 0 to 7. When one
 * reports a change through onFieldChange, the bit for that id is set in mDirtyFlags, and
 * requestRebind later runs executeBindings, which takes a snapshot of the bits and refreshes only
 * the views whose masks they match. Typing in the phone field and toggling the checkbox write back
 * into the view model through the two inverse listeners, and four click callbacks reach view model
 * methods through _internalCallbackOnClick.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.BR;
import com.lanbebex.steel.R;

/**
 * Implementing the click Listener interface lets each OnClickListener built in the constructor
 * call back into _internalCallbackOnClick with its own source id.
 */
public class ActivityLoginForgetAndRegisterBindingImpl extends ActivityLoginForgetAndRegisterBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    /**
     * Tells mapBindings that the root view (slot 0) includes title_layout, whose binding is placed
     * in slot 10 of the eleven-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Stays null, so mapBindings gets no extra table of views that are found only by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {10},
            new int[] {com.lanbebex.steel.R.layout.title_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView5;
    /**
     * Binding of the included title layout; invalidateAll, hasPendingBindings, setLifecycleOwner
     * and executeBindings all pass through to it, so it refreshes along with this binding.
     */
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.CheckBox mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    private OnTextChangedImpl onPhoneChangedListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener loginNameTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the phone EditText's text changes, because executeBindings hands this listener
        // to setTextWatcher, and copies the text into viewModel.phone. With no view model, or no
        // phone field, the typed text is dropped. The set makes phone report a change, which marks
        // bit 0x20 and sends the text back to the EditText on the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(loginName);
            // localize variables for thread safety
            // viewModel
            com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView7CheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the checkbox: it is attached through
        // CompoundButtonBindingAdapter.setListeners and copies isChecked into
        // viewModel.ruleSelected. The resulting change marks bit 0x1, so setChecked brings the box
        // back in line with the model.
        @Override
        public void onChange() {
            // Inverse of viewModel.ruleSelected.get()
            //         is viewModel.ruleSelected.set((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView7.isChecked();
            // localize variables for thread safety
            // viewModel
            com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.ruleSelected != null
            boolean viewModelRuleSelectedJavaLangObjectNull = false;
            // viewModel.ruleSelected
            androidx.databinding.ObservableBoolean viewModelRuleSelected = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRuleSelected = viewModel.ruleSelected;

                viewModelRuleSelectedJavaLangObjectNull = (viewModelRuleSelected) != (null);
                if (viewModelRuleSelectedJavaLangObjectNull) {




                    viewModelRuleSelected.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;
    // OnClickListeners for views
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    /**
     * The four click listeners carry source ids 1 to 4 (mCallback22 to mCallback25), and it is the
     * id, not the field name, that picks the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks the inflated tree and fills an 11-slot array, with slots 0 to 9 for the
     * layout's views and slot 10 for the included title binding; the private constructor then
     * unpacks it.
     */
    public ActivityLoginForgetAndRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginForgetAndRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observable ids (0 to 7) this binding can register, and slot
        // 3 is the phone EditText that the parent class exposes as loginName.
        super(bindingComponent, root, 8
            , (android.widget.EditText) bindings[3]
            );
        // Each mapped view has its tag cleared, and setRootTag then ties this binding to the root
        // view.
        this.loginName.setTag(null);
        this.mboundView0 = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[10];
        // Links the included title binding to this one as its container.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.cardview.widget.CardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.CheckBox) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 4);
        mCallback23 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        mCallback24 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 3);
        mCallback22 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        // mDirtyFlags starts as -1, with every bit set, but this call replaces it with 0x100 and
        // schedules the first full pass, which is also the pass that attaches the click and
        // checkbox listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because every mask tested in
                // executeBindings includes 0x100 (for example 0x141 & 0x100 is nonzero), so every
                // view is recomputed.
                mDirtyFlags = 0x100L;
        }
        // The included layout keeps its own flags, so it has to be invalidated separately.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings count as pending if bits are still unapplied either here or in the included
            // title binding.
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
        // Only id 2 is accepted, the same id that setViewModel announces through
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged, and
        // an object of the wrong type under id 2 fails the cast.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel ViewModel) {
        // Registers the new view model under local id 6 before storing it, so a whole-object
        // change on it later marks bit 0x40. That bit is in every block mask, so the next pass
        // re-reads all the model's fields.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set unconditionally, so passing the same instance again still forces a full re-read.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title binding observes the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each registration id used by updateRegistration to its handler: 0 ruleSelected, 1
        // nextDo, 2 subTitle, 3 phoneIsDel, 4 title, 5 phone, 6 the view model, 7 type. These
        // pairings must match the ids in setViewModel and executeBindings, and unknown ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRuleSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelNextDo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelSubTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPhoneIsDel((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel) object, fieldId);
            case 7 :
                return onChangeViewModelType((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRuleSelected(androidx.databinding.ObservableBoolean ViewModelRuleSelected, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit, while a change naming a specific
        // property id is ignored and returns false. The same rule holds for all eight handlers,
        // each of which owns one bit from 0x1 to 0x80.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextDo(androidx.databinding.ObservableBoolean ViewModelNextDo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneIsDel(androidx.databinding.ObservableBoolean ViewModelPhoneIsDel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel ViewModel, int fieldId) {
        // Because bit 0x40 is in every block mask, a whole-object change on the view model itself
        // re-reads all of its observables.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelType(androidx.databinding.ObservableInt ViewModelType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a change that arrives during this pass
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.ruleSelected.get()
        boolean viewModelRuleSelectedGet = false;
        // viewModel.phone.get()
        java.lang.String viewModelPhoneGet = null;
        // viewModel.nextDo.get() ? @color/color_4B8BEF : @color/color_4B8BEF_66
        int viewModelNextDoViewColor4B8BEFViewColor4B8BEF66 = 0;
        // viewModel.phoneIsDel
        androidx.databinding.ObservableBoolean viewModelPhoneIsDel = null;
        // androidx.databinding.OnTextChanged(viewModel::onPhoneChanged)
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelOnPhoneChangedAndroidDatabindingOnTextChanged = null;
        // viewModel.type.get()
        int viewModelTypeGet = 0;
        // viewModel
        com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel viewModel = mViewModel;
        // viewModel.title
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle1 = null;
        // viewModel.ruleSelected
        androidx.databinding.ObservableBoolean viewModelRuleSelected = null;
        // viewModel.type.get() == 3 ? View.VISIBLE : View.GONE
        int viewModelTypeGet3ViewVISIBLEViewGONE = 0;
        // viewModel.nextDo.get()
        boolean viewModelNextDoGet = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.subTitle
        androidx.databinding.ObservableField<java.lang.String> viewModelSubTitle = null;
        // viewModel.phoneIsDel.get() ? View.VISIBLE : View.GONE
        int viewModelPhoneIsDelGetViewVISIBLEViewGONE = 0;
        // viewModel.phone
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone2 = null;
        // viewModel.type
        androidx.databinding.ObservableInt viewModelType = null;
        // viewModel.title.get()
        java.lang.String viewModelTitleGet = null;
        // viewModel.phoneIsDel.get()
        boolean viewModelPhoneIsDelGet = false;
        // viewModel.subTitle.get()
        java.lang.String viewModelSubTitleGet = null;
        // viewModel.nextDo
        androidx.databinding.ObservableBoolean viewModelNextDo = null;
        // viewModel.type.get() == 3
        boolean viewModelTypeGet1 = false;

        // 0x1ff covers the nine bits from 0x1 to 0x100. If none is set nothing is read, and only
        // the included binding is refreshed at the end.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each block tests its own bit together with 0x40 (view model replaced) and 0x100
            // (full refresh). For example, a change to ruleSelected alone gives 0x1, which matches
            // 0x141 and none of the other masks.
            if ((dirtyFlags & 0x141L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.ruleSelected
                    viewModelRuleSelected = viewModel.ruleSelected;
                }

                // Registering again on every read points id 0 at whichever ruleSelected the
                // current view model holds, which may be null; the checked value then stays false.
                updateRegistration(0, viewModelRuleSelected);


                if (viewModelRuleSelected != null) {
                    // read viewModel.ruleSelected.get()
                    viewModelRuleSelectedGet = viewModelRuleSelected.get();
                }
            }
            // nextDo drives the next card. When true, the card gets the color_4B8BEF resource and
            // is made clickable; when false, or when there is no view model, it gets
            // color_4B8BEF_66 and is left unclickable.
            if ((dirtyFlags & 0x142L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.nextDo
                    viewModelNextDo = viewModel.nextDo;
                }

                updateRegistration(1, viewModelNextDo);


                if (viewModelNextDo != null) {
                    // read viewModel.nextDo.get()
                    viewModelNextDoGet = viewModelNextDo.get();
                }
            if((dirtyFlags & 0x142L) != 0) {
                    if(viewModelNextDoGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.nextDo.get() ? @color/color_4B8BEF : @color/color_4B8BEF_66
                    viewModelNextDoViewColor4B8BEFViewColor4B8BEF66 = viewModelNextDoGet ? getColorFromResource(mboundView5, R.color.color_4B8BEF) : getColorFromResource(mboundView5, R.color.color_4B8BEF_66);
            }
            // A single OnTextChangedImpl is created on first use and reused across passes, only
            // retargeted at the current view model; when the view model is null, the text-changed
            // callback stays null.
            if ((dirtyFlags & 0x140L) != 0) {

                if ((viewModel) != (null)) {
                    if ((this.onPhoneChangedListener) == (null)) {
                        this.onPhoneChangedListener = new OnTextChangedImpl();
                    }
                    // read androidx.databinding.OnTextChanged(viewModel::onPhoneChanged)
                    viewModelOnPhoneChangedAndroidDatabindingOnTextChanged = this.onPhoneChangedListener.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x144L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.subTitle
                    viewModelSubTitle = viewModel.subTitle;
                }

                updateRegistration(2, viewModelSubTitle);


                if (viewModelSubTitle != null) {
                    // read viewModel.subTitle.get()
                    viewModelSubTitleGet = viewModelSubTitle.get();
                }
            }
            // phoneIsDel controls the delete icon, which is VISIBLE when true and GONE when false
            // or when the view model or the field is null.
            if ((dirtyFlags & 0x148L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.phoneIsDel
                    viewModelPhoneIsDel = viewModel.phoneIsDel;
                }

                updateRegistration(3, viewModelPhoneIsDel);


                if (viewModelPhoneIsDel != null) {
                    // read viewModel.phoneIsDel.get()
                    viewModelPhoneIsDelGet = viewModelPhoneIsDel.get();
                }
            if((dirtyFlags & 0x148L) != 0) {
                    if(viewModelPhoneIsDelGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.phoneIsDel.get() ? View.VISIBLE : View.GONE
                    viewModelPhoneIsDelGetViewVISIBLEViewGONE = viewModelPhoneIsDelGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x150L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.title
                    viewModelTitle1 = viewModel.title;
                }

                updateRegistration(4, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle1.get();
                }
            }
            // phone is bit 0x20, so a user edit that comes back through loginNameTextAttrChanged
            // arrives here and passes the same text back to setText.
            if ((dirtyFlags & 0x160L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.phone
                    viewModelPhone2 = viewModel.phone;
                }

                updateRegistration(5, viewModelPhone2);


                if (viewModelPhone2 != null) {
                    // read viewModel.phone.get()
                    viewModelPhoneGet = viewModelPhone2.get();
                }
            }
            // type decides whether mboundView6 is shown: only type == 3 gives VISIBLE, while any
            // other value, including the default 0 when there is no view model, gives GONE.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.type
                    viewModelType = viewModel.type;
                }

                updateRegistration(7, viewModelType);


                if (viewModelType != null) {
                    // read viewModel.type.get()
                    viewModelTypeGet = viewModelType.get();
                }


                    // read viewModel.type.get() == 3
                    viewModelTypeGet1 = ((viewModelTypeGet) == (3));
            if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelTypeGet1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.type.get() == 3 ? View.VISIBLE : View.GONE
                    viewModelTypeGet3ViewVISIBLEViewGONE = viewModelTypeGet1 ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x160L) != 0) {

            // Setters run only after all reads, each gated by the same mask as the read that
            // produced its value, so a view is touched only when one of its inputs changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginName, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            // The watcher is rebuilt only when the view model is replaced or on a full refresh
            // (0x140). It always carries the inverse listener, so edits keep reaching
            // viewModel.phone, while the text-changed callback goes to onPhoneChanged only when a
            // view model exists.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.loginName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnPhoneChangedAndroidDatabindingOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, loginNameTextAttrChanged);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSubTitleGet);
        }
        // Bit 0x100 alone attaches these fixed listeners, so they are set on the first pass after
        // invalidateAll and not on ordinary updates.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView4.setOnClickListener(mCallback22);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView7, null, mboundView7CheckedAttrChanged);
            this.mboundView8.setOnClickListener(mCallback24);
            this.mboundView9.setOnClickListener(mCallback25);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            this.mboundView4.setVisibility(viewModelPhoneIsDelGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            this.mboundView5.setCardBackgroundColor(viewModelNextDoViewColor4B8BEFViewColor4B8BEF66);
            // Passing viewModelNextDoGet as the clickable flag makes the card clickable only while
            // nextDo is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView5, mCallback23, viewModelNextDoGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mboundView6.setVisibility(viewModelTypeGet3ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewModelRuleSelectedGet);
        }
        // The included title binding runs its own pending pass last.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was given in the constructor: 1 is the delete
        // icon (mboundView4), 2 is the next card (mboundView5), and 3 and 4 are the text views
        // mboundView8 and mboundView9. Every branch copies mViewModel into a local and does
        // nothing when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.del();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.next();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.serviceAgreement();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.privacyAgreement();
                }
                break;
            }
        }
    }
    /**
     * Forwards the text-watcher callback to viewModel.onPhoneChanged, passing its four arguments
     * unchanged; one instance is reused, and setValue swaps the target.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel value;
        public OnTextChangedImpl setValue(com.lanbebex.steel.v2.viewmodel.ForgetAndRegisterViewModel value) {
            this.value = value;
            // Returning null for a null view model leaves the binding with no callback, so
            // onTextChanged is reached only while value is set.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onPhoneChanged(arg0, arg1, arg2, arg3);
        }
    }
}
