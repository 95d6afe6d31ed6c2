/*
 * Binds the split-payment list layout by collecting three views into a three-slot bindings array:
 * the root LinearLayout at slot 0, the text view at slot 1 and the RecyclerView at slot 2. It
 * passes the two child views to the parent binding and keeps the root for itself. The binding has
 * no variables, so its dirty-flag cycle only records that an initial rebind was requested and
 * later clears that record.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XContentListSplitPaymentBindingImpl extends XContentListSplitPaymentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 registered here are the indices the private constructor reads from the
        // bindings array; slot 0 holds the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txv_split_pembayaran, 1);
        sViewsWithIds.put(R.id.list_split_payment, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public XContentListSplitPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array for the root plus the two id-mapped children.
        this(bindingComponent, root,     mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private XContentListSplitPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
               , (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests a rebind, so hasPendingBindings returns true until
        // executeBindings zeroes the flags.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no values to push to the views, so a binding pass only clears the pending
            // flag under the same lock that invalidateAll uses.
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
