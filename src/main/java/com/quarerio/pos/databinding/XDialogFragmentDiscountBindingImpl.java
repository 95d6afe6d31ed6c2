/*
 * Concrete discount-dialog binding. mapBindings fills a two-slot array, with slot 0 the root
 * ConstraintLayout and slot 1 the view with id R.id.view, which goes to the base type. No LiveData
 * is observed, so the local field count is 0 and onFieldChange always returns false. setViewModel
 * and setIsTab only store their values, and executeBindings only clears the dirty flags without
 * touching any view.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class XDialogFragmentDiscountBindingImpl extends XDialogFragmentDiscountBinding {

    /**
     * Only R.id.view is found by id, in slot 1. Slot 0 is the root, taken from its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.view, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XDialogFragmentDiscountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private XDialogFragmentDiscountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarerio.pos.main.ui.transaction.home.AddDiscountDialogView) bindings[1]
            );
        // The root's tag is cleared once it is captured. setRootTag then marks the root as owned
        // by this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x4 and requests a rebind, which here only leads to executeBindings resetting the
     * flags to zero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from the constructor's invalidateAll until the first executeBindings runs.
     */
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
     * Accepts id 41 for the view model and id 12 for isTab. Any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.discount.DiscountViewModel) variable);
        }
        else if (12 == variableId) {
            setIsTab((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only. No dirty bit, property notification or rebind request follows, so
     * the layout's views are not updated from it.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.discount.DiscountViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setIsTab(@Nullable java.lang.Boolean IsTab) {
        this.mIsTab = IsTab;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags under the lock is all this pass does, which makes hasPendingBindings
     * false afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
