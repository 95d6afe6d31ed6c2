/*
 * Binds the customer-detail layout to its view references and a CustomerDetailViewModel slot, but
 * writes no data into the views. The public constructor finds the twelve id-bearing views and the
 * root through mapBindings and hands them to the parent constructor. It then marks the binding
 * dirty. executeBindings later only clears that flag, and setViewModel only stores the reference.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XFragmentTransactionCustomerDetailBindingImpl extends XFragmentTransactionCustomerDetailBinding  {

    @Nullable
    private static final  ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final  SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the view's slot in the array that mapBindings returns. Slot 0 holds the
        // root, so the highest slot, 12, is why the array size passed below is 13.
        sViewsWithIds = new  SparseIntArray();
        sViewsWithIds.put(  R.id.content, 1);
        sViewsWithIds.put(  R.id.tvInitial, 2);
        sViewsWithIds.put(  R.id.customer_point, 3);
        sViewsWithIds.put(  R.id.tvCustomerName, 4);
        sViewsWithIds.put(  R.id.tvPhone, 5);
        sViewsWithIds.put(  R.id.tvEmail, 6);
        sViewsWithIds.put(  R.id.tvMemberID, 7);
        sViewsWithIds.put(  R.id.tvGender, 8);
        sViewsWithIds.put(  R.id.tvBirthDate, 9);
        sViewsWithIds.put(  R.id.tvAddress, 10);
        sViewsWithIds.put(  R.id.tvNotes, 11);
        sViewsWithIds.put(  R.id.tvChooseCustomer, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public XFragmentTransactionCustomerDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private XFragmentTransactionCustomerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched. The casts follow the parent's
        // parameter order, not slot order: the first view comes from slot 1 and the second from
        // slot 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag stores this binding on the root
        // view, so it can be looked up from that view afterwards.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // clears it.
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
        // Only this variable id is accepted, and the cast throws ClassCastException for an object
        // of another type. Any other id returns false and changes nothing.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.customer.CustomerDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.customer.CustomerDetailViewModel ViewModel) {
        // Stores the reference only: nothing is marked dirty and no view is updated.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no binding expressions, so finishing a rebind only resets the flags.
            mDirtyFlags = 0;
        }
    }
}
