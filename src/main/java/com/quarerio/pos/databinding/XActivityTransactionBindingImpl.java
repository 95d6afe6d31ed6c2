/*
 * Binds the transaction screen and drives its nested header binding, while binding nothing of its
 * own. A 6-slot array holds the drawer root at 0, an inner LinearLayout at 1, the upgrade button
 * at 2, the included header at 3, the navigation view at 4 and the scanner at 5. Invalidation,
 * pending checks, the lifecycle owner and each binding pass are all forwarded to the header.
 * setViewModel, or setVariable with id 41, stores the model, sets bit 0x1 and asks for a rebind,
 * and each pass clears the flags before running the header.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout/x_activity_transaction. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public class XActivityTransactionBindingImpl extends XActivityTransactionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 6 slots passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The view in slot 1 contains one include named x_header, whose binding goes to slot 3 and
        // is built from R.layout.x_header.
        sIncludes.setIncludes(1, 
            new String[] {"x_header"},
            new int[] {3},
            new int[] {R.layout.x_header});
        // Lists only views not covered by the include table or the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnUpgradeSubscription, 2);
        sViewsWithIds.put(R.id.nvLeft, 4);
        sViewsWithIds.put(R.id.scanner, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings fills 6 entries, creating the header binding for slot 3 along the way.
     */
    public XActivityTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XActivityTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is the DrawerLayout itself, so no separate root field is kept; one
        // local field is declared.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.quarerio.pos.databinding.XHeaderBinding) bindings[3]
            , (com.google.android.material.navigation.NavigationView) bindings[4]
            , (eu.livotov.zxscan.ScannerView) bindings[5]
            );
        // Clears the drawer's plain tag before setRootTag records this binding on the root.
        this.drawerLayout.setTag(null);
        // Links the header to this binding, so a rebind the header requests is routed through this
        // one.
        setContainedBinding(this.header);
        // The LinearLayout holding the include, kept only here.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first pass, which runs the header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, replacing a pending 0x1.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the header too, so one call refreshes the whole screen.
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
        // A change pending only in the header also counts, even with this binding's flags at 0.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 41 is the only accepted variable; other ids return false and leave the state
        // unchanged.
        if (41 == variableId) {
            // An object of the wrong type with id 41 throws ClassCastException.
            setViewModel((com.quarerio.pos.main.ui.transaction.TransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.TransactionViewModel ViewModel) {
        // The field is written outside the lock.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Notification comes before the rebind request.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the header observes with the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observed, so nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset in one locked step, so a change made during the pass is kept for the
            // next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The header's pass runs even when this binding's flags were 0, that is, when only the
        // header asked for a rebind.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
