/*
 * Concrete binding for fragment_best_selling_report_tablet. It links the view model's
 * bestSellingProduct LiveData to the best-selling RecyclerView. setViewModel, a LiveData change
 * and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings then reads
 * the current model, re-registers observation of its LiveData in slot 0, and hands the list's
 * current value to ReportBindingList.setListBestSelingProductTablet. Any dirty bit triggers the
 * whole pass, because the single mask 0x7L covers all three bits.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentBestSellingReportTabletBindingImpl extends FragmentBestSellingReportTabletBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is not listed: it has no id in this map, and mapBindings places it at
        // slot 1 from its binding tag. The other three views take slots 2 to 4.
        sViewsWithIds.put(com.quarerio.pos.R.id.horizonLine1, 2);
        sViewsWithIds.put(com.quarerio.pos.R.id.clBestSelling, 3);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTotalSales, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBestSellingReportTabletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the RecyclerView and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBestSellingReportTabletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1, giving one observable slot, slot 0, which is used for
        // bestSellingProduct.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The RecyclerView's tag is cleared like the root's, because it is the view this binding
        // writes to.
        this.rVBestSelling.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the constructor-time bit. It forces the first pass even when no model
                // has been set.
                mDirtyFlags = 0x4L;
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
        // 41 is the binding id of the viewModel variable
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel) variable);
        }
        else {
            // Unknown ids are refused, so callers can tell that this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2L marks the model itself as changed. Any set bit triggers a full pass in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the viewModel property, then schedules the rebind that re-reads
        // the model's LiveData.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so every other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBestSellingProduct((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBestSellingProduct(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport>> ViewModelBestSellingProduct, int fieldId) {
        // 0 means every field of the observed object changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1L records a new list value. Returning true asks the base class to
                    // rebind.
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
            // Flags are read and cleared under the lock, so a change arriving during the pass sets
            // fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport> viewModelBestSellingProductGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport>> viewModelBestSellingProduct = null;

        // 0x7L covers bits 0x1, 0x2 and 0x4. For example, after setViewModel only 0x2 is set, 0x2
        // & 0x7 = 0x2 is nonzero, and the LiveData is fetched again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bestSellingProduct
                    viewModelBestSellingProduct = viewModel.getBestSellingProduct();
                }
                // Runs even when the model is null. Passing null drops any earlier observation in
                // slot 0, so an old model's list stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelBestSellingProduct);


                // A LiveData that has not been given a value yet returns null here, and null is
                // then passed on as the list.
                if (viewModelBestSellingProduct != null) {
                    // read viewModel.bestSellingProduct.getValue()
                    viewModelBestSellingProductGetValue = viewModelBestSellingProduct.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Also called with null when the model or its LiveData is missing. The adapter method
            // receives that null and decides how to handle it.
            com.quarerio.pos.newpos.report.ReportBindingList.setListBestSelingProductTablet(this.rVBestSelling, viewModelBestSellingProductGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bestSellingProduct
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
