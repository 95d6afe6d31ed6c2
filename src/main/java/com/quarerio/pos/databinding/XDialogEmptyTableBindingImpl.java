/*
 * Binds the empty-table dialog layout. A static table gives each identified child view a slot
 * number, and the public constructor gathers the views into a six-slot array through mapBindings.
 * The private constructor then hands them to the base class in its parameter order. Only a
 * NewTableViewModel is accepted as a variable, and since no binding expression is evaluated, a
 * rebind only clears the dirty flags.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XDialogEmptyTableBindingImpl extends XDialogEmptyTableBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 go to the views listed here, and slot 0 holds the root, so the array needs
        // six entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tv_total_label, 3);
        sViewsWithIds.put(R.id.llKembali, 4);
        sViewsWithIds.put(R.id.saveEmpty, 5);
    }

    public XDialogEmptyTableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 must equal the highest slot index plus one, or the casts in the private
        // constructor would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XDialogEmptyTableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root container's tag is cleared before setRootTag records this binding on the root
        // view.
        this.llBatalkanContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x2 marks the binding stale, and executeBindings later resets the
                // flags to 0.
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
        // Only variable id 41 is handled and is routed to setViewModel. Every other id returns
        // false, so the caller knows the variable was not set here.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel ViewModel) {
        // Only stores the model: executeBindings reads nothing from it, so no rebind is scheduled.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
