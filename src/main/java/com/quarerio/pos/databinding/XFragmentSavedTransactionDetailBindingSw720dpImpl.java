/*
 * Binds the same 53 views of a saved-transaction detail layout into the same base fields as the
 * 600dp class, but this layout's id table orders them differently. The scroll container, header
 * and detail rows take the low indexes, and the footer rows start at 24. The public constructor
 * collects the views into a 54-slot array through mapBindings, and the private constructor casts
 * each slot into the base field order, with null for the fields this layout lacks. The rebind
 * cycle is a single dirty bit that invalidateAll sets and executeBindings clears, with nothing
 * bound in between.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Concrete binding whose base fields match the 600dp variant one for one; only the source indexes
 * differ.
 */
public class XFragmentSavedTransactionDetailBindingSw720dpImpl extends XFragmentSavedTransactionDetailBinding  {

    /**
     * Null means there are no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to a bindings index, with 0 reserved for the root RelativeLayout. The 53
     * entries fill indexes 1 to 53, matching the size 54 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Here nsvContent is slot 1, whereas the 600dp table puts it at 30. Indexes must therefore
        // never be copied between the two classes.
        sViewsWithIds.put(R.id.nsvContent, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.installment_detail, 3);
        sViewsWithIds.put(R.id.installment_remaining, 4);
        sViewsWithIds.put(R.id.detail, 5);
        sViewsWithIds.put(R.id.tvVoided, 6);
        sViewsWithIds.put(R.id.tvCashierName, 7);
        sViewsWithIds.put(R.id.tvReceiptCode, 8);
        sViewsWithIds.put(R.id.llPaymentType, 9);
        sViewsWithIds.put(R.id.tvPaymentType, 10);
        sViewsWithIds.put(R.id.llCustomerName, 11);
        sViewsWithIds.put(R.id.tvCustomerName, 12);
        sViewsWithIds.put(R.id.llTableNumber, 13);
        sViewsWithIds.put(R.id.tvTableNumber, 14);
        sViewsWithIds.put(R.id.llGrabOrder, 15);
        sViewsWithIds.put(R.id.tvGrabOrder, 16);
        sViewsWithIds.put(R.id.llStatus, 17);
        sViewsWithIds.put(R.id.tvStatus, 18);
        sViewsWithIds.put(R.id.rvItemList, 19);
        sViewsWithIds.put(R.id.ll_notes, 20);
        sViewsWithIds.put(R.id.tv_note, 21);
        sViewsWithIds.put(R.id.btnCekStatus, 22);
        sViewsWithIds.put(R.id.view2, 23);
        // The footer block starts at 24 in this table; tvNoTransaction stays last at 53, the same
        // index as in the 600dp table.
        sViewsWithIds.put(R.id.footer, 24);
        sViewsWithIds.put(R.id.ll_sales_type, 25);
        sViewsWithIds.put(R.id.tv_sales_type, 26);
        sViewsWithIds.put(R.id.rlSubtotal, 27);
        sViewsWithIds.put(R.id.tvSubtotal, 28);
        sViewsWithIds.put(R.id.rlDiskon, 29);
        sViewsWithIds.put(R.id.label_discount, 30);
        sViewsWithIds.put(R.id.tvDiskon, 31);
        sViewsWithIds.put(R.id.rl_service, 32);
        sViewsWithIds.put(R.id.tv_service_name, 33);
        sViewsWithIds.put(R.id.tv_service, 34);
        sViewsWithIds.put(R.id.rlPajak, 35);
        sViewsWithIds.put(R.id.tvTaxName, 36);
        sViewsWithIds.put(R.id.tvTax, 37);
        sViewsWithIds.put(R.id.rlAdminFee, 38);
        sViewsWithIds.put(R.id.tvAdminFeeName, 39);
        sViewsWithIds.put(R.id.tvAdminFee, 40);
        sViewsWithIds.put(R.id.view_redeem_point, 41);
        sViewsWithIds.put(R.id.tv_redeem_point, 42);
        sViewsWithIds.put(R.id.tv_redeemed_point, 43);
        sViewsWithIds.put(R.id.rlRoundAmount, 44);
        sViewsWithIds.put(R.id.tvRoundAmount, 45);
        sViewsWithIds.put(R.id.tvTotalPrice, 46);
        sViewsWithIds.put(R.id.rlPajakTerbayar, 47);
        sViewsWithIds.put(R.id.tvPajakTerbayar, 48);
        sViewsWithIds.put(R.id.llPrint, 49);
        sViewsWithIds.put(R.id.tvButtonPrint, 50);
        sViewsWithIds.put(R.id.llVoid, 51);
        sViewsWithIds.put(R.id.tvButtonVoid, 52);
        sViewsWithIds.put(R.id.tvNoTransaction, 53);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings fills an Object[54] from the tree under root. For example, R.id.footer lands in
     * slot 24 and is later cast to LinearLayout as the base's third view field.
     */
    public XFragmentSavedTransactionDetailBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private XFragmentSavedTransactionDetailBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the base constructor's field order. Each cast must match the real
        // view class in this layout, or a ClassCastException is thrown. The null positions leave
        // those base fields unset for this layout, so code using them must check for null.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , null
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , null
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[25]
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , null
            , (android.widget.LinearLayout) bindings[51]
            , null
            , null
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , null
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.Button) bindings[50]
            , (android.widget.Button) bindings[52]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[53]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[21]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[26]
            , null
            , null
            , null
            , null
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , null
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[23]
            , (android.widget.LinearLayout) bindings[41]
            );
        // Slot 0 is the root RelativeLayout. Its mapping tag is cleared, and setRootTag attaches
        // this binding to the root so it can be retrieved from the view.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind right after the views are wired.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then requests a rebind that will end in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same monitor that invalidateAll and executeBindings use to
        // write it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist for this layout. The empty switch leaves variableSet as true, so every id
     * is reported as set while nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        }
        return variableSet;
    }

    /**
     * No observed fields were registered, since the local field count is 0, so no change ever
     * requests a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * There is nothing to bind; clearing the flag is the whole pass, and hasPendingBindings then
     * returns false.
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
