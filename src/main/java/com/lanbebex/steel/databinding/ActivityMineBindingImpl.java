/*
 * Binds the activity_mine screen to a MineViewModel. Five ObservableField<String> values fill the
 * name, company, position and version text and the avatar image, and the position card is hidden
 * when no position is set. Five clickable views are routed to myInfo or to itemClick with indexes
 * 0 to 3. Each field owns one dirty bit: companyName 0x1, currentVersion 0x2, positionName 0x4,
 * avatar 0x8 and name 0x10. The view model owns 0x20 and a full refresh owns 0x40. Setters and
 * change callbacks only set bits; executeBindings snapshots and clears them, re-reads only the
 * fields whose masks match, and writes only the affected views.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityMineBindingImpl extends ActivityMineBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id-only views, mapBindings fills the twelve slots, 0 to 11, from
        // tagged views only.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are six observable slots: 0 to 4 for companyName, currentVersion, positionName,
        // avatar and name, and 5 for the view model; onFieldChange dispatches on the same numbers.
        super(bindingComponent, root, 6
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.cardview.widget.CardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 4);
        mCallback13 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 5);
        mCallback10 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 2);
        mCallback11 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so a full refresh re-reads
                // all five fields and also attaches the click listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so only this binding's own flags decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the view model, is accepted; any other id returns false without
        // storing anything.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.MineViewModel ViewModel) {
        // Re-pointing slot 5 detaches any earlier model, so that model's notifications stop
        // marking this binding dirty.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every field mask (0x61, 0x62, 0x64, 0x68, 0x70), so swapping the model
            // re-reads all five fields but does not re-attach the listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A notification from any other slot returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCompanyName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentVersion((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPositionName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAvatar((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.MineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCompanyName(androidx.databinding.ObservableField<java.lang.String> ViewModelCompanyName, int fieldId) {
        // Each field handler reacts only to field id 0 and returns false for any other id; the bit
        // it sets selects the single group of views to refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentVersion(androidx.databinding.ObservableField<java.lang.String> ViewModelCurrentVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositionName(androidx.databinding.ObservableField<java.lang.String> ViewModelPositionName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(androidx.databinding.ObservableField<java.lang.String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.MineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and cleared under the lock, a change that arrives
            // during this pass sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAvatarGet = null;
        java.lang.String viewModelCurrentVersionGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPositionName = null;
        java.lang.String viewModelNameGet = null;
        java.lang.String viewModelCompanyNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCompanyName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurrentVersion = null;
        java.lang.String viewModelPositionNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAvatar = null;
        com.lanbebex.steel.v2.viewmodel.MineViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        int viewModelPositionNameViewVISIBLEViewGONE = 0;

        // 0x7f covers every bit from 0x1 to 0x40; when none is set, no field is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is companyName's bit 0x1 plus 0x20 and 0x40. For example, a company name change
            // alone gives 0x1, which matches here but misses 0x62, 0x64, 0x68 and 0x70, so only
            // the company text is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.companyName
                        viewModelCompanyName = viewModel.companyName;
                    }
                    // Registration runs even when the model or field is null, which clears slot 0
                    // so a stale field is no longer observed; the text then becomes null.
                    updateRegistration(0, viewModelCompanyName);


                    if (viewModelCompanyName != null) {
                        // read viewModel.companyName.get()
                        viewModelCompanyNameGet = viewModelCompanyName.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentVersion
                        viewModelCurrentVersion = viewModel.currentVersion;
                    }
                    updateRegistration(1, viewModelCurrentVersion);


                    if (viewModelCurrentVersion != null) {
                        // read viewModel.currentVersion.get()
                        viewModelCurrentVersionGet = viewModelCurrentVersion.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.positionName
                        viewModelPositionName = viewModel.positionName;
                    }
                    updateRegistration(2, viewModelPositionName);


                    // A null model, a null field or a null value all hide the card: get()
                    // returning null gives View.GONE, while any non-null string gives
                    // View.VISIBLE.
                    if (viewModelPositionName != null) {
                        // read viewModel.positionName.get()
                        viewModelPositionNameGet = viewModelPositionName.get();
                    }


                    // read viewModel.positionName.get() == null
                    boolean viewModelPositionNameGetJavaLangObjectNull = (viewModelPositionNameGet) == (null);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelPositionNameGetJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // viewModel.positionName.get() == null ? View.GONE : View.VISIBLE
                    viewModelPositionNameViewVISIBLEViewGONE = ((viewModelPositionNameGetJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.avatar;
                    }
                    updateRegistration(3, viewModelAvatar);


                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.get()
                        viewModelAvatarGet = viewModelAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateRegistration(4, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners are attached only on a full refresh (0x40) because the listener objects
            // never change. mboundView1 calls myInfo, and mboundView7, 8, 9 and 11 call itemClick
            // with 0, 1, 2 and 3.
            this.mboundView1.setOnClickListener(mCallback9);
            this.mboundView11.setOnClickListener(mCallback13);
            this.mboundView7.setOnClickListener(mCallback10);
            this.mboundView8.setOnClickListener(mCallback11);
            this.mboundView9.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelCurrentVersionGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The avatar string, null included, is passed to the app's
            // ImageViewAttrAdapter.setSrcPic56, which decides how the image is shown.
            com.lanbebex.steel.v2.common.ImageViewAttrAdapter.setSrcPic56(this.mboundView2, viewModelAvatarGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNameGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCompanyNameGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Visibility and position text share one mask, so the card and its label are always
            // updated in the same pass.
            this.mboundView5.setVisibility(viewModelPositionNameViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelPositionNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel at click time and does nothing when it is null, so clicks
        // before setViewModel are dropped; an unmatched sourceId passes through the switch with no
        // effect.
        switch(sourceId) {
            case 1: {
                com.lanbebex.steel.v2.viewmodel.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.myInfo();
                }
                break;
            }
            case 2: {
                com.lanbebex.steel.v2.viewmodel.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source ids 2 to 5 map to item indexes 0 to 3, in the order mboundView7, 8,
                    // 9, 11.
                    viewModel.itemClick(0);
                }
                break;
            }
            case 3: {
                com.lanbebex.steel.v2.viewmodel.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.itemClick(1);
                }
                break;
            }
            case 4: {
                com.lanbebex.steel.v2.viewmodel.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.itemClick(2);
                }
                break;
            }
            case 5: {
                com.lanbebex.steel.v2.viewmodel.MineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.itemClick(3);
                }
                break;
            }
        }
    }
}
