/*
 * Binds the product list layout's search view to a ManageProductListViewModel. Only two flags are
 * kept: 0x1 for a new view model and 0x2 for a full invalidate. No LiveData is observed, so
 * onFieldChange always returns false. Each rebind asks the view model for queryTextListener() and
 * passes the result, or null without a view model, to
 * CustomSetterBindingList.setOnQueryTextListener.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class ActivityManageProductListBindingImpl extends ActivityManageProductListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 follow the root at 0 and the search view at 1, which gives the array size
        // of 5 passed to mapBindings.
        sViewsWithIds.put(R.id.toolbarLayout, 2);
        sViewsWithIds.put(R.id.clContent, 3);
        sViewsWithIds.put(R.id.rvProducts, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityManageProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityManageProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observation slots are needed, and null is passed for divider, flProductDetail and
        // guideline, which this layout does not supply.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , null
            , null
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.SearchView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.svProduct.setTag(null);
        setRootTag(root);
        // Invalidate through property change
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the starting all-ones value when the constructor calls
                // this method. The next executeBindings sees the 0x3 mask as set and re-applies
                // the query listener.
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
        // Only id 41 is accepted, and it goes to setViewModel; any other id returns false and
        // changes nothing.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.manageproduct.list.ManageProductListViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.manageproduct.list.ManageProductListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This sets flag 0x1 so the next rebind fetches the new view model's query listener,
            // or null if the view model was cleared.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is not observed through any LiveData here, so no field change can mark
        // this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one lock, so a setViewModel call made during
            // binding sets a fresh bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarerio.pos.newpos.manageproduct.list.ManageProductListViewModel viewModel = mViewModel;
        androidx.appcompat.widget.SearchView.OnQueryTextListener viewModelQueryTextListenerAndroidxAppcompatWidgetSearchViewOnQueryTextListener = null;

        // Either flag triggers a re-read. For example, setViewModel(null) sets 0x1, the null check
        // skips queryTextListener(), and null is handed to setOnQueryTextListener.
        if ((dirtyFlags & 0x3L) != 0) {


                // read viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.queryTextListener()
                    viewModelQueryTextListenerAndroidxAppcompatWidgetSearchViewOnQueryTextListener = viewModel.queryTextListener();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            com.quarerio.pos.newpos.CustomSetterBindingList.setOnQueryTextListener(this.svProduct, viewModelQueryTextListenerAndroidxAppcompatWidgetSearchViewOnQueryTextListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
