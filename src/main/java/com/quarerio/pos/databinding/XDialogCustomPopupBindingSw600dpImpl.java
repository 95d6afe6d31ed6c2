/*
 * Maps the popup layout's view tree into a six-slot array with the same slot numbers as
 * XDialogCustomPopupBindingImpl. All six views go to the superclass, and the root becomes
 * llBatalkanContainer. The constructor tags the root and invalidates, so one rebind is queued. A
 * synchronized long flag records pending work, and executeBindings clears it without touching any
 * view.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XDialogCustomPopupBindingSw600dpImpl extends XDialogCustomPopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers match XDialogCustomPopupBindingImpl one for one.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.ctvBatalkan, 3);
        sViewsWithIds.put(R.id.llBatalkanTransaksi, 4);
        sViewsWithIds.put(R.id.btnText, 5);
    }

    public XDialogCustomPopupBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers root slot 0 and id slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XDialogCustomPopupBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in bindings[0] is passed as llBatalkanContainer, and the other slots are cast
        // in the superclass's alphabetical parameter order.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            );
        // Clears the root's plain tag, since llBatalkanContainer is the root.
        this.llBatalkanContainer.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested on a fully built binding.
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
            // True from construction until the next executeBindings.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
