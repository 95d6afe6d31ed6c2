/*
 * Binds a split-payment list layout the same way as XContentListSplitPaymentBindingImpl, using a
 * three-slot bindings array. The root LinearLayout sits at slot 0, the text view at slot 1 and the
 * RecyclerView at slot 2. The two child views are handed to the shared
 * XContentListSplitPaymentBinding parent, and the root is kept here. With no variables to track,
 * the dirty flags only record a pending initial rebind until a binding pass clears them.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XContentListSplitPaymentBindingSw600dpImpl extends XContentListSplitPaymentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txv_split_pembayaran, 1);
        sViewsWithIds.put(R.id.list_split_payment, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public XContentListSplitPaymentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the three-slot array using the ids registered in sViewsWithIds, and
        // the private constructor reads the slots by those same indices.
        this(bindingComponent, root,     mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private XContentListSplitPaymentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
               , (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind; hasPendingBindings then reports true until
        // executeBindings zeroes the flags.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is pushed to the views, so a binding pass only clears the flag that
            // invalidateAll raised, under the same lock.
            mDirtyFlags = 0;
        }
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
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
