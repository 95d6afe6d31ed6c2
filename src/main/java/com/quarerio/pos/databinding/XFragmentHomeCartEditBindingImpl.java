/*
 * Binds a cart-edit layout to the fields declared by XFragmentHomeCartEditBinding. It maps
 * seventeen views: slot 0 is the LinearLayout root, and slots 1 to 16 are found through the view
 * id table. No binding expression touches the views. The view model is only stored, no LiveData is
 * observed, and a binding pass only clears the pending flag that invalidateAll set.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class XFragmentHomeCartEditBindingImpl extends XFragmentHomeCartEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The table maps each view id to its slot in the array that mapBindings fills. The slot
        // numbers decide which constructor argument receives which view, so this table and the
        // casts in the private constructor must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_product, 1);
        sViewsWithIds.put(R.id.ctvProductName, 2);
        sViewsWithIds.put(R.id.ctvModifierValue, 3);
        sViewsWithIds.put(R.id.ctvModifierButton, 4);
        sViewsWithIds.put(R.id.ctvDelete, 5);
        sViewsWithIds.put(R.id.llPrice, 6);
        sViewsWithIds.put(R.id.ctvCurrency, 7);
        sViewsWithIds.put(R.id.cetPrice, 8);
        sViewsWithIds.put(R.id.cetQuantity, 9);
        sViewsWithIds.put(R.id.ctvMin, 10);
        sViewsWithIds.put(R.id.ctvAdd, 11);
        sViewsWithIds.put(R.id.llDiscount, 12);
        sViewsWithIds.put(R.id.ctvDiscount, 13);
        sViewsWithIds.put(R.id.llNote, 14);
        sViewsWithIds.put(R.id.cetNotes, 15);
        sViewsWithIds.put(R.id.ctvSave, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public XFragmentHomeCartEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root into an array of 17 slots: index 0 for the
        // root plus one per table entry. The size must stay one above the highest slot number in
        // the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private XFragmentHomeCartEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has no cases.
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[15]
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Runs after every view field is assigned. It replaces the all-ones initial flag value
        // with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding ever sets. Any nonzero value makes
                // hasPendingBindings report true until executeBindings zeroes it.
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
        // Only variable id 41 is accepted, as the view model. Any other id returns false so the
        // caller can tell the layout has no such variable.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel ViewModel) {
        // Only the reference is kept: no flag is set and no rebind is requested, so the screen
        // does not change here.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no observed change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only resets the flags, under the same lock
            // the other methods use.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
