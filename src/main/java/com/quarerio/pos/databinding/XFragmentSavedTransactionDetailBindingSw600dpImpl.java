/*
 * Wires the views of a saved-transaction detail layout into typed fields. The layout has no data
 * expressions. A static table maps 53 view ids to slots 1 to 53 of a bindings array, and the
 * public constructor has mapBindings fill that array from the inflated tree. The private
 * constructor then casts each slot into the field order the abstract base expects, passing null
 * for fields this layout lacks. After that, one dirty flag drives the rebind cycle: invalidateAll
 * sets it, hasPendingBindings reports it and executeBindings only clears it, because there are no
 * variables or observed fields to evaluate.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Concrete binding for one layout variant; it fills the same base fields as
 * XFragmentSavedTransactionDetailBindingSw720dpImpl, but from different array indexes.
 */
public class XFragmentSavedTransactionDetailBindingSw600dpImpl extends XFragmentSavedTransactionDetailBinding  {

    /**
     * Null tells mapBindings that the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its index in the bindings array. Index 0 is kept for the root
     * RelativeLayout, so ids start at 1, and the 53 entries plus the root give the 54 slots
     * requested in the public constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These indexes are local to this class because the private constructor reads them back.
        // Reordering or adding an entry here means updating both the array size of 54 and every
        // bindings[n] below.
        sViewsWithIds.put(R.id.footer, 1);
        sViewsWithIds.put(R.id.ll_sales_type, 2);
        sViewsWithIds.put(R.id.tv_sales_type, 3);
        sViewsWithIds.put(R.id.rlSubtotal, 4);
        sViewsWithIds.put(R.id.tvSubtotal, 5);
        sViewsWithIds.put(R.id.rlDiskon, 6);
        sViewsWithIds.put(R.id.label_discount, 7);
        sViewsWithIds.put(R.id.tvDiskon, 8);
        sViewsWithIds.put(R.id.rl_service, 9);
        sViewsWithIds.put(R.id.tv_service_name, 10);
        sViewsWithIds.put(R.id.tv_service, 11);
        sViewsWithIds.put(R.id.rlPajak, 12);
        sViewsWithIds.put(R.id.tvTaxName, 13);
        sViewsWithIds.put(R.id.tvTax, 14);
        sViewsWithIds.put(R.id.rlAdminFee, 15);
        sViewsWithIds.put(R.id.tvAdminFeeName, 16);
        sViewsWithIds.put(R.id.tvAdminFee, 17);
        sViewsWithIds.put(R.id.view_redeem_point, 18);
        sViewsWithIds.put(R.id.tv_redeem_point, 19);
        sViewsWithIds.put(R.id.tv_redeemed_point, 20);
        sViewsWithIds.put(R.id.rlRoundAmount, 21);
        sViewsWithIds.put(R.id.tvRoundAmount, 22);
        sViewsWithIds.put(R.id.tvTotalPrice, 23);
        sViewsWithIds.put(R.id.rlPajakTerbayar, 24);
        sViewsWithIds.put(R.id.tvPajakTerbayar, 25);
        sViewsWithIds.put(R.id.llPrint, 26);
        sViewsWithIds.put(R.id.tvButtonPrint, 27);
        sViewsWithIds.put(R.id.llVoid, 28);
        sViewsWithIds.put(R.id.tvButtonVoid, 29);
        sViewsWithIds.put(R.id.nsvContent, 30);
        sViewsWithIds.put(R.id.header, 31);
        sViewsWithIds.put(R.id.installment_detail, 32);
        sViewsWithIds.put(R.id.installment_remaining, 33);
        sViewsWithIds.put(R.id.detail, 34);
        sViewsWithIds.put(R.id.tvVoided, 35);
        sViewsWithIds.put(R.id.tvCashierName, 36);
        sViewsWithIds.put(R.id.tvReceiptCode, 37);
        sViewsWithIds.put(R.id.llPaymentType, 38);
        sViewsWithIds.put(R.id.tvPaymentType, 39);
        sViewsWithIds.put(R.id.llCustomerName, 40);
        sViewsWithIds.put(R.id.tvCustomerName, 41);
        sViewsWithIds.put(R.id.llTableNumber, 42);
        sViewsWithIds.put(R.id.tvTableNumber, 43);
        sViewsWithIds.put(R.id.llGrabOrder, 44);
        sViewsWithIds.put(R.id.tvGrabOrder, 45);
        sViewsWithIds.put(R.id.llStatus, 46);
        sViewsWithIds.put(R.id.tvStatus, 47);
        sViewsWithIds.put(R.id.rvItemList, 48);
        sViewsWithIds.put(R.id.ll_notes, 49);
        sViewsWithIds.put(R.id.tv_note, 50);
        sViewsWithIds.put(R.id.btnCekStatus, 51);
        sViewsWithIds.put(R.id.view2, 52);
        sViewsWithIds.put(R.id.tvNoTransaction, 53);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and returns an Object[54] with each view placed
     * at its mapped index. For example, the view with R.id.btnCekStatus lands in slot 51 and the
     * root in slot 0.
     */
    public XFragmentSavedTransactionDetailBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private XFragmentSavedTransactionDetailBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, not the index order, and the 0 is
        // the count of observed local fields. Each cast must match the view's real class in this
        // layout, or construction throws ClassCastException. Each null leaves a base field empty
        // for this variant, so callers must null-check those fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[51]
            , (android.widget.Button) bindings[34]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , null
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[44]
            , null
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[2]
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[42]
            , null
            , (android.widget.LinearLayout) bindings[28]
            , null
            , null
            , (androidx.core.widget.NestedScrollView) bindings[30]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[48]
            , null
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[29]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[45]
            , (android.view.View) bindings[53]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[50]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , null
            , null
            , null
            , null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , null
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[35]
            , (android.view.View) bindings[52]
            , (android.widget.LinearLayout) bindings[18]
            );
        // Slot 0 is the layout root. Its tag is cleared once mapping is done, and setRootTag
        // stores this binding on the root view so it can be looked up again from that view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once so a first rebind pass is scheduled, even though that
        // pass has nothing to set.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the sole flag this class uses, then asks the base to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        // The lock on this guards mDirtyFlags, which hasPendingBindings and executeBindings also
        // read or write under the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from invalidateAll until executeBindings resets the flag to 0, and false after
     * that.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so the switch has no cases and the method returns true for
     * any variableId without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        }
        return variableSet;
    }

    /**
     * Zero observed local fields were passed to the base, so there are no field ids to match.
     * Every change report returns false and triggers no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * No binding expressions exist, so running the bindings only resets the dirty flag to 0, which
     * makes hasPendingBindings return false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
