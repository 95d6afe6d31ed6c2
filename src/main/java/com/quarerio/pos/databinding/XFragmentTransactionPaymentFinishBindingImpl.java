/*
 * Binds the default-folder payment-finish layout, which has no expressions. The public constructor
 * maps the view tree into 20 slots. The private one passes slots 1 to 19 to the base fields and
 * keeps slot 0 as the ConstraintLayout root, then marks everything dirty. setVariable and
 * setViewModel store a PaymentFinishViewModel and set dirty bit 0x1, and invalidateAll sets the
 * bits to 0x2. executeBindings clears them, all under the lock that hasPendingBindings reads. No
 * fields are observed, so nothing else triggers a rebind.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout/x_fragment_transaction_payment_finish. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public class XFragmentTransactionPaymentFinishBindingImpl extends XFragmentTransactionPaymentFinishBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include tags in this layout, so no nested bindings.
        sIncludes = null;
        // Each ID's slot matches the base constructor's parameter order; numbering starts at 1
        // because slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edtEmail, 1);
        sViewsWithIds.put(R.id.edtWhatsApp, 2);
        sViewsWithIds.put(R.id.issued_point, 3);
        sViewsWithIds.put(R.id.next_installment, 4);
        sViewsWithIds.put(R.id.rlSendStruck, 5);
        sViewsWithIds.put(R.id.rlSendStruckWhatsApp, 6);
        sViewsWithIds.put(R.id.scPrintStruck, 7);
        sViewsWithIds.put(R.id.scSendStruck, 8);
        sViewsWithIds.put(R.id.scSendStruckWhatsApp, 9);
        sViewsWithIds.put(R.id.tier_email, 10);
        sViewsWithIds.put(R.id.tier_WhatsApp, 11);
        sViewsWithIds.put(R.id.tvChangeMoney, 12);
        sViewsWithIds.put(R.id.tvDone, 13);
        sViewsWithIds.put(R.id.tvLabelChangeMoney, 14);
        sViewsWithIds.put(R.id.tvPrintStruck, 15);
        sViewsWithIds.put(R.id.tvSendStruckToEmail, 16);
        sViewsWithIds.put(R.id.tvSendStruckToWhatsApp, 17);
        sViewsWithIds.put(R.id.tvTitlePaySuccess, 18);
        sViewsWithIds.put(R.id.tvTitlePaySuccess2, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XFragmentTransactionPaymentFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus the 19 IDs above; adding an ID means raising this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private XFragmentTransactionPaymentFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0; each cast must match the view's real class, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The mapping pass used the root's plain tag; it is cleared, and setRootTag then ties the
        // root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer set mDirtyFlags to all ones, so it leaves 0x2 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any 0x1 bit from setViewModel; hasPendingBindings only checks
                // for nonzero.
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
        // Any id other than 41 returns false without touching the model, and a value of another
        // type fails the cast.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.paymentfinish.PaymentFinishViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.paymentfinish.PaymentFinishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: flags 0x2 after construction become 0x3 here and return to 0 in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no field change dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear share one lock, so a bit set after this point waits for the next
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
