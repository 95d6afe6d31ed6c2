/*
 * Concrete binding for the sw600dp split/merge layout, mapping the same nine ids to the same slots
 * as the default layout. It passes those views to the base constructor and tracks one dirty-flag
 * word. invalidateAll, called at the end of construction, sets that word to 0x2, and
 * executeBindings clears it without writing any view. setViewModel only stores the model.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XFragmentTransactionTableSplitMergeBindingSw600dpImpl extends XFragmentTransactionTableSplitMergeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root and these ids fill slots 1 to 9, which gives the count of 10
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.content, 1);
        sViewsWithIds.put(com.quarerio.pos.R.id.title_table_origin, 2);
        sViewsWithIds.put(com.quarerio.pos.R.id.move_all_table_origin, 3);
        sViewsWithIds.put(com.quarerio.pos.R.id.list_item_origin, 4);
        sViewsWithIds.put(com.quarerio.pos.R.id.title_table_destination, 5);
        sViewsWithIds.put(com.quarerio.pos.R.id.move_all_table_destination, 6);
        sViewsWithIds.put(com.quarerio.pos.R.id.list_item_table_destination, 7);
        sViewsWithIds.put(com.quarerio.pos.R.id.cancel, 8);
        sViewsWithIds.put(com.quarerio.pos.R.id.save, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XFragmentTransactionTableSplitMergeBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private XFragmentTransactionTableSplitMergeBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here must match the base constructor's parameters: cancel (slot 8), content
        // (slot 1), the two lists (slots 4 and 7) and the two move-all buttons (slots 6 and 3).
        // Then come null for progressBar, save (slot 9), null for tableInfo and the two titles
        // (slots 5 and 2).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[3]
            , null
            , (android.widget.Button) bindings[9]
            , null
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag mapBindings used to find the root. setRootTag then attaches this binding
        // to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after every final field is set, since it schedules a pass on this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, dropping the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction or invalidateAll until executeBindings clears
            // the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 41. A non-TableSplitMergeViewModel value for that id throws
        // ClassCastException.
        boolean variableSet = true;
        // 41 is the generated id of the viewModel variable
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.table.TableSplitMergeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.table.TableSplitMergeViewModel ViewModel) {
        // Sets no dirty bit and requests no rebind. The model is only available through
        // getViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The only work a pass does is zeroing the flags, under the same lock as
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is observed, so every id, 0 included, returns false and never triggers a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
