/*
 * Binds the sw600dp variant of x_header, where the AppBarLayout root holds a toolbar and a logo
 * image. mapBindings fills a three-slot array. The private constructor passes the toolbar and
 * ivLogo to the base class and null for the five search and barcode views that this layout does
 * not map. Title and dirty-flag handling match the default variant: setTitle stores mTitle,
 * invalidateAll marks a pending rebind, and executeBindings clears it.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XHeaderBindingSw600dpImpl extends XHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.toolbar, 1);
        // Slot 2 is cast to the ImageView passed as ivLogo, and slot 1 to the Toolbar.
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_logo, 2);
    }
    // views
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;

    public XHeaderBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private XHeaderBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Code that reads etSearch, frameBarcode, ivBarcode, llBarcode or rlSearch through this
        // binding gets null.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) null
            , (android.widget.FrameLayout) null
            , (android.widget.ImageView) null
            , (android.widget.ImageView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) null
            , (android.widget.RelativeLayout) null
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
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
        // 39 is the generated id of the title variable
        if (39 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            // Unknown ids return false and leave mTitle unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this does, so hasPendingBindings returns false afterwards
            // until invalidateAll runs.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
