/*
 * Concrete binding for a reconciliation form row. It maps six views and turns the
 * tipsLabelVisibility flag into the visibility of the llTipePembayaranTips container.
 * setTipsLabelVisibility sets bit 0x1 and requests a rebind. executeBindings then takes and clears
 * the bits and writes the visibility when bit 0x1 or the full-refresh bit 0x4 is set. setViewModel
 * only stores its value, so it never causes a pass.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.reconciliation_form_dialog.ReconciliationFormViewModel;

public class XItemReconciliationFormBindingImpl extends XItemReconciliationFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views have ids only, in slots 2 to 5. The tips container is tagged rather than given an
     * id here, and it sits at slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ctvLabelTipePembayaran, 2);
        sViewsWithIds.put(R.id.ctvRp, 3);
        sViewsWithIds.put(R.id.cetTipePembayaran, 4);
        sViewsWithIds.put(R.id.ctvTipePembayaranTips, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public XItemReconciliationFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the tips container at 1, and the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XItemReconciliationFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameters follow the superclass order, not slot order: the edit text comes from slot 4,
        // the two labels from 2 and 3, the tips text from 5 and the container from 1.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Only the tags of the container and the root are cleared, because only those views carry
        // binding tags.
        this.llTipePembayaranTips.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and it is part of the 0x5 mask used in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // Id 38 goes to setTipsLabelVisibility and id 41 to setViewModel; any other id returns
        // false.
        if (38 == variableId) {
            setTipsLabelVisibility((Boolean) variable);
        }
        else if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.reconciliation_form_dialog.ReconciliationFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTipsLabelVisibility(@Nullable Boolean TipsLabelVisibility) {
        this.mTipsLabelVisibility = TipsLabelVisibility;
        synchronized(this) {
            // Bit 0x1 together with 0x4 forms the 0x5 mask that updates the tips container.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ReconciliationFormViewModel ViewModel) {
        // Only stores the value: bit 0x2 is never set, and executeBindings does not read
        // mViewModel.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there are never any field changes to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setter called during the pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean tipsLabelVisibility = mTipsLabelVisibility;
        int tipsLabelVisibilityViewVISIBLEViewGONE = 0;

        // Example: setTipsLabelVisibility(null) sets 0x1, and 0x1 & 0x5 is nonzero.
        // safeUnbox(null) gives false, the negation gives true, and the container is GONE; passing
        // TRUE makes it VISIBLE.
        boolean tipsLabelVisibility_booleanIsFalse = false;
        if ((dirtyFlags & 0x5L) != 0) {


            // read !tipsLabelVisibility
            tipsLabelVisibility_booleanIsFalse = !androidx.databinding.ViewDataBinding.safeUnbox(tipsLabelVisibility);
            if((dirtyFlags & 0x5L) != 0) {
                if(tipsLabelVisibility_booleanIsFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read !tipsLabelVisibility ? View.GONE : View.VISIBLE
                tipsLabelVisibilityViewVISIBLEViewGONE = ((tipsLabelVisibility_booleanIsFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Written only when the flag changed or on a full refresh; the local stays 0 otherwise and
        // is not applied.
        if ((dirtyFlags & 0x5L) != 0) {
            this.llTipePembayaranTips.setVisibility(tipsLabelVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
