/*
 * Renders the same title and description row as the default binding, here for the layout picked on
 * screens whose smallest width is at least 600dp. Its constructor resolves the root, description
 * and title into a three-slot array, gives the text views to the parent and invalidates all so a
 * first pass is queued. Bit 0x1 comes from setInfo or setVariable with id 8, bit 0x2 from
 * invalidateAll. The pass swaps the flags to zero under the lock and writes both texts if either
 * bit was set.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout-sw600dp/item_manage_product_detail_info. A pass writes the info row texts.
 */
public class ItemManageProductDetailInfoBindingSw600dpImpl extends ItemManageProductDetailInfoBinding {

    /**
     * Null since this layout variant includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is kept for the root; description and title go to indexes 1 and 2, matching the
        // casts below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvDescription, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Builds a 3-entry array from root: the root at 0, then each listed id at its mapped index.
     */
    public ItemManageProductDetailInfoBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemManageProductDetailInfoBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed local fields, so onFieldChange never receives a change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared, then setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this call the texts would show the layout's defaults until the first setInfo.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs; dropping a pending 0x1 is harmless since the pass
                // checks both bits together.
                mDirtyFlags = 0x2L;
        }
        // Only schedules the pass, so changes made in quick succession are applied together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means at least one change has not been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only variable; other ids leave the binding untouched and return false.
        if (8 == variableId) {
            // A value of the wrong type with id 8 fails with ClassCastException.
            setInfo((com.quarerio.pos.newpos.manageproduct.detail.ManageProductDetailInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.quarerio.pos.newpos.manageproduct.detail.ManageProductDetailInfo Info) {
        // Stored outside the lock; the lock guards only the flags.
        this.mInfo = Info;
        synchronized(this) {
            // OR keeps a pending 0x2 set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Nothing is observed here, so the answer is always false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setInfo during the pass is not lost but
        // starts a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of the field keeps title and description from the same object.
        com.quarerio.pos.newpos.manageproduct.detail.ManageProductDetailInfo info = mInfo;
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so both texts are
        // written; flags of 0 write nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null info both views get null text and appear empty.
            this.tvTitle.setText(info != null ? info.getTitle() : null);
            this.tvDescription.setText(info != null ? info.getDescription() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
