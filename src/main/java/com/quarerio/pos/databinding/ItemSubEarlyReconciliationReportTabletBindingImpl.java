/*
 * Concrete binding for the tablet early-reconciliation item. The public constructor maps the root
 * and three id-bearing views into a four-slot array. The private one passes slots 1 to 3 to the
 * superclass and keeps slot 0 as the root. No data is bound: the binding keeps only a dirty flag
 * that invalidateAll sets, executeBindings clears and hasPendingBindings reads, each under a lock
 * on this.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSubEarlyReconciliationReportTabletBindingImpl extends ItemSubEarlyReconciliationReportTabletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 3 in declaration order, which here matches the superclass argument
        // order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.clSalesContent, 1);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvProductName, 2);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTotalAmount, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSubEarlyReconciliationReportTabletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSubEarlyReconciliationReportTabletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no change is
        // ever handled.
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
