/*
 * Binds the installment detail layout used on this configuration to an InstallmentDetailViewModel,
 * with no button bound. The binding's work is to pass the view model and lifecycle owner on to
 * three included sub-layout bindings. Include changes or a new view model set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears the bits under the lock, passes the view
 * model on when needed, and rebinds each include.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XFragmentInstallmentDetailBindingSw720dpImpl extends XFragmentInstallmentDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six bound slots: 0 is the root, 1 and 2 the LinearLayout containers, and 3 to 5 the top,
        // left and right includes placed inside them.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"x_content_top_detail_installment"},
            new int[] {3},
            new int[] {com.quarerio.pos.R.layout.x_content_top_detail_installment});
        sIncludes.setIncludes(2, 
            new String[] {"x_content_detail_left_installment", "x_content_detail_right_installment"},
            new int[] {4, 5},
            new int[] {com.quarerio.pos.R.layout.x_content_detail_left_installment,
                com.quarerio.pos.R.layout.x_content_detail_right_installment});
        // Null means no extra lookups by view id are needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public XFragmentInstallmentDetailBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a six-slot array laid out as the private constructor's casts expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XFragmentInstallmentDetailBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local ids, 0 to 2, are all includes. The button slot is passed as null,
        // so the inherited button field is null for this layout.
        super(bindingComponent, root, 3
            , null
            , (com.quarerio.pos.databinding.XContentDetailLeftInstallmentBinding) bindings[4]
            , (com.quarerio.pos.databinding.XContentDetailRightInstallmentBinding) bindings[5]
            , (com.quarerio.pos.databinding.XContentTopDetailInstallmentBinding) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Each view's tag is cleared after the view is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Contained bindings forward their rebind requests to this binding.
        setContainedBinding(this.xContentDetailLeftInstallment);
        setContainedBinding(this.xContentDetailRightInstallment);
        setContainedBinding(this.xContentTopDetailInstallment);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside mask 0x18, the only mask executeBindings tests, so it alone
                // triggers a full pass.
                mDirtyFlags = 0x10L;
        }
        xContentTopDetailInstallment.invalidateAll();
        xContentDetailLeftInstallment.invalidateAll();
        xContentDetailRightInstallment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The result is true if this binding or any include has pending changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (xContentTopDetailInstallment.hasPendingBindings()) {
            return true;
        }
        if (xContentDetailLeftInstallment.hasPendingBindings()) {
            return true;
        }
        if (xContentDetailRightInstallment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches include changes by local id 0 to 2; a handler sets its bit only when fieldId
        // is 0, and other ids or field ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeXContentTopDetailInstallment((com.quarerio.pos.databinding.XContentTopDetailInstallmentBinding) object, fieldId);
            case 1 :
                return onChangeXContentDetailLeftInstallment((com.quarerio.pos.databinding.XContentDetailLeftInstallmentBinding) object, fieldId);
            case 2 :
                return onChangeXContentDetailRightInstallment((com.quarerio.pos.databinding.XContentDetailRightInstallmentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeXContentTopDetailInstallment(com.quarerio.pos.databinding.XContentTopDetailInstallmentBinding XContentTopDetailInstallment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeXContentDetailLeftInstallment(com.quarerio.pos.databinding.XContentDetailLeftInstallmentBinding XContentDetailLeftInstallment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeXContentDetailRightInstallment(com.quarerio.pos.databinding.XContentDetailRightInstallmentBinding XContentDetailRightInstallment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include receives the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        xContentTopDetailInstallment.setLifecycleOwner(lifecycleOwner);
        xContentDetailLeftInstallment.setLifecycleOwner(lifecycleOwner);
        xContentDetailRightInstallment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 41 is the only variable accepted; any other id leaves state unchanged and returns
        // false.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass hand this view model, null included, to all three
            // includes.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps later changes for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel viewModel = mViewModel;

        // Mask 0x18 combines view model 0x8 and invalidate 0x10. For example, after only a
        // view-model change, dirtyFlags is 0x8, so the includes receive it and then rebind below.
        if ((dirtyFlags & 0x18L) != 0) {

            this.xContentDetailLeftInstallment.setViewModel(viewModel);
            this.xContentDetailRightInstallment.setViewModel(viewModel);
            this.xContentTopDetailInstallment.setViewModel(viewModel);
        }
        // The includes are always rebound here, after any new view model has been set on them.
        executeBindingsOn(xContentTopDetailInstallment);
        executeBindingsOn(xContentDetailLeftInstallment);
        executeBindingsOn(xContentDetailRightInstallment);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): xContentTopDetailInstallment
        flag 1 (0x2L): xContentDetailLeftInstallment
        flag 2 (0x4L): xContentDetailRightInstallment
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
