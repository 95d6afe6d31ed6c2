/*
 * Connects the seven views of the commission promo layout to the base class's fields without
 * binding any data. The public constructor has mapBindings fill a 7-slot array, and the private
 * one casts the slots into the base constructor. Here the root is itself a public field,
 * contentBox, taken from slot 0. A dirty flag, set by invalidateAll and cleared by
 * executeBindings, is the only state.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class XDialogAlertCommissionPromoBindingImpl extends XDialogAlertCommissionPromoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-index table: six ids take slots 1 to 6, and slot 0 is left for the root. For example,
     * R.id.ctvNext at 6 becomes the third argument to super.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.ctvTitle, 2);
        sViewsWithIds.put(R.id.ivCLoveApp, 3);
        sViewsWithIds.put(R.id.tvMessage, 4);
        sViewsWithIds.put(R.id.ctvBack, 5);
        sViewsWithIds.put(R.id.ctvNext, 6);
    }

    public XDialogAlertCommissionPromoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private XDialogAlertCommissionPromoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root FrameLayout, passed first as contentBox; the rest follow the base
        // constructor's order, not index order.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (CustomTextView) bindings[4]
            );
        // The root is held only as contentBox, so its tag is cleared through that field before
        // setRootTag ties this binding to the view.
        this.contentBox.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1, so one bind pass is pending after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * No variable exists to set, yet true is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag to 0; no view content changes.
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
