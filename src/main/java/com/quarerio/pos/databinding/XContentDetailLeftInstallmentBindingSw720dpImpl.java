/*
 * Connects the sw720dp left installment detail layout to its RecyclerView and ConstraintLayout
 * root, and keeps the viewModel. mapBindings supplies the views in the constructor, after which
 * invalidateAll marks the first pass pending. setVariable hands ID 41 to setViewModel, which sets
 * bit 0x1, fires notifyPropertyChanged(41) and asks for a rebind. executeBindings reads no
 * viewModel data and updates no view; it only moves the flag word to a local and zeroes it.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout-sw720dp/x_content_detail_left_installment. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public class XContentDetailLeftInstallmentBindingSw720dpImpl extends XContentDetailLeftInstallmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // list_history takes slot 1, and slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.list_history, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XContentDetailLeftInstallmentBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are enough: the root and listHistory.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private XContentDetailLeftInstallmentBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, and 0x1 is left for setViewModel.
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
        // 41 matches the ID that setViewModel notifies, so it identifies the viewModel. Any other
        // ID yields false, and a mistyped value throws at the cast.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR preserves an invalidate bit not yet consumed.
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of property 41 before the rebind is scheduled.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered here, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping under the lock means bits raised mid-pass carry over to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
