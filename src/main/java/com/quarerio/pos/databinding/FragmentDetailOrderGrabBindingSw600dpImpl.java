package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout-sw600dp/fragment_detail_order_grab. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public class FragmentDetailOrderGrabBindingSw600dpImpl extends FragmentDetailOrderGrabBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.accept_order, 1);
        sViewsWithIds.put(R.id.bottomSection, 2);
        sViewsWithIds.put(R.id.btnCollected, 3);
        sViewsWithIds.put(R.id.btnShipping, 4);
        sViewsWithIds.put(R.id.mainContent, 5);
        sViewsWithIds.put(R.id.notes, 6);
        sViewsWithIds.put(R.id.orderId, 7);
        sViewsWithIds.put(R.id.order_online_number, 8);
        sViewsWithIds.put(R.id.reject_order, 9);
        sViewsWithIds.put(R.id.rvItemList, 10);
        sViewsWithIds.put(R.id.status, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDetailOrderGrabBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDetailOrderGrabBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.grab.detail.DetailOrderGrabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.grab.detail.DetailOrderGrabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
