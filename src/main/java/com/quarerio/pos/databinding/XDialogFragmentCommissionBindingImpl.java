/*
 * Connects the commission dialog layout to a CommissionViewModel. It keeps the dialog title and
 * the submit button's enabled state in step with two LiveData fields, and routes the close and
 * submit buttons to listeners taken from the view model. Setters and LiveData callbacks only raise
 * bits in mDirtyFlags and request a rebind. executeBindings later takes those bits in one locked
 * step and updates only the views whose bits are set. The constructor must run invalidateAll so
 * that the first pass fills every view.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.OnSafeClickListener;

public class XDialogFragmentCommissionBindingImpl extends XDialogFragmentCommissionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots 4 to 8 in the bindings array;
        // slots 0 to 3 hold the root and the three views bound below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.layout_dialog_commission, 4);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_header, 5);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_content, 6);
        sViewsWithIds.put(com.quarerio.pos.R.id.rv_staffs, 7);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_footer, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XDialogFragmentCommissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 9 slots, one per view index 0 to 8, and the private
        // constructor then casts each slot by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private XDialogFragmentCommissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed LiveData fields, matching local ids 0 and 1 in onFieldChange;
        // each cast must follow the slot numbers, e.g. slot 7 is rv_staffs and slot 2 is tvTitle.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on the bound views are cleared now that mapBindings has located them.
        this.btnClose.setTag(null);
        this.btnSubmit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the title, the button state
        // and the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit and is part of every mask in executeBindings, so all
                // branches run; assigning instead of OR-ing drops finer bits that it already
                // covers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that every writer of mDirtyFlags uses.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes the two variable ids this layout accepts to their setters; any other id returns
        // false, so the caller knows nothing was applied.
        if (12 == variableId) {
            setIsTab((Boolean) variable);
        }
        else if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.commission.CommissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTab(@Nullable Boolean IsTab) {
        this.mIsTab = IsTab;
    }
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.commission.CommissionViewModel ViewModel) {
        // Bit 0x8 is in masks 0x19, 0x1a and 0x18, so a new view model rereads the title, the
        // selection and both listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration calls: 0 is textTitle and 1 is
        // selectedItem.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedItem((androidx.lifecycle.MutableLiveData<com.quarerio.pos.newpos.model.ModelCommissionStaffs>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTextTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTextTitle, int fieldId) {
        // Only fieldId 0 counts as a change; it sets bit 0x1, which reaches only the title branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedItem(androidx.lifecycle.MutableLiveData<com.quarerio.pos.newpos.model.ModelCommissionStaffs> ViewModelSelectedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a flag raised during this pass is kept for the
            // next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelectedItemGetValueBoolean = false;
        OnSafeClickListener viewModelOnClickClose = null;
        OnSafeClickListener viewModelOnClickSave = null;
        java.lang.String viewModelTextTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextTitle = null;
        com.quarerio.pos.newpos.model.ModelCommissionStaffs viewModelSelectedItemGetValue = null;
        androidx.lifecycle.LiveData<com.quarerio.pos.newpos.model.ModelCommissionStaffs> viewModelSelectedItem = null;
        com.quarerio.pos.main.ui.transaction.commission.CommissionViewModel viewModel = mViewModel;

        // 0x1b is the union of the masks below (0x10, 0x8, 0x2, 0x1). Example: a title change
        // alone gives 0x1, which matches 0x19 but not 0x1a or 0x18, so only tvTitle is touched.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.textTitle
                    viewModelTextTitle = viewModel.textTitle;
                }
                // Registration also runs with null, so an old LiveData stops being observed when
                // the view model is replaced or cleared.
                updateLiveDataRegistration(0, viewModelTextTitle);

                if (viewModelTextTitle != null) {
                    // read viewModel.textTitle.getValue()
                    viewModelTextTitleGetValue = viewModelTextTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedItem
                    viewModelSelectedItem = viewModel.selectedItem;
                }
                updateLiveDataRegistration(1, viewModelSelectedItem);

                if (viewModelSelectedItem != null) {
                    // read viewModel.selectedItem.getValue()
                    viewModelSelectedItemGetValue = viewModelSelectedItem.getValue();
                }
                // submit is enabled only once a staff is selected
                viewModelSelectedItemGetValueBoolean = viewModelSelectedItemGetValue != null;
            }
            // Listeners are read only when the view model itself is new or everything is dirty,
            // since LiveData changes do not affect them.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.onClickClose()
                viewModelOnClickClose = viewModel.onClickClose();
                // read viewModel.onClickSave()
                viewModelOnClickSave = viewModel.onClickSave();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Both listeners reach here as null when viewModel is null.
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnClose, viewModelOnClickClose);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSubmit, viewModelOnClickSave);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null view model, a null selectedItem LiveData or a null value all leave submit
            // disabled.
            this.btnSubmit.setEnabled(viewModelSelectedItemGetValueBoolean);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTextTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.textTitle
        flag 1 (0x2L): viewModel.selectedItem
        flag 2 (0x4L): isTab
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
