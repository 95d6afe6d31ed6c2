/*
 * Locates the sixty-five views with ids in the saved-transaction detail layout and hands them to
 * the abstract binding's constructor. A static table gives each view id a slot from 1 to 65,
 * mapBindings walks the inflated hierarchy to fill a 66-entry array, and the private constructor
 * casts each slot into the parameter position of its field. The binding declares no variables and
 * no observable fields. Its dirty-flag word, guarded by this object's lock, only records whether a
 * rebind is pending, and executeBindings clears it without touching any view.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XFragmentSavedTransactionDetailBindingImpl extends XFragmentSavedTransactionDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the order in which the ids are listed, starting at 1 because index 0 is the
        // root. For example, R.id.btnCekStatus gets slot 35, and the constructor's first view
        // argument reads bindings[35].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.nsvContent, 1);
        sViewsWithIds.put(com.quarerio.pos.R.id.header, 2);
        sViewsWithIds.put(com.quarerio.pos.R.id.installment_detail, 3);
        sViewsWithIds.put(com.quarerio.pos.R.id.installment_remaining, 4);
        sViewsWithIds.put(com.quarerio.pos.R.id.detail, 5);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvVoided, 6);
        sViewsWithIds.put(com.quarerio.pos.R.id.llSavedContainer, 7);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvSavedCashierName, 8);
        sViewsWithIds.put(com.quarerio.pos.R.id.llTime, 9);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvSavedTime, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.llSavedCustomerName, 11);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvSavedCustomerName, 12);
        sViewsWithIds.put(com.quarerio.pos.R.id.llSavedTableNumber, 13);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvSavedTableName, 14);
        sViewsWithIds.put(com.quarerio.pos.R.id.llHistoryContainer, 15);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvCashierName, 16);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvTime, 17);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvReceiptCode, 18);
        sViewsWithIds.put(com.quarerio.pos.R.id.ivPaymentType, 19);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvPaymentType, 20);
        sViewsWithIds.put(com.quarerio.pos.R.id.llrow3, 21);
        sViewsWithIds.put(com.quarerio.pos.R.id.llCustomerName, 22);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvCustomerName, 23);
        sViewsWithIds.put(com.quarerio.pos.R.id.llTableNumber, 24);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvTableNumber, 25);
        sViewsWithIds.put(com.quarerio.pos.R.id.llGrabOrder, 26);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvGrabOrder, 27);
        sViewsWithIds.put(com.quarerio.pos.R.id.llrow4, 28);
        sViewsWithIds.put(com.quarerio.pos.R.id.statusEmpty, 29);
        sViewsWithIds.put(com.quarerio.pos.R.id.llStatus, 30);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvStatus, 31);
        sViewsWithIds.put(com.quarerio.pos.R.id.rvItemList, 32);
        // Ids such as ll_notes and tv_note reach the fields llNotes and tvNote only through their
        // slot numbers, 33 and 34, which the constructor reads by position.
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_notes, 33);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_note, 34);
        sViewsWithIds.put(com.quarerio.pos.R.id.btnCekStatus, 35);
        sViewsWithIds.put(com.quarerio.pos.R.id.view2, 36);
        sViewsWithIds.put(com.quarerio.pos.R.id.footer, 37);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_sales_type, 38);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_sales_type, 39);
        sViewsWithIds.put(com.quarerio.pos.R.id.rlSubtotal, 40);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvSubtotal, 41);
        sViewsWithIds.put(com.quarerio.pos.R.id.rlDiskon, 42);
        sViewsWithIds.put(com.quarerio.pos.R.id.label_discount, 43);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvDiskon, 44);
        sViewsWithIds.put(com.quarerio.pos.R.id.rl_service, 45);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_service_name, 46);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_service, 47);
        sViewsWithIds.put(com.quarerio.pos.R.id.rlPajak, 48);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvTaxName, 49);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvTax, 50);
        sViewsWithIds.put(com.quarerio.pos.R.id.rlAdminFee, 51);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvAdminFeeName, 52);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvAdminFee, 53);
        sViewsWithIds.put(com.quarerio.pos.R.id.view_redeem_point, 54);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_redeem_point, 55);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_redeemed_point, 56);
        sViewsWithIds.put(com.quarerio.pos.R.id.rlRoundAmount, 57);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvRoundAmount, 58);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvTotalPrice, 59);
        sViewsWithIds.put(com.quarerio.pos.R.id.rlPajakTerbayar, 60);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvPajakTerbayar, 61);
        sViewsWithIds.put(com.quarerio.pos.R.id.llPrint, 62);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvButtonPrint, 63);
        sViewsWithIds.put(com.quarerio.pos.R.id.llVoid, 64);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvButtonVoid, 65);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public XFragmentSavedTransactionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 66 is the 65 mapped slots plus the root at index 0. With sIncludes null, no included
        // layouts are expected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    private XFragmentSavedTransactionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the class of the view at that slot, otherwise construction throws
        // ClassCastException. The 0 means no observable fields are tracked. The two null arguments
        // fill llPaymentType and tvNoTransaction, which no slot supplies.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[33]
            , null
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[52]
            , (android.widget.Button) bindings[63]
            , (android.widget.Button) bindings[65]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[27]
            , null
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[34]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[36]
            , (android.widget.LinearLayout) bindings[54]
            );
        // The root is a RelativeLayout at slot 0. It is kept only in this private field and is not
        // exposed through the base class.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // Lets the library find this binding from the root view later.
        setRootTag(root);
        // Called after every field is set. It replaces the all-ones initial flags with a single
        // bit and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Access to the flags is locked because rebinds may be requested from a thread other than
        // the main one.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling does not hold this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. The flags stay nonzero from construction until
            // the first executeBindings.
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
        // With zero local fields registered there is no observable that can report a change, so
        // this returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view takes a bound value, so executing only resets the flags to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
