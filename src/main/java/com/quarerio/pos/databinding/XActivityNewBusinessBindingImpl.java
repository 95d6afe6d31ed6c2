/*
 * Maps an activity layout's eleven id-bearing views plus its root layout into the parent binding,
 * and keeps a view model reference, yet writes nothing to any view during a pass. The constructor
 * builds a 12-slot array and casts each slot to the type the parent expects. It then invalidates
 * all so one pass is queued. setViewModel and setVariable with id 41 store the model, set bit 0x1,
 * notify listeners and request a rebind. executeBindings then only consumes the flags.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Binds layout/x_activity_new_business. The layout binds no expressions, so a rebind only clears the dirty flags.
 */
public class XActivityNewBusinessBindingImpl extends XActivityNewBusinessBinding {

    /**
     * Null because this layout has no include tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 11 in this order, with slot 0 for the root, which gives the 12
        // entries passed to mapBindings.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.content1, 2);
        sViewsWithIds.put(R.id.content2, 3);
        sViewsWithIds.put(R.id.flNotConnection, 4);
        sViewsWithIds.put(R.id.ivBusinessLogoBensu, 5);
        sViewsWithIds.put(R.id.ivBusinessLogoSicepat, 6);
        sViewsWithIds.put(R.id.ivBusinessLogoVolta, 7);
        sViewsWithIds.put(R.id.toolbarLayout, 8);
        sViewsWithIds.put(R.id.tvNameBensu, 9);
        sViewsWithIds.put(R.id.tvNameSicepat, 10);
        sViewsWithIds.put(R.id.tvNameVolta, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills the 12-entry array from the inflated root using sViewsWithIds.
     */
    public XActivityNewBusinessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private XActivityNewBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast depends on the view type in the layout: 1 to 3 LinearLayout, 4 FrameLayout, 5
        // to 7 ImageView, 8 a plain View, 9 to 11 TextView; changing a type in the layout makes
        // the cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // The root is kept here rather than in the parent.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues a first pass even though that pass changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-refresh bit 0x2, replacing any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        // Schedules rather than runs the pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by setViewModel or invalidateAll has not been consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 41 is the only accepted variable; any other id returns false and stores nothing.
        if (41 == variableId) {
            // A non-matching object with id 41 throws ClassCastException.
            setViewModel((com.quarerio.pos.main.ui.new_business.NewBusinessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.new_business.NewBusinessViewModel ViewModel) {
        // The field lives in the parent; it is written outside the lock.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x1 so a pending 0x2 survives.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the change before the pass is scheduled.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * No observed fields, so nothing can change here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset share one lock so no flag set meanwhile is lost.
            dirtyFlags = mDirtyFlags;
            // The flags are only consumed, so a new view model leads to a pass that updates no
            // view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
