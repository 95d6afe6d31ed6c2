/*
 * Resolves every view of the edit-product layout and runs an empty binding pass. A static table
 * maps eighteen view ids to slots 1 to 18 of a nineteen-slot array, with slot 0 kept for the root.
 * mapBindings fills that array from the inflated tree, and the private constructor casts each slot
 * into the parent's final fields. One dirty-flag word, guarded by the instance lock, records
 * pending work: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class PartViewEditProductCartLeftBindingImpl extends PartViewEditProductCartLeftBinding {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so it never
     * appears here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_product, 1);
        sViewsWithIds.put(R.id.ctvNamaProduk, 2);
        sViewsWithIds.put(R.id.tvMod, 3);
        sViewsWithIds.put(R.id.tvStaff, 4);
        sViewsWithIds.put(R.id.rvUbahModifier, 5);
        sViewsWithIds.put(R.id.ctvUbahModifier, 6);
        sViewsWithIds.put(R.id.rvHapusProduk, 7);
        sViewsWithIds.put(R.id.llPrice, 8);
        sViewsWithIds.put(R.id.ctvCurrency, 9);
        sViewsWithIds.put(R.id.cetPrice, 10);
        sViewsWithIds.put(R.id.cetQuantity, 11);
        sViewsWithIds.put(R.id.ctvMin, 12);
        sViewsWithIds.put(R.id.ctvAdd, 13);
        sViewsWithIds.put(R.id.llDiscount, 14);
        sViewsWithIds.put(R.id.ctvDiskon, 15);
        sViewsWithIds.put(R.id.llNote, 16);
        sViewsWithIds.put(R.id.cetNotes, 17);
        sViewsWithIds.put(R.id.llSimpan, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and returns 19 slots: the 18 mapped ids plus the root.
     */
    public PartViewEditProductCartLeftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PartViewEditProductCartLeftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example,
        // R.id.cetNotes is mapped to 17 above, so bindings[17] arrives as the first view argument,
        // cetNotes. The 0 local field count means this binding observes nothing.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[17]
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[15]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (com.quarerio.pos.newpos.customview.RoundedView) bindings[18]
            , (com.quarerio.pos.newpos.customview.base.CustomButton) bindings[7]
            , (com.quarerio.pos.newpos.customview.RoundedView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            );
        // Slot 0 is the root LinearLayout, kept privately because the parent exposes no field for
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later bind calls for the same view can find it.
        setRootTag(root);
        // Replaces the all-ones starting value with a fresh mark and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. The lock keeps this long write consistent
                // with reads on other threads.
                mDirtyFlags = 0x2L;
        }
        // Posts the pass instead of running it now; executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writes, so a half-written value is never seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the id of the viewModel variable
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel) variable);
        }
        else {
            // Any other id is left alone and reported as false, so the caller learns this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel ViewModel) {
        // Only assigns the field; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local observed fields, every change is reported as unhandled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the word is the whole pass; no view value is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
