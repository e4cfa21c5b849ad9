/*
 * Connects the feedback layout's views to a SuggestionsViewModel through the data binding runtime.
 * Setting the model or invalidating raises dirty bits and asks for a rebind. executeBindings later
 * takes those bits and clears them under the lock. It then attaches the group and text listeners
 * when the model changed or a full rebind is pending, and the card's click listener only on a full
 * rebind. Listener stubs are built once and reused, each pointing at the latest model. The
 * included title binding is invalidated, rebound and handed the lifecycle owner together with this
 * one.
 */
package com.lanbebex.steel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

/**
 * Binds the feedback screen to a SuggestionsViewModel: the type group reports to
 * onSplitTypeChanged, the description to onDescChanged, and the button calls submit(). The three
 * radio buttons keep their own tags, which onSplitTypeChanged reads as the type. Dirty bits: 0x1
 * view model, 0x2 full rebind.
 */
public class ActivitySuggestionsBindingImpl extends ActivitySuggestionsBinding implements com.lanbebex.steel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views that carry no binding tag, so mapBindings can still
     * find the radio buttons; they go to the base class rather than to fields here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the bound views 0 to 3, the included title_layout in slot 4 under the
        // root, and the radio buttons 5 to 7, known by id only.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"title_layout"},
            new int[] {4},
            new int[] {R.layout.title_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.type1, 5);
        sViewsWithIds.put(R.id.type2, 6);
        sViewsWithIds.put(R.id.type3, 7);
    }
    // views
    @Nullable
    private final com.lanbebex.steel.databinding.TitleLayoutBinding mboundView0;
    /**
     * Root layout from slot 0; it is captured only so its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.RadioGroup mboundView1;
    /**
     * Description input; its text watcher is replaced on every pass that touches the model bits.
     */
    @NonNull
    private final android.widget.EditText mboundView2;
    /**
     * Card acting as the submit button.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    // variables
    // values
    // listeners
    private OnCheckedChangeListenerImpl mViewModelOnSplitTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    /**
     * Cached listener stubs: created on the first bind with a non-null model, then reused with
     * only their target model swapped.
     */
    private OnTextChangedImpl mViewModelOnDescChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Single click listener built in the constructor; it forwards to _internalCallbackOnClick with
     * source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback61;
    // Inverse Binding Event Handlers

    public ActivitySuggestionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an array of 8 with tagged views,
        // id-mapped views and the included binding, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySuggestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, 0, the view model.
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            );
        // Registers the include's binding as contained, tying it to this binding as its parent.
        this.mboundView0 = (com.lanbebex.steel.databinding.TitleLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // The binding tags served only as markers for mapBindings, so they are cleared once the
        // views are captured.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.RadioGroup) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback61 = new com.lanbebex.steel.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind pending, so the first pass wires every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: bit 0x2 alone passes both checks in executeBindings
                // (mask 0x3 and mask 0x2), so everything is rebound.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own dirty state, separate from mDirtyFlags, so it is
        // invalidated directly.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means work is pending; otherwise the included binding is asked as
            // well.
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
        // 2 is the id of the viewModel variable; any other id leaves state untouched and returns
        // false.
        if (2 == variableId) {
            setViewModel((com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel ViewModel) {
        // Observes the new model as local field 0 and drops the listener on any previous model, so
        // its notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 2, the view model, changed.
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
                // Only local field 0 is registered; the result tells the runtime whether a rebind
                // is needed.
                return onChangeViewModel((com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole object changed, which marks the model bit dirty; a
        // notification for a single property returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits together under the lock means a change made during
            // binding sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.RadioGroup.OnCheckedChangeListener viewModelOnSplitTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged viewModelOnDescChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel viewModel = mViewModel;

        // Either bit 0x1 (new model) or bit 0x2 (full rebind) re-reads the model's handlers.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model both stubs stay null, so the views get no handler that would
                // call into null.
                if (viewModel != null) {
                    // read viewModel::onSplitTypeChanged
                    viewModelOnSplitTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener = (((mViewModelOnSplitTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mViewModelOnSplitTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnSplitTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(viewModel));
                    // read viewModel::onDescChanged
                    viewModelOnDescChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelOnDescChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnDescChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewModelOnDescChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null removes the group's listener when there is no model.
            this.mboundView1.setOnCheckedChangeListener(viewModelOnSplitTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener);
            // Only onTextChanged is wired; the before and after watchers and the inverse listener
            // stay null, so typed text reaches the model but this binding never writes text back.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelOnDescChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // mCallback61 reads mViewModel at click time, so it need not be reset when the model
        // changes; with dirty bits 0x1 alone this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView3.setOnClickListener(mCallback61);
        }
        // The included title binding runs its pending bindings after this one's.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel value;
        /**
         * Returning this lets the caller create, assign and fetch the stub in one expression.
         */
        public OnCheckedChangeListenerImpl setValue(com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Passes the group and the checked id on unchanged.
            this.value.onSplitTypeChanged(arg0, arg1);
        }
    }
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel value;
        public OnTextChangedImpl setValue(com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes the text, start, before and count of each edit on unchanged.
            this.value.onDescChanged(arg0, arg1, arg2, arg3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanbebex.steel.v2.viewmodel.SuggestionsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no model bound the click is ignored; sourceId is not checked because this binding
        // has a single callback, id 1.
        if (viewModelJavaLangObjectNull) {




            viewModel.submit();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
