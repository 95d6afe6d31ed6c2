/*
 * Maps the alert layout's view tree into a six-slot array, the same way
 * XDialogCustomAlertBindingImpl does, but with the two buttons in swapped slots. The named views
 * go to the superclass and the root LinearLayout is kept privately. The constructor finishes by
 * tagging the root and invalidating, which queues one rebind. A synchronized long flag tracks
 * pending work, and clearing it is the whole of executeBindings.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XDialogCustomAlertBindingSw600dpImpl extends XDialogCustomAlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Here button_two takes slot 4 and button_one takes slot 5, the reverse of
        // XDialogCustomAlertBindingImpl.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.text_coming_soon, 3);
        sViewsWithIds.put(R.id.button_two, 4);
        sViewsWithIds.put(R.id.button_one, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public XDialogCustomAlertBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers the root in slot 0 and the five ids in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XDialogCustomAlertBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read crossed, with bindings[5] for buttonOne and bindings[4] for buttonTwo, so
        // each field still receives the view carrying its own id.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Resets the root's plain tag to null once mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is requested after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // requestRebind runs outside the lock, after the flag is set.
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
            // Only resets the flag; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
