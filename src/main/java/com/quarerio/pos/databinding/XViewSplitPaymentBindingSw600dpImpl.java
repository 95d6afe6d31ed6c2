/*
 * Binding for the sw600dp variant of x_view_split_payment. It uses the same six slots: 0 and 1 for
 * the outer and inner LinearLayout, 2 for the included list binding, and 3 to 5 for the text views
 * found by id. It has no variables. Its work is forwarding invalidation, lifecycle owner and
 * pending checks to the included binding. mDirtyFlags uses 0x1 for a change reported by the
 * included binding and 0x2 for a full refresh, and both are cleared before the child runs.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XViewSplitPaymentBindingSw600dpImpl extends XViewSplitPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include sits in slot 1, the inner LinearLayout, and its binding fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"x_content_list_split_payment"},
            new int[] {2},
            new int[] {R.layout.x_content_list_split_payment});
        // tv_total goes to slot 4 and tv_add_payment_method to slot 5, so the constructor reads
        // them in the order 3, 5, 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_payment, 3);
        sViewsWithIds.put(R.id.tv_total, 4);
        sViewsWithIds.put(R.id.tv_add_payment_method, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public XViewSplitPaymentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-element array by walking the root view against the tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XViewSplitPaymentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the included binding only, which is localFieldId 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.quarerio.pos.databinding.XContentListSplitPaymentBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is cleared after the view is captured in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Ties the included binding's execution to this binding's pass.
        setContainedBinding(this.xContentListSplitPayment);
        // Records this binding on the root view for later lookups by view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, then invalidates the child too, so both
                // rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        xContentListSplitPayment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports work if this binding has dirty bits or the included binding reports its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (xContentListSplitPayment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every call returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on keeps observers in the included binding on the same lifecycle as
        // this one.
        xContentListSplitPayment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only localFieldId 0 exists; any other id returns false.
                return onChangeXContentListSplitPayment((com.quarerio.pos.databinding.XContentListSplitPaymentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeXContentListSplitPayment(com.quarerio.pos.databinding.XContentListSplitPaymentBinding XContentListSplitPayment, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true, which asks for a rebind; other field ids change
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing before the child runs lets a change made during the run schedule another
            // pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(xContentListSplitPayment);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): xContentListSplitPayment
    flag mapping end*/
}
