/*
 * Maps the split-payment dialog's inflated views into thirteen slots and passes twelve of them to
 * the base class, keeping the LinearLayout in slot 1 privately. No expressions or listeners are
 * bound. setViewModel only stores the reference without touching mDirtyFlags, and executeBindings
 * just clears the flags. invalidateAll is therefore the only method here that raises a flag, so
 * hasPendingBindings stays true from construction until the first binding pass.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XDialogSplitFragmentBindingImpl extends XDialogSplitFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 12 are found by id. Slot 0 (the root ConstraintLayout) and slot 1 are located
        // through binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.fl_split_payment_main, 4);
        sViewsWithIds.put(R.id.fl_split_payment, 5);
        sViewsWithIds.put(R.id.tier_split_payment, 6);
        sViewsWithIds.put(R.id.btn_split_payment, 7);
        sViewsWithIds.put(R.id.fl_split_bill, 8);
        sViewsWithIds.put(R.id.tier_split_bill, 9);
        sViewsWithIds.put(R.id.layout_split_bill, 10);
        sViewsWithIds.put(R.id.btn_split_bill, 11);
        sViewsWithIds.put(R.id.btn_select, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public XDialogSplitFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the highest index used is 12, plus one for index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private XDialogSplitFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order: btnSelect 12, btnSplitBill 11,
        // btnSplitPayment 7, close 2, content 0, flSplitBill 8, flSplitPayment 5,
        // flSplitPaymentMain 4, layoutSplitBill 10, tierSplitBill 9, tierSplitPayment 6, title 3.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            );
        this.content.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and requests a first pass, which only
        // clears them.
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
        // Only the id 41 is accepted; other ids return false. An object that is not a
        // PaymentViewModel throws ClassCastException at the cast.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel ViewModel) {
        // Only the field is assigned. No flag, property notification or rebind follows, and
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so the pass only resets the flags, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
