/*
 * Binds the order list screen's views to a ListOrderGrabViewModel. Typed search text goes to the
 * view model, the RecyclerView shows the view model's order adapter, and spinner selections go
 * back to the view model. A row holding rvPendingConfirmation is shown only while the
 * pendingOrderConfirmation LiveData holds a non-null value. Setters and LiveData callbacks only
 * raise bits in mDirtyFlags under the object lock and request a rebind; executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. The constructor
 * ends with invalidateAll so the first pass binds everything, including the spinner listener,
 * which is wired only on a full invalidation.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Implements OnItemSelected.Listener so the single callback object built in the constructor can
 * route spinner selections back into _internalCallbackOnItemSelected.
 */
public class ActivityListOrderGrabBindingImpl extends ActivityListOrderGrabBinding implements com.quarerio.pos.generated.callback.OnItemSelected.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists only views that are looked up by id rather than by tag; frameToolbar and title
        // take slots 6 and 7, after the tagged views in slots 0 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frameToolbar, 6);
        sViewsWithIds.put(R.id.title, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mItemSelectedCallback;
    // listeners
    private OnTextChangedImpl mOnTextChanged;

    public ActivityListOrderGrabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 covers slots 0 through 7, and mapBindings fills each slot from the tags
        // and the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityListOrderGrabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields tracked, here the LiveData registered under
        // local id 0. The second view argument is null because this layout's id map has no slot
        // for it.
        super(bindingComponent, root, 1
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[1]
            , null
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[2]
            );
        // Clears the markers mapBindings used to find each bound view, so the views no longer
        // carry them after mapping.
        this.etSearch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.orderList.setTag(null);
        this.rvPendingConfirmation.setTag(null);
        this.typeHistory.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mItemSelectedCallback = new com.quarerio.pos.generated.callback.OnItemSelected(this, 1);
        // Runs last so that every field above is assigned before the first rebind. It also
        // replaces the all-ones starting value of mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1 or 0x2 bits. That is
                // harmless because 0x4 passes every mask in executeBindings, so every view is
                // rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included layouts exist, so pending work means only a nonzero flag word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 41, the same id setViewModel passes to notifyPropertyChanged, is accepted. Any
        // other id returns false so the caller knows nothing was set.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.grab.list.ListOrderGrabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.grab.list.ListOrderGrabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 reruns both view-model blocks (masks 0x7 and 0x6) but not the spinner
            // listener block, which needs 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot executeBindings registers pendingOrderConfirmation under,
                // and the cast relies on that registration. Any other id returns false, so no
                // rebind follows.
                return onChangeViewModelPendingOrderConfirmation((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPendingOrderConfirmation(androidx.lifecycle.MediatorLiveData<java.lang.String> ViewModelPendingOrderConfirmation, int fieldId) {
        // Field id 0 is the catch-all change id. Marking 0x1 and returning true tells the base
        // class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means changes that arrive during this pass
        // set fresh bits and get their own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPendingOrderConfirmationGetValue = null;
        com.quarerio.pos.newpos.grab.list.adapter.AdapterListOrderGrab viewModelAdapterListOrder = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPendingOrderConfirmation = null;
        com.quarerio.pos.newpos.grab.list.ListOrderGrabViewModel viewModel = mViewModel;
        int viewModelPendingOrderConfirmationGetValueViewGONEViewVISIBLE = 0;
        com.quarerio.pos.databinding.ActivityListOrderGrabBindingImpl.OnTextChangedImpl viewModelJavaLangObjectNullViewModelOnTextChangedImpl = null;

        // Example: a LiveData change alone gives dirtyFlags 0x1. Since 0x1 & 0x7 is nonzero, this
        // block runs. Since 0x1 & 0x6 and 0x1 & 0x4 are zero, the adapter, the text watcher and
        // the spinner listener are left untouched.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pendingOrderConfirmation
                    viewModelPendingOrderConfirmation = viewModel.pendingOrderConfirmation;
                }
                // Runs even when the LiveData is null, so replacing or clearing the view model
                // moves or drops the observer held under local id 0.
                updateLiveDataRegistration(0, viewModelPendingOrderConfirmation);


                if (viewModelPendingOrderConfirmation != null) {
                    // read viewModel.pendingOrderConfirmation.getValue()
                    viewModelPendingOrderConfirmationGetValue = viewModelPendingOrderConfirmation.getValue();
                }


                // read viewModel.pendingOrderConfirmation.getValue() == null
                viewModelPendingOrderConfirmationGetValueViewGONEViewVISIBLE = ((viewModelPendingOrderConfirmationGetValue) == (null)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With no view model, both the adapter and the watcher stay null, so the list
                // loses its adapter and the search box loses its listener.
                if (viewModel != null) {
                    // read viewModel.adapterListOrder
                    viewModelAdapterListOrder = viewModel.getAdapterListOrder();

                    // Creates one listener object lazily and reuses it; each pass only points it
                    // at the current view model.
                    if(mOnTextChanged == null) {
                        mOnTextChanged = new com.quarerio.pos.databinding.ActivityListOrderGrabBindingImpl.OnTextChangedImpl();
                    }
                    // setValue returns null for a null view model, so no listener is installed
                    // that would call into null.
                    viewModelJavaLangObjectNullViewModelOnTextChangedImpl = mOnTextChanged.setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes null for the before-change, after-change and inverse callbacks, so only
            // onTextChanged is forwarded.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewModelJavaLangObjectNullViewModelOnTextChangedImpl, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.orderList.setAdapter(viewModelAdapterListOrder);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null value hides the whole row with GONE. Any non-null value makes it VISIBLE and
            // is shown as the text below.
            this.mboundView4.setVisibility(viewModelPendingOrderConfirmationGetValueViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rvPendingConfirmation, viewModelPendingOrderConfirmationGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full invalidation. The callback reads mViewModel when a selection
            // happens, so swapping view models later needs no rewiring.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.typeHistory, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)mItemSelectedCallback, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        /**
         * Holds the view model that keystrokes are forwarded to; each rebind replaces it through
         * setValue.
         */
        private com.quarerio.pos.newpos.grab.list.ListOrderGrabViewModel viewModel;
        public OnTextChangedImpl setValue(com.quarerio.pos.newpos.grab.list.ListOrderGrabViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            // Installed only through a non-null setValue result, so viewModel is set whenever this
            // runs.
            viewModel.onSearchTextChanged(s, start, before, count);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemSelected(int sourceId , android.widget.AdapterView adapterView, android.view.View selectedView, int position, long id) {
        // localize variables for thread safety
        // viewModel
        com.quarerio.pos.newpos.grab.list.ListOrderGrabViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Selections made while no view model is set are dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSelectItem(adapterView, selectedView, position, id);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pendingOrderConfirmation
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
