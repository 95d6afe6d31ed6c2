/*
 * Concrete wiring for the product search layout. It maps five view ids to slots 1 to 5 of a
 * six-slot array, has mapBindings fill that array from the root, and casts each slot into the
 * base's five view fields. With no variables or observed fields, the binding cycle is one dirty
 * bit: set by invalidateAll, reported by hasPendingBindings and cleared by executeBindings.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Fills every base field with a view; unlike the saved-transaction bindings, no argument is null.
 */
public class XFragmentSearchProductBindingImpl extends XFragmentSearchProductBinding  {

    /**
     * Null because the layout includes no sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id to bindings index, with 0 reserved for the root LinearLayout. That gives five ids
     * plus the root, hence the 6 below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvProductList, 1);
        sViewsWithIds.put(R.id.layoutFavoritesEmpty, 2);
        sViewsWithIds.put(R.id.add_favorite, 3);
        sViewsWithIds.put(R.id.layoutProductEmpty, 4);
        sViewsWithIds.put(R.id.layoutProductNotFound, 5);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings returns an Object[6] holding the root at 0 and, for example, the RecyclerView at
     * 1.
     */
    public XFragmentSearchProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private XFragmentSearchProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in base field order: add_favorite (3), layoutFavoritesEmpty (2),
        // layoutProductEmpty (4), layoutProductNotFound (5) and rvProductList (1). A wrong cast
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root LinearLayout's tag is cleared after mapping, and setRootTag records this
        // binding on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so a first, empty rebind pass is scheduled.
        invalidateAll();
    }

    /**
     * Only bit 0 is ever used; it is set under the lock before requestRebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings resets the flag, checked under the same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so the empty switch returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        }
        return variableSet;
    }

    /**
     * The observed field count is 0, so no field change is matched and false is always returned.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * There are no expressions to evaluate; the pass only clears the dirty flag.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
