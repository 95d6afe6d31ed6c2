/*
 * Concrete binding for the saved-transaction layout variant that has no
 * ll_detail_saved_transaction view. Its ID map covers twelve views in slots 1 to 12 with the root
 * LinearLayout at 0, so mapBindings is called with 13 slots. The superclass receives null for
 * llDetailSavedTransaction, and fragment_frame comes from slot 12 rather than 13. Construction
 * then untags the root, records the binding on it, and requests a rebind. setViewModel only stores
 * the model, and executeBindings only clears the dirty bits held in mDirtyFlags under
 * synchronized(this).
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class XFragmentSavedTransactionBindingSw600dpImpl extends XFragmentSavedTransactionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts.
        sIncludes = null;
        // ID-to-slot map; slot 0 stays free for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.right, 3);
        sViewsWithIds.put(R.id.llTipeSemua, 4);
        sViewsWithIds.put(R.id.tvSemua, 5);
        sViewsWithIds.put(R.id.llTipeVoid, 6);
        sViewsWithIds.put(R.id.tvVoid, 7);
        sViewsWithIds.put(R.id.rvHistoryList, 8);
        sViewsWithIds.put(R.id.rlNoTransaction, 9);
        sViewsWithIds.put(R.id.tvTitleNoTransaction, 10);
        sViewsWithIds.put(R.id.tvNoTransaction, 11);
        // fragment_frame takes slot 12 here because this map has no entry for the detail view.
        sViewsWithIds.put(R.id.fragment_frame, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public XFragmentSavedTransactionBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus the 12 IDs above at 1 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private XFragmentSavedTransactionBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow sViewsWithIds. For example, etSearch comes from bindings[2] and
        // fragmentFrame from bindings[12]. The literal null fills the llDetailSavedTransaction
        // argument, so that field is null for every instance of this class.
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
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            );
        // Root view at slot 0, located by its layout tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that mapBindings relied on.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2; while nonzero, hasPendingBindings reports true.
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
        // 41 is the id of the viewModel binding variable
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.savedtransaction.SavedTransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.savedtransaction.SavedTransactionViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any input because no local fields were registered in the super call.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
