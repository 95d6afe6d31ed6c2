/*
 * Binds x_fragment_split_bill, whose root is a SlidingUpPanelLayout holding the bill detail and
 * item list views. Unlike layouts with a separate root field, slot 0 of the mapped array is passed
 * to the superclass as slidingLayout, and only the two child ids need entries in sViewsWithIds.
 * After construction, setViewModel and invalidateAll mark pending work in mDirtyFlags and request
 * a rebind. hasPendingBindings and executeBindings read that field under the same lock.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout/x_fragment_split_bill. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public class XFragmentSplitBillBindingImpl extends XFragmentSplitBillBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.orderBillDetailView, 1);
        // Only the two child views need ids here; the root reaches slot 0 without an entry.
        sViewsWithIds.put(R.id.orderItemListView, 2);
    }
    // views

    public XFragmentSplitBillBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root in slot 0 plus the two mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private XFragmentSplitBillBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to SlidingUpPanelLayout and stored as slidingLayout, so no separate root
        // field is kept.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.view.OrderBillDetailView) bindings[1]
            , (com.quarerio.pos.newpos.view.OrderItemListView) bindings[2]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[0]
            );
        // Clears the root's tag through slidingLayout, then setRootTag records this binding on
        // root.
        this.slidingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial flags with 0x2 before the first rebind is
                // requested.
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
        // Only id 41 is accepted, cast to SplitBillViewModel. Any other id returns false.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.split.bill.SplitBillViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.split.bill.SplitBillViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing in 0x1 keeps a pending 0x2 bit from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields exist, so this always returns false and never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
