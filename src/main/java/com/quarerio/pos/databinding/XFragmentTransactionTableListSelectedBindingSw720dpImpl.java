/*
 * Binds the sw720dp variant of the selected-table list layout, which Android picks when the
 * smallest screen width is at least 720dp. mapBindings fills a three-slot array: the root
 * ConstraintLayout in slot 0, the view with id content in slot 1 and rvTable in slot 2. Slots 1
 * and 2 go to the superclass constructor. Pending work is tracked in mDirtyFlags under the
 * binding's lock: invalidateAll sets it to 0x2 and schedules a rebind, executeBindings clears it,
 * and hasPendingBindings reports it.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.table.TableListSelectedViewModel;

public class XFragmentTransactionTableListSelectedBindingSw720dpImpl extends XFragmentTransactionTableListSelectedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        // Slot numbers start at 1 because slot 0 holds the root, which is why mapBindings is asked
        // for 3 entries.
        sViewsWithIds.put(R.id.rvTable, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public XFragmentTransactionTableListSelectedBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private XFragmentTransactionTableListSelectedBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, matching onFieldChange returning false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass so the new binding reports pending work until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier value outright rather than adding a bit.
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
        // Only id 41 is accepted. Other ids return false and change nothing.
        if (41 == variableId) {
            setViewModel((TableListSelectedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TableListSelectedViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound from the view model, only the pending flags are cleared
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    /**
     * Starts nonzero, but the constructor's invalidateAll replaces it with 0x2 before the binding
     * is returned. The initializer runs after the superclass constructor and before that call.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
