/*
 * Concrete binding for the cash-management layout that also drives the included header binding.
 * The include table tells mapBindings that, inside slot 1 (the CoordinatorLayout), the layout
 * tagged x_header is bound as slot 2 of a three-slot array; slot 0 is the root DrawerLayout.
 * Header changes arriving as local field 0 mark this binding dirty. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on the header as well, after
 * handling this binding's own dirty-flag word, which the instance lock guards.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XActivityCashManagementBindingImpl extends XActivityCashManagementBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the DrawerLayout root, 1 the CoordinatorLayout and 2 the header
        // binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // 1 is the slot of the parent view holding the include. The tag x_header, target slot 2
        // and R.layout.x_header must line up by position across the three arrays.
        sIncludes.setIncludes(1, 
            new String[] {"x_header"},
            new int[] {2},
            new int[] {R.layout.x_header});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView1;

    public XActivityCashManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Because of the include table, slot 2 holds a binding object rather than a view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private XActivityCashManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the header, handled as field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.quarerio.pos.databinding.XHeaderBinding) bindings[2]
            );
        // The root is both the parent's drawerLayout and slot 0; the tag mapBindings used is
        // cleared.
        this.drawerLayout.setTag(null);
        // Makes this binding the header's container, so a rebind the header requests is routed
        // through this binding.
        setContainedBinding(this.header);
        this.mboundView1 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero marks this binding pending. The header is invalidated too, because its
                // views are not covered by this word.
                mDirtyFlags = 0x4L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header alone also counts, so waiting on this binding includes
        // waiting on the header.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the id of the viewModel variable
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
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so the header follows the same lifecycle as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header; any other id is reported as unhandled.
                return onChangeHeader((com.quarerio.pos.databinding.XHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(XHeaderBinding Header, int fieldId) {
        // field id 0 stands for a change of all fields
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets a dirty bit so the next pass runs again; any other field id is ignored
                    // and returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared first, then the header's pending bindings run, so one pass also
        // brings the header up to date.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
