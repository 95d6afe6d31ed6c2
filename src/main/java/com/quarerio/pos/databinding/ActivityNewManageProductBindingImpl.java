/*
 * Binds the new-manage-product layout to a NewManageProductViewModel. The add-product button's
 * enabled state follows the view model's enableAddProduct LiveData, its clicks go to
 * onClickAddProduct, and the notice text gets a clickable span wired to the view model's
 * notice-URL listener. Three dirty bits drive rebinding: 0x1 for a LiveData value change, 0x2 for
 * a new view model and 0x4 for a full invalidation. onFieldChange and setViewModel set bits,
 * requestRebind schedules executeBindings, and executeBindings clears the bits under the lock
 * before updating only the views whose masks match.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public class ActivityNewManageProductBindingImpl extends ActivityNewManageProductBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 5 come from view ids; slots 0 to 2 (root, btnAddProduct, tvNotice) are also
        // filled and read by the constructor.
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
    private final android.view.View.OnClickListener mCallback16;

    public ActivityNewManageProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNewManageProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the enableAddProduct LiveData that executeBindings
        // registers.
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
        mCallback16 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x4, which matches every mask in executeBindings (0x7,
                // 0x6 and 0x4), so every view is rebound, the click callback included.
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
            // Bit 0x2 causes both the LiveData and the notice listener to be read again, but it
            // does not reinstall the click callback, which only 0x4 does.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the enableAddProduct LiveData; any other id is not observed and
                // returns false.
                return onChangeViewModelEnableAddProduct((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnableAddProduct(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableAddProduct, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and reports a change; any other field id leaves the flags
        // untouched.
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

        // Mask 0x7 means any of the three bits triggers reading the view model state.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The notice listener is read only for 0x2 or 0x4; a LiveData change alone
                    // gives 0x1 & 0x6 = 0 and skips it.
                    if ((dirtyFlags & 0x6L) != 0) {
                        // viewModel.onClickNoticeURL()
                        viewModelOnClickNoticeURL = viewModel.onClickNoticeURL();
                    }
                    // viewModel.getEnableAddProduct()
                    viewModelEnableAddProduct = viewModel.getEnableAddProduct();
                }

                // Registers whichever LiveData was read in slot 0, so later value changes arrive
                // through onFieldChange as field 0.
                updateLiveDataRegistration(0, viewModelEnableAddProduct);

                if (viewModelEnableAddProduct != null) {
                    // read viewModel.getEnableAddProduct().getValue()
                    viewModelEnableAddProductGetValue = viewModelEnableAddProduct.getValue();
                }

                // unbox the value, null counts as false
                viewModelEnableAddProductGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableAddProductGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The click callback never changes, so it is set only on a full rebind.
            this.btnAddProduct.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model, a null LiveData or a null value each leave the button disabled.
            this.btnAddProduct.setEnabled(viewModelEnableAddProductGetValueJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Rebuilt only for 0x2 or 0x4; a null view model passes a null listener along with the
            // two notice strings.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextSpanClickable(this.tvNotice, this.tvNotice.getResources().getString(R.string.manage_product_notice), this.tvNotice.getResources().getString(R.string.manage_product_notice_clickable), viewModelOnClickNoticeURL);
        }
    }
    /**
     * sourceId is not checked because only one callback, id 1, is wired; a click while no view
     * model is set does nothing.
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
