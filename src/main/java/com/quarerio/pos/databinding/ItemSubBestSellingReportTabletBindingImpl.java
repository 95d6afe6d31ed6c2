/*
 * Concrete binding for the tablet best-selling item. mapBindings fills a ten-slot array with the
 * root and nine id-bearing views, and the private constructor casts each slot into the superclass
 * fields. After that the binding tracks only a dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it without writing to any view, and hasPendingBindings reports
 * whether it is set. All three lock on this.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSubBestSellingReportTabletBindingImpl extends ItemSubBestSellingReportTabletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root. Nine ids plus the root give the
        // size 10 used in mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.clSalesContent, 1);
        sViewsWithIds.put(com.quarerio.pos.R.id.clName, 2);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvProductName, 3);
        sViewsWithIds.put(com.quarerio.pos.R.id.guideline1, 4);
        sViewsWithIds.put(com.quarerio.pos.R.id.clProduct, 5);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTotalProduct, 6);
        sViewsWithIds.put(com.quarerio.pos.R.id.guideline2, 7);
        sViewsWithIds.put(com.quarerio.pos.R.id.clAmount, 8);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTotalAmount, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSubBestSellingReportTabletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemSubBestSellingReportTabletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in superclass field order, so slots are read out of sequence: clAmount
        // takes slot 8, guideline1 slot 4 and guideline2 slot 7, matching the map above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is ignored and true is returned for every variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
