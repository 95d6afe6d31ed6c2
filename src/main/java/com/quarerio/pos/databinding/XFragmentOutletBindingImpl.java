/*
 * Concrete data binding for the outlet fragment layout: mapBindings fills a seven-slot array, with
 * sViewsWithIds placing appbar, toolbar, content, shimmer container and list in slots 2 to 6 and
 * the tagged root and inner LinearLayout taking slots 0 and 1. The constructor gives the
 * id-bearing views to the base class, keeps the other two itself, and schedules a first rebind.
 * mDirtyFlags, guarded by this object's lock, is the only state, and executeBindings just clears
 * it.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XFragmentOutletBindingImpl extends XFragmentOutletBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.appbar, 2);
        sViewsWithIds.put(com.quarerio.pos.R.id.toolbar, 3);
        sViewsWithIds.put(com.quarerio.pos.R.id.content, 4);
        sViewsWithIds.put(com.quarerio.pos.R.id.shimmer_view_container, 5);
        sViewsWithIds.put(com.quarerio.pos.R.id.rv_outlets, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public XFragmentOutletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 must exceed the largest slot index used, which is 6 for rv_outlets.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private XFragmentOutletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (appbar, content, list, shimmer, toolbar),
        // so the slots are read as 2, 4, 6, 5, 3; the 0 means no observable fields, matching
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // The root is kept here because the base class only has fields for id-bearing views; its
        // binding tag is cleared after mapping, like the inner LinearLayout's.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this class sets; any nonzero value makes
                // hasPendingBindings report true.
                mDirtyFlags = 0x2L;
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
        // 41 is the binding id of the viewModel variable
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.auth.outlet.OutletViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.auth.outlet.OutletViewModel ViewModel) {
        // Stores the view model without setting a dirty bit, so this call does not schedule
        // executeBindings.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
