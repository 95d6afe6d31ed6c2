/*
 * Wires x_fragment_create_rekap_kas to a binding that exposes ctvSave, ctvTotal, ctvTotalTips,
 * llFormContainer and llTotalTips. The constructor maps the view tree into a six-slot array, gives
 * slots 1 to 5 to the superclass, keeps slot 0 as the root ConstraintLayout, and invalidates.
 * setViewModel and invalidateAll mark work in mDirtyFlags and request a rebind. hasPendingBindings
 * and executeBindings read that field under the same monitor.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout/x_fragment_create_rekap_kas. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public class XFragmentCreateRekapKasBindingImpl extends XFragmentCreateRekapKasBinding {

    /**
     * Null because no included layouts need mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 5 in the same order the constructor passes them. Reordering either
        // side would hand the superclass the wrong view.
        sViewsWithIds.put(R.id.ctvSave, 1);
        sViewsWithIds.put(R.id.ctvTotal, 2);
        sViewsWithIds.put(R.id.ctvTotalTips, 3);
        sViewsWithIds.put(R.id.llFormContainer, 4);
        sViewsWithIds.put(R.id.llTotalTips, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XFragmentCreateRekapKasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root in slot 0 plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XFragmentCreateRekapKasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, followed by three CustomTextViews and two LinearLayouts. A
        // type mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag attaches this binding to root for later
        // lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Lowers the all-ones initial flags to 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than 41 leaves the binding unchanged and returns false.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.cash_management.CashManagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.cash_management.CashManagementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps any 0x2 bit that invalidateAll has already set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this always reports that nothing changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the value and zeroing it in one locked block keeps a concurrent setter's bit
            // from being lost between the read and the reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
