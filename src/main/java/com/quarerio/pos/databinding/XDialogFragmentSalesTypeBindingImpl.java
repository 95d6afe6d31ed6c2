/*
 * Binds the sales-type dialog layout to a SalesTypeViewModel. The submit button is enabled only
 * while the view model's selectedItem LiveData holds a non-null value, and the close and submit
 * buttons get the view model's click listeners. setViewModel and the selectedItem observer mark
 * bits in mDirtyFlags and request a rebind. executeBindings then reads the view model and updates
 * only the views those bits cover. setIsTab stores its value without marking anything, so isTab
 * changes no view here.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.util.OnSafeClickListener;

public class XDialogFragmentSalesTypeBindingImpl extends XDialogFragmentSalesTypeBinding {

    /**
     * The listed ids go to slots 3 to 8 of the nine-slot array. Slots 0 to 2 (the root and the two
     * buttons) are found by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.layout_dialog_sales_type, 3);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_header, 4);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_title, 5);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_content, 6);
        sViewsWithIds.put(com.quarerio.pos.R.id.rv_sales_types, 7);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_footer, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XDialogFragmentSalesTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private XDialogFragmentSalesTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves the single observation slot, slot 0, used for selectedItem.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding markers on the tagged views once they are captured. setRootTag then
        // ties the root view to this binding.
        this.btnClose.setTag(null);
        this.btnSubmit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x8, so the next executeBindings treats every view as dirty, because
     * both masks 0xc and 0xd include that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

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
     * Accepts id 12 for isTab and id 41 for the view model. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setIsTab((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.salestype.SalesTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 falls in both 0xc and 0xd, so a new view model has its listeners and selectedItem
     * re-read, and the LiveData observation moves to its instance.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.salestype.SalesTypeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setIsTab(@Nullable java.lang.Boolean IsTab) {
        this.mIsTab = IsTab;
    }

    /**
     * Slot 0 is the only observed LiveData. A value change (fieldId 0) sets bit 0x1, and returning
     * true asks the base class for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedItem((androidx.lifecycle.MutableLiveData<com.quarerio.pos.newpos.data.model.SalesType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedItem(androidx.lifecycle.MutableLiveData<com.quarerio.pos.newpos.data.model.SalesType> ViewModelSelectedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, so a selection made during the pass sets a
     * fresh bit for the next one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.quarerio.pos.newpos.data.model.SalesType> viewModelSelectedItem = null;
        com.quarerio.pos.main.ui.transaction.salestype.SalesTypeViewModel viewModel = mViewModel;
        OnSafeClickListener viewModelOnClickClose = null;
        boolean viewModelSelectedItemGetValueNull = false;
        OnSafeClickListener viewModelOnClickSave = null;
        com.quarerio.pos.newpos.data.model.SalesType viewModelSelectedItemGetValue = null;

        // Mask 0xd covers the selectedItem, view-model and full-refresh bits. The nested 0xc check
        // works only inside it because 0xc is a subset of 0xd.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectedItem
                    viewModelSelectedItem = viewModel.selectedItem;
                }
                // Registering each pass keeps slot 0 on the current view model's LiveData. A null
                // view model or LiveData passes null and drops the old observation.
                updateLiveDataRegistration(0, viewModelSelectedItem);


                // For example, when the user picks an item, only bit 0x1 is dirty, so just this
                // value and the enabled state are recomputed and the listeners are not re-read.
                // With no selection or no view model, the value stays null and the button ends up
                // disabled.
                if (viewModelSelectedItem != null) {
                    // read viewModel.selectedItem.getValue()
                    viewModelSelectedItemGetValue = viewModelSelectedItem.getValue();
                }


                // read viewModel.selectedItem.getValue() != null
                viewModelSelectedItemGetValueNull = (viewModelSelectedItemGetValue) != (null);

            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onClickClose()
                        viewModelOnClickClose = viewModel.onClickClose();
                        // read viewModel.onClickSave()
                        viewModelOnClickSave = viewModel.onClickSave();
                    }
            }
        }
        // Listeners are re-applied only on a view-model swap or a full refresh. With a null view
        // model, both buttons receive null through setSingleOnClick.
        if ((dirtyFlags & 0xcL) != 0) {

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnClose, viewModelOnClickClose);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSubmit, viewModelOnClickSave);
        }
        // Submit is enabled exactly when selectedItem.getValue() returned a non-null SalesType.
        if ((dirtyFlags & 0xdL) != 0) {

            this.btnSubmit.setEnabled(viewModelSelectedItemGetValueNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedItem
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
