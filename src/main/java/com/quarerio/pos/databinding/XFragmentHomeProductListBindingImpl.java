/*
 * Binds the home product-list layout to a HomeProductListViewModel through a 64-bit dirty-flag
 * mask in which each bit marks one value that needs re-reading. Setters and change callbacks OR
 * bits into that mask under the object's lock and request a rebind. executeBindings then takes a
 * snapshot of the mask, clears it, re-reads only the view-model values whose bits are set and
 * pushes the results to the views. Those results are search-card visibility, the query listener,
 * the list/empty-card switch, and image, text and button content on the included state binding. A
 * click on that included state's button comes back through a numbered callback and is handed to
 * the view model.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.quarerio.pos.R;

public class XFragmentHomeProductListBindingImpl extends XFragmentHomeProductListBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has seven bound slots. Slot 3, the card, includes x_content_state, whose
        // binding is stored in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, 
            new String[] {"x_content_state"},
            new int[] {5},
            new int[] {R.layout.x_content_state});
        sViewsWithIds = new android.util.SparseIntArray();
        // cl_content has an id but no expression, so it is mapped separately into slot 6; that is
        // the slot the constructor casts as the first ConstraintLayout.
        sViewsWithIds.put(R.id.cl_content, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    public XFragmentHomeProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 7 views indexed by slot,
        // which the private constructor casts in slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private XFragmentHomeProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields. Ids 0 to 5 are the included state binding plus
        // the five LiveData fields dispatched in onFieldChange.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.quarerio.pos.main.util.customviews.CustomSearchView) bindings[2]
            , (XContentStateBinding) bindings[5]
            );
        // Tags that were used to find the views during mapping are cleared so they don't stay on
        // the views.
        this.cvSearchProduct.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
        this.rvProducts.setTag(null);
        this.svProduct.setTag(null);
        // Registers the included binding, so its changes arrive in onFieldChange as local field 0.
        setContainedBinding(this.vState);
        setRootTag(root);
        // listeners
        mCallback23 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning only 0x100 is enough because every mask tested in executeBindings
                // contains 0x100, so this single bit forces every expression to be re-evaluated.
                mDirtyFlags = 0x100L;
        }
        // The included binding is invalidated as well, so it also redraws fully on the next pass.
        vState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending while any bit is still set here or while the included binding
            // reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Numeric variable ids route to the matching setter. An unknown id returns false so the
        // caller knows the variable doesn't belong to this binding.
        if (12 == variableId) {
            setIsTab((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.product.list.HomeProductListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTab(@Nullable java.lang.Boolean IsTab) {
        // Only stored; no dirty bit is set and no rebind is requested, and executeBindings never
        // reads mIsTab.
        this.mIsTab = IsTab;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.product.list.HomeProductListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 appears in every view-model mask (0x180, 0x182, 0x184, 0x188, 0x190, 0x1a0), so
            // a new view model causes all of its fields to be re-read and its LiveData observers
            // to be re-registered.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included binding observes its LiveData with the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        vState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id used in updateLiveDataRegistration (or 0 for vState), and
        // each handler sets bit 1 << localFieldId; for example, 4 (products) sets 0x10. A true
        // return tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVState((XContentStateBinding) object, fieldId);
            case 1 :
                return onChangeViewModelImageEmptyState((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeViewModelTextEmptyState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowSearchProduct((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelProducts((androidx.lifecycle.LiveData<androidx.paging.PagedList<com.quarerio.pos.model.ModelProduct>>) object, fieldId);
            case 5 :
                return onChangeViewModelTextButtonEmptyState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVState(XContentStateBinding VState, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other fieldId returns false and leaves the
        // mask untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageEmptyState(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelImageEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextEmptyState(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTextEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSearchProduct(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowSearchProduct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProducts(androidx.lifecycle.LiveData<androidx.paging.PagedList<com.quarerio.pos.model.ModelProduct>> ViewModelProducts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextButtonEmptyState(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTextButtonEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarerio.pos.main.ui.transaction.home.product.list.HomeProductListViewModel viewModel = mViewModel;
        androidx.appcompat.widget.SearchView.OnQueryTextListener viewModelGetSearchListener = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelImageEmptyState = null;
        android.graphics.drawable.Drawable viewModelImageEmptyStateGetValue = null;
        boolean viewModelImageEmptyStateGetValueNotNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextEmptyState = null;
        java.lang.String viewModelTextEmptyStateGetValue = null;
        boolean viewModelTextEmptyStateGetValueNotEmpty = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowSearchProduct = null;
        java.lang.Boolean viewModelShowSearchProductGetValue = null;
        boolean safeUnboxViewModelShowSearchProductGetValue = false;
        int viewModelShowSearchProductViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<androidx.paging.PagedList<com.quarerio.pos.model.ModelProduct>> viewModelProducts = null;
        androidx.paging.PagedList<com.quarerio.pos.model.ModelProduct> viewModelProductsGetValue = null;
        boolean viewModelProductsGetValueIsEmpty = false;
        boolean viewModelProductsGetValueNotEmpty = false;
        int viewModelProductsIsEmptyViewVISIBLEViewGONE = 0;
        int viewModelProductsNotEmptyViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTextButtonEmptyState = null;
        java.lang.String viewModelTextButtonEmptyStateGetValue = null;
        boolean viewModelTextButtonEmptyStateGetValueNotEmpty = false;

        // 0x1be is 0x100|0x80|0x20|0x10|0x8|0x4|0x2, every bit that depends on the view model. 0x1
        // (vState) is left out because it only needs executeBindingsOn at the end.
        if ((dirtyFlags & 0x1beL) != 0) {


            // searchListener comes from a plain getter rather than LiveData, so only the constant
            // and viewModel bits cause it to be re-read.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchListener
                        viewModelGetSearchListener = viewModel.getSearchListener();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageEmptyState
                        viewModelImageEmptyState = viewModel.imageEmptyState;
                    }
                    // Runs even with a null value, so the LiveData of a replaced or removed view
                    // model stops being observed. Id 1 ties later changes back to bit 0x2.
                    updateLiveDataRegistration(1, viewModelImageEmptyState);


                    if (viewModelImageEmptyState != null) {
                        // read viewModel.imageEmptyState.getValue()
                        viewModelImageEmptyStateGetValue = viewModelImageEmptyState.getValue();
                    }


                    // read (viewModel.imageEmptyState.getValue()) != null
                    viewModelImageEmptyStateGetValueNotNull = (viewModelImageEmptyStateGetValue) != (null);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textEmptyState
                        viewModelTextEmptyState = viewModel.textEmptyState;
                    }
                    updateLiveDataRegistration(2, viewModelTextEmptyState);


                    if (viewModelTextEmptyState != null) {
                        // read viewModel.textEmptyState.getValue()
                        viewModelTextEmptyStateGetValue = viewModelTextEmptyState.getValue();
                    }


                    // read !TextUtils.isEmpty(viewModel.textEmptyState.getValue())
                    viewModelTextEmptyStateGetValueNotEmpty = !android.text.TextUtils.isEmpty(viewModelTextEmptyStateGetValue);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSearchProduct
                        viewModelShowSearchProduct = viewModel.showSearchProduct;
                    }
                    updateLiveDataRegistration(3, viewModelShowSearchProduct);


                    if (viewModelShowSearchProduct != null) {
                        // read viewModel.showSearchProduct.getValue()
                        viewModelShowSearchProductGetValue = viewModelShowSearchProduct.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSearchProduct.getValue())
                    safeUnboxViewModelShowSearchProductGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSearchProductGetValue);
                if((dirtyFlags & 0x188L) != 0) {
                    if(safeUnboxViewModelShowSearchProductGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSearchProduct.getValue()) ? View.VISIBLE : View.GONE
                viewModelShowSearchProductViewVISIBLEViewGONE = ((safeUnboxViewModelShowSearchProductGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.products
                        viewModelProducts = viewModel.products;
                    }
                    updateLiveDataRegistration(4, viewModelProducts);


                    if (viewModelProducts != null) {
                        // read viewModel.products.getValue()
                        viewModelProductsGetValue = viewModelProducts.getValue();
                    }


                    // If the PagedList is null, isEmpty stays false. Tracing that case, notEmpty
                    // is true, the empty-state card becomes GONE and the RecyclerView stays
                    // VISIBLE.
                    if (viewModelProductsGetValue != null) {
                        // read (viewModel.products.getValue()).isEmpty()
                        viewModelProductsGetValueIsEmpty = viewModelProductsGetValue.isEmpty();
                    }
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelProductsGetValueIsEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read !(viewModel.products.getValue()).isEmpty()
                viewModelProductsGetValueNotEmpty = !viewModelProductsGetValueIsEmpty;
                // read (viewModel.products.getValue()).isEmpty() ? View.VISIBLE : View.GONE
                viewModelProductsIsEmptyViewVISIBLEViewGONE = ((viewModelProductsGetValueIsEmpty) ? (View.VISIBLE) : (View.GONE));
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelProductsGetValueNotEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read !(viewModel.products.getValue()).isEmpty() ? View.VISIBLE : View.GONE
                viewModelProductsNotEmptyViewVISIBLEViewGONE = ((viewModelProductsGetValueNotEmpty) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textButtonEmptyState
                        viewModelTextButtonEmptyState = viewModel.textButtonEmptyState;
                    }
                    updateLiveDataRegistration(5, viewModelTextButtonEmptyState);


                    if (viewModelTextButtonEmptyState != null) {
                        // read viewModel.textButtonEmptyState.getValue()
                        viewModelTextButtonEmptyStateGetValue = viewModelTextButtonEmptyState.getValue();
                    }


                    // read !TextUtils.isEmpty(viewModel.textButtonEmptyState.getValue())
                    viewModelTextButtonEmptyStateGetValueNotEmpty = !android.text.TextUtils.isEmpty(viewModelTextButtonEmptyStateGetValue);
            }
        }

        if ((dirtyFlags & 0x188L) != 0) {

            // Views are only touched for bits that were set, so unchanged values cause no view
            // calls.
            this.cvSearchProduct.setVisibility(viewModelShowSearchProductViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // mboundView3 is the card holding the included state layout; it is shown only when the
            // list is known to be empty.
            this.mboundView3.setVisibility(viewModelProductsIsEmptyViewVISIBLEViewGONE);
            this.rvProducts.setVisibility(viewModelProductsNotEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // viewModelGetSearchListener is null when there is no view model; it is passed as-is
            // to the adapter.
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setOnQueryTextListener(this.svProduct, viewModelGetSearchListener);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.vState.setShowImage(viewModelImageEmptyStateGetValueNotNull);
            this.vState.setImageResource(viewModelImageEmptyStateGetValue);
        }
        // Reached only after invalidateAll. It hides the progress bar and attaches the click
        // callback once, instead of on every value change.
        if ((dirtyFlags & 0x100L) != 0) {

            this.vState.setShowProgressBar(false);
            this.vState.setOnClickButton(mCallback23);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.vState.setShowText(viewModelTextEmptyStateGetValueNotEmpty);
            this.vState.setText(viewModelTextEmptyStateGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.vState.setShowButton(viewModelTextButtonEmptyStateGetValueNotEmpty);
            this.vState.setTextButton(viewModelTextButtonEmptyStateGetValue);
        }
        // Runs after all values have been pushed into the included binding, so it updates within
        // this same pass.
        executeBindingsOn(vState);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Copying the field to a local means a concurrent setViewModel cannot null it between the
        // check and the call. A click with no view model is ignored.
        com.quarerio.pos.main.ui.transaction.home.product.list.HomeProductListViewModel viewModel = mViewModel;
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickEmptyState();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vState
        flag 1 (0x2L): viewModel.imageEmptyState
        flag 2 (0x4L): viewModel.textEmptyState
        flag 3 (0x8L): viewModel.showSearchProduct
        flag 4 (0x10L): viewModel.products
        flag 5 (0x20L): viewModel.textButtonEmptyState
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): constant bindings
    flag mapping end*/
}
