/*
 * Binds the sw600dp reconciliation-form item and keeps one view in step with data: the
 * llTipePembayaranTips container is shown or hidden from the tipsLabelVisibility Boolean. Setters
 * record a change as a bit in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits in one locked step and updates only the views
 * they cover. The constructor maps the inflated views first, then marks everything dirty so the
 * first pass sets the starting visibility.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XItemReconciliationFormBindingSw600dpImpl extends XItemReconciliationFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view is found by id and given a slot in the bindings array; slots 2 to 5 must match
        // the casts in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ctvLabelTipePembayaran, 2);
        sViewsWithIds.put(R.id.ctvRp, 3);
        sViewsWithIds.put(R.id.cetTipePembayaran, 4);
        sViewsWithIds.put(R.id.ctvTipePembayaranTips, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public XItemReconciliationFormBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots. Slots 0 and 1 are the root layout and the tips container, both
        // found by binding tag, and slots 2 to 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XItemReconciliationFormBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.llTipePembayaranTips.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. executeBindings tests the mask 0x5 (0x1 | 0x4), so
                // a full refresh also reapplies the visibility.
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

    // variable ids: 38 is tipsLabelVisibility, 41 is viewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // Bit 0x1 marks tipsLabelVisibility. The field is written before the bit, so the pass
            // that sees the bit reads the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.reconciliation_form_dialog.ReconciliationFormViewModel ViewModel) {
        // Only stores the model: no bit is set and no rebind is requested, so no view here changes
        // from this call.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock together means a setter that runs during this pass
        // sets fresh bits for a later pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean tipsLabelVisibility = mTipsLabelVisibility;
        int boundObservableTipsLabelVisibilityViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                if (!ViewDataBinding.safeUnbox(tipsLabelVisibility)) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // safeUnbox turns null into false. For example, setTipsLabelVisibility(null) sets 0x1;
            // 0x1 & 0x5 is nonzero, so the container gets View.GONE, while true gives
            // View.VISIBLE.
            boundObservableTipsLabelVisibilityViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(tipsLabelVisibility) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.llTipePembayaranTips.setVisibility(boundObservableTipsLabelVisibilityViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
