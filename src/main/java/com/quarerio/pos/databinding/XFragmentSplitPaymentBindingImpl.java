/*
 * Binds the default-folder split-payment layout. Its ConstraintLayout root sits in slot 0, and the
 * nested binding of the included x_view_split_payment layout sits in slot 1. The constructor
 * registers that nested binding as contained. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each pass their call on to it after handling this binding, so the pair is
 * dirtied, queried and run as one. setViewModel stores the SplitPaymentViewModel and sets dirty
 * bit 0x1, and executeBindings clears the bits under the lock that hasPendingBindings reads.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout/x_fragment_split_payment. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public class XFragmentSplitPaymentBindingImpl extends XFragmentSplitPaymentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 2 to match the bindings array; the include entry is at index 0 because the root is
        // the include's parent.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // The included layout is bound into slot 1 and inflated from
        // R.layout.x_view_split_payment.
        sIncludes.setIncludes(0, 
            new String[] {"x_view_split_payment"},
            new int[] {1},
            new int[] {R.layout.x_view_split_payment});
        // No views are taken by ID; only the root and the include are mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XFragmentSplitPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private XFragmentSplitPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, though onFieldChange below reports no change for any field.
        super(bindingComponent, root, 1
            , (com.quarerio.pos.databinding.XViewSplitPaymentBinding) bindings[1]
            );
        // Makes this binding the container of the nested one, so the nested binding's rebind
        // requests go through this binding and run in its executeBindings.
        setContainedBinding(this.xViewSplitPayment);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2 and also invalidates the nested
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Both bindings are invalidated before a single rebind is requested.
        xViewSplitPayment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here too, even when this binding's
        // own flags are 0.
        if (xViewSplitPayment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.split.payment.SplitPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.split.payment.SplitPaymentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: flags 0x2 after construction become 0x3, and executeBindings returns them
            // to 0; this method passes nothing to xViewSplitPayment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The base class gets the owner first, then the nested binding, so both observe under the
        // same lifecycle.
        xViewSplitPayment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending bindings after this binding's flags are cleared; with
        // no expressions here, that is all a rebind does.
        executeBindingsOn(xViewSplitPayment);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
