/*
 * Shows a LoginTipViewModel's notice text in a TextView and forwards the card's clicks to the
 * model. The binding observes both the model and its tipContent ObservableField, and a change to
 * either raises dirty bits. executeBindings then re-reads the field, moves the field observer to
 * whatever field the current model holds, and sets the text. The click listener is installed only
 * on a full rebind and looks up the model at click time. The included title binding is
 * invalidated, rebound and handed the lifecycle owner together with this one.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

/**
 * Binds the account notice to a LoginTipViewModel: the notice text follows tipContent and the
 * button calls next(). Dirty bits: 0x1 tipContent, 0x2 view model, 0x4 full rebind.
 */
public class ActivityTipBindingImpl extends ActivityTipBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots; slot 3 holds the included title_layout, placed under the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {3},
            new int[] {R.layout.title_layout});
        // No views are found by id alone; every view here carries a binding tag.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Card acting as the next button.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView2;
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    // Inverse Binding Event Handlers

    public ActivityTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the tagged views and the include into an array, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is tipContent, 1 the view model.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.cardview.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback57 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        // Starts fully dirty, so the first pass sets both the text and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone still passes the 0x7 check, so the text is re-read along with the
                // listener.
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
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.LoginTipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.LoginTipViewModel ViewModel) {
        // Slot 1 holds the model; slot 0 is kept for its tipContent field and is registered in
        // executeBindings.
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
                // The cast matches what executeBindings registers in slot 0.
                return onChangeViewModelTipContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.LoginTipViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTipContent(androidx.databinding.ObservableField<java.lang.String> ViewModelTipContent, int fieldId) {
        // Only the whole-object change id 0 counts; ObservableField.set notifies with that id, so
        // new tip text sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.LoginTipViewModel ViewModel, int fieldId) {
        // For the model, only whole-object notifications (id 0) count; per-property ones return
        // false and trigger no rebind.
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
        androidx.databinding.ObservableField<java.lang.String> viewModelTipContent = null;
        java.lang.String viewModelTipContentGet = null;
        com.lanbebex.steel.v2.viewmodel.LoginTipViewModel viewModel = mViewModel;

        // Any of the three bits walks the whole chain from the model; after tipContent.set, for
        // example, only 0x1 is set, yet the model is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.tipContent
                    viewModelTipContent = viewModel.tipContent;
                }
                // Re-registering on each pass moves the observer to the current model's field, or
                // drops it when the model or field is null, so a replaced field stops triggering
                // rebinds.
                updateRegistration(0, viewModelTipContent);


                if (viewModelTipContent != null) {
                    // read viewModel.tipContent.get()
                    viewModelTipContentGet = viewModelTipContent.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // A null text, from no model, no field or a field holding null, is passed through to
            // the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTipContentGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener reads mViewModel when clicked, so a model change alone (bit 0x1 or 0x2)
            // skips this block.
            this.mboundView2.setOnClickListener(mCallback57);
        }
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanbebex.steel.v2.viewmodel.LoginTipViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no model the click is dropped; sourceId is not checked because the only callback is
        // id 1.
        if (viewModelJavaLangObjectNull) {




            viewModel.next();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tipContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
