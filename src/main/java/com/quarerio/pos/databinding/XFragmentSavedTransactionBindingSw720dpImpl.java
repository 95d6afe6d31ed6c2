/*
 * Binds a layout with twelve views that have ids, plus a root LinearLayout. A static table gives
 * each id a slot from 1 to 12, mapBindings fills an array of views by those slots, and the private
 * constructor casts each slot into the base class's view fields. A dirty-flag word, guarded by
 * this object's lock, records whether a rebind is pending. invalidateAll sets that word, and
 * executeBindings clears it without writing to any view.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XFragmentSavedTransactionBindingSw720dpImpl extends XFragmentSavedTransactionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1 because mapBindings puts the root view at index 0. The order
        // here fixes which index each cast in the private constructor must read, so R.id.etSearch
        // at slot 2 becomes the CustomEdittext argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.left, 1);
        sViewsWithIds.put(com.quarerio.pos.R.id.etSearch, 2);
        sViewsWithIds.put(com.quarerio.pos.R.id.right, 3);
        sViewsWithIds.put(com.quarerio.pos.R.id.llTipeSemua, 4);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvSemua, 5);
        sViewsWithIds.put(com.quarerio.pos.R.id.llTipeVoid, 6);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvVoid, 7);
        sViewsWithIds.put(com.quarerio.pos.R.id.rvHistoryList, 8);
        sViewsWithIds.put(com.quarerio.pos.R.id.rlNoTransaction, 9);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvNoTransaction, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvTitleNoTransaction, 11);
        sViewsWithIds.put(com.quarerio.pos.R.id.fragment_frame, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public XFragmentSavedTransactionBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 covers the twelve mapped ids plus the root at index 0. sIncludes is null, so
        // no included layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private XFragmentSavedTransactionBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks, which is why onFieldChange
        // has nothing to handle. The fourth view argument is null because no slot in the table
        // supplies it.
        super(bindingComponent, root, 0
            , (com.quarerio.pos.newpos.customview.base.CustomEdittext) bindings[2]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , null
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to recognise the root view.
        this.mboundView0.setTag(null);
        // Tags the root so the library can look up this binding object from the view later.
        setRootTag(root);
        // Runs last, after every view field is assigned, and replaces the all-ones starting flags
        // with a single bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag word is read and written under this object's lock because a rebind may be
        // requested from another thread.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock, and the library then schedules executeBindings, which resets
        // the flags to 0.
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
        // 41 is the binding id of the viewModel variable
        if (41 == variableId) {
            // The cast throws ClassCastException if the object is not a SavedTransactionViewModel;
            // null passes the cast.
            setViewModel((com.quarerio.pos.main.ui.transaction.savedtransaction.SavedTransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.savedtransaction.SavedTransactionViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No view takes a value from the view model, so executing only marks the binding clean.
        // hasPendingBindings then returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
