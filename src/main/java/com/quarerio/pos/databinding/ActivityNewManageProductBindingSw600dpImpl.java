/*
 * Binds the same new-manage-product layout to a NewManageProductViewModel with the same logic and
 * the same dirty masks as ActivityNewManageProductBindingImpl, differing only in its click
 * callback field, mCallback34. enableAddProduct drives whether the add-product button is enabled,
 * a click calls onClickAddProduct, and the notice text gets a clickable span bound to
 * onClickNoticeURL. Bits 0x1 (LiveData value), 0x2 (new view model) and 0x4 (full invalidation)
 * are set by onFieldChange, setViewModel and invalidateAll, then read and cleared by
 * executeBindings.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class ActivityNewManageProductBindingSw600dpImpl extends ActivityNewManageProductBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 3 to 5 are looked up by id; the constructor also reads slot 0 (root), slot 1
        // (btnAddProduct) and slot 2 (tvNotice).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 3);
        sViewsWithIds.put(R.id.clContent, 4);
        sViewsWithIds.put(R.id.ivManageProduct, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    public ActivityNewManageProductBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNewManageProductBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves observed slot 0 for the enableAddProduct LiveData.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.btnAddProduct.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNotice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches each mask in executeBindings, so the first pass sets the click
                // callback, the enabled state and the notice span.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.manageproduct.NewManageProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.quarerio.pos.newpos.manageproduct.NewManageProductViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks a new view model; 0x2 & 0x6 is nonzero, so the notice span is rebuilt, while
            // the click callback stays as installed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other localFieldId returns false.
                return onChangeViewModelEnableAddProduct((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnableAddProduct(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableAddProduct, int fieldId) {
        // Only fieldId 0 marks the LiveData bit 0x1 and reports the change as handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableAddProduct = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.newpos.manageproduct.NewManageProductViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelEnableAddProductGetValue = null;
        android.view.View.OnClickListener viewModelOnClickNoticeURL = null;
        boolean viewModelEnableAddProductGetValueJavaLangBooleanFalse = false;

        // Any pending bit makes the view model state be read again.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // When only 0x1 is set, 0x1 & 0x6 = 0, so a value change alone does not
                    // re-read onClickNoticeURL.
                    if ((dirtyFlags & 0x6L) != 0) {
                        // viewModel.onClickNoticeURL()
                        viewModelOnClickNoticeURL = viewModel.onClickNoticeURL();
                    }
                    // viewModel.getEnableAddProduct()
                    viewModelEnableAddProduct = viewModel.getEnableAddProduct();
                }

                // Observes the LiveData just read through slot 0, so its changes come back through
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelEnableAddProduct);

                if (viewModelEnableAddProduct != null) {
                    // read viewModel.getEnableAddProduct().getValue()
                    viewModelEnableAddProductGetValue = viewModelEnableAddProduct.getValue();
                }

                // unbox the value, null counts as false
                viewModelEnableAddProductGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableAddProductGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // mCallback34 is final, so it is installed only on a full rebind.
            this.btnAddProduct.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Null anywhere along view model, LiveData or value leaves the button disabled.
            this.btnAddProduct.setEnabled(viewModelEnableAddProductGetValueJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs only for 0x2 or 0x4; without a view model the span gets a null listener.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextSpanClickable(this.tvNotice, this.tvNotice.getResources().getString(R.string.manage_product_notice), this.tvNotice.getResources().getString(R.string.manage_product_notice_clickable), viewModelOnClickNoticeURL);
        }
    }
    /**
     * The single wired callback makes sourceId irrelevant; with no view model set, the click is
     * dropped.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.newpos.manageproduct.NewManageProductViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickAddProduct();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.enableAddProduct
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
