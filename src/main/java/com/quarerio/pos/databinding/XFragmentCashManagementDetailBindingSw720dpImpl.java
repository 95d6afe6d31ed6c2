/*
 * Holds the sw720dp variant of x_fragment_cash_management_detail, used by Android on screens at
 * least 720dp wide, and gives the superclass typed access to its nine mapped views. The
 * constructor resolves the views through mapBindings and the id-to-slot table, keeps the root
 * ConstraintLayout separately, and then invalidates everything. The view-model setter and
 * invalidateAll record work as bits in mDirtyFlags and request a rebind. executeBindings later
 * claims and resets those bits under the same lock.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout-sw720dp/x_fragment_cash_management_detail. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public class XFragmentCashManagementDetailBindingSw720dpImpl extends XFragmentCashManagementDetailBinding {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indices cast in the private constructor. For example,
        // R.id.rekapCompleteView maps to slot 9 and is cast to RekapCompleteView.
        sViewsWithIds.put(R.id.cashInOutEmpty, 1);
        sViewsWithIds.put(R.id.ctvCashierName, 2);
        sViewsWithIds.put(R.id.ctvOrderDateRange, 3);
        sViewsWithIds.put(R.id.ctvRightTopAction, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.llCashInOutList, 6);
        sViewsWithIds.put(R.id.llRekapButton, 7);
        sViewsWithIds.put(R.id.llRightTopAction, 8);
        sViewsWithIds.put(R.id.rekapCompleteView, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XFragmentCashManagementDetailBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 equals slot 0 for the root plus the nine ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private XFragmentCashManagementDetailBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. The remaining arguments must follow the
        // superclass constructor's parameter order exactly.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.quarerio.pos.newpos.view.RekapCompleteView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, which overrides the all-ones initial value, and schedules the
        // first rebind.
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
            // There are no child bindings, so any nonzero flag is the only signal of pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A null value passes the cast and clears the view model. A value of another type throws
        // ClassCastException.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.cash_management.CashManagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.cash_management.CashManagementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x1 so that a 0x2 bit already set by invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, so a setter racing with this call
            // either lands before the reset or leaves its bit for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
