/*
 * Connects a sales-report screen to a SalesReportViewModel. Nine LiveData fields on the view model
 * feed seven text views and two RecyclerViews, and two row containers send clicks back to the view
 * model. The long bit mask mDirtyFlags records what changed: observers (through onFieldChange),
 * setViewModel and invalidateAll set bits under a lock, and executeBindings takes and clears the
 * mask, re-reads only the dirty values and writes them to the views. An included not-available
 * layout has its own binding, which is invalidated, given the lifecycle owner and executed along
 * with this one. The constructor ends with invalidateAll so that the first pass binds everything
 * and attaches the click listeners.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Also serves as the click target: each OnClickListener built in the constructor calls back into
 * _internalCallbackOnClick with its own source id.
 */
public class FragmentSalesReportBindingImpl extends FragmentSalesReportBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The count of 33 must equal the one passed to mapBindings, since both describe the same
        // bindings array of views indexed 0 to 32.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        // Slot 13 holds the not-available binding, placed inside the view in slot 1, which the
        // constructor hands up as clNotAvailable.
        sIncludes.setIncludes(1, 
            new String[] {"fragment_report_not_available"},
            new int[] {13},
            new int[] {com.quarerio.pos.R.layout.fragment_report_not_available});
        // Views that have an id but no expression; mapping them to slots 14 to 32 lets mapBindings
        // find them so the constructor can pass them up.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.svContent, 14);
        sViewsWithIds.put(com.quarerio.pos.R.id.clContent, 15);
        sViewsWithIds.put(com.quarerio.pos.R.id.clAvailable, 16);
        sViewsWithIds.put(com.quarerio.pos.R.id.clSalesContent, 17);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTotalSales, 18);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextAverage, 19);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextServiceCharge, 20);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTax, 21);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTotalTransaction, 22);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextDiscount, 23);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextDiscountProduct, 24);
        sViewsWithIds.put(com.quarerio.pos.R.id.horizonLine2, 25);
        sViewsWithIds.put(com.quarerio.pos.R.id.clContentPaymentMethod, 26);
        sViewsWithIds.put(com.quarerio.pos.R.id.llContentPaymentMethod, 27);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvPaymentMethod, 28);
        sViewsWithIds.put(com.quarerio.pos.R.id.horizonLine3, 29);
        sViewsWithIds.put(com.quarerio.pos.R.id.clContentBestSelling, 30);
        sViewsWithIds.put(com.quarerio.pos.R.id.llContentBestSelling, 31);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvBestSelling, 32);
    }
    /**
     * Root layout from slot 0; the constructor keeps it only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built with source id 2 and attached to llBestSelling, so its clicks reach case 2 of
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Built with source id 1 and attached to llPaymentMethod, so its clicks reach case 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Has mapBindings walk the view tree once, filling 33 slots from sIncludes and sViewsWithIds,
     * then passes the filled array to the private constructor.
     */
    public FragmentSalesReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentSalesReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable local fields, ids 0 to 9. These match the cases of
        // onFieldChange and the ids given to updateLiveDataRegistration.
        super(bindingComponent, root, 10
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[32]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[28]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[19]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[23]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[24]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[20]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[21]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[18]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[22]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[29]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableBinding) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.ScrollView) bindings[14]
            );
        // Setting these tags to null removes the layout markers that mapBindings used to find the
        // bound views.
        this.clNotAvailable.setTag(null);
        this.ctvAverage.setTag(null);
        this.ctvDiscount.setTag(null);
        this.ctvDiscountProduct.setTag(null);
        this.ctvServiceCharge.setTag(null);
        this.ctvTax.setTag(null);
        this.ctvTotalSales.setTag(null);
        this.ctvTotalTransaction.setTag(null);
        // Links the included binding to this one so that it takes part in this binding's passes.
        setContainedBinding(this.iNotAvailable1);
        this.llBestSelling.setTag(null);
        this.llPaymentMethod.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvBestSelling.setTag(null);
        this.rvPaymentMethodeReport.setTag(null);
        // Stores this binding on the root view so that later lookups on the same view find it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Must come last: it sets the invalidateAll bit and schedules the first executeBindings,
        // which reads every view-model value and attaches both listeners.
        invalidateAll();
    }

    /**
     * Replaces the mask with bit 11 alone instead of OR-ing into it. Every per-value mask in
     * executeBindings contains 0x800, so this one bit forces every value to be re-read and both
     * listeners to be reattached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // The included layout is invalidated too, so its own views are fully rebound in the same
        // pass.
        iNotAvailable1.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included binding does; the
     * lock guards only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (iNotAvailable1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 41, the view model. Any other id is left alone and reported with
     * false so the caller can tell that nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 10 is in every per-value mask, so a new view model, or null, makes the next pass
            // re-read all nine LiveData fields and re-register observers on the new objects.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Forwards the owner so the included binding's LiveData observers follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iNotAvailable1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an object registered under localFieldId changes. The id is the one passed to
     * updateLiveDataRegistration, so case N sets bit N of mDirtyFlags. True asks for a rebind, and
     * an unknown id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeINotAvailable1((com.quarerio.pos.databinding.FragmentReportNotAvailableBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSalesAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSalesAverage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBestSellingProduct((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport>>) object, fieldId);
            case 4 :
                return onChangeViewModelDiscountAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTaxAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelProductDiscountAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelPaymentType((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport>>) object, fieldId);
            case 8 :
                return onChangeViewModelServiceAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelTransactionCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the whole object changed, sets a bit. Any other fieldId returns
     * false and leaves the mask untouched; each handler below follows this pattern.
     */
    private boolean onChangeINotAvailable1(com.quarerio.pos.databinding.FragmentReportNotAvailableBinding INotAvailable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets only bit 1, so the next pass re-reads sales_amount and updates ctvTotalSales alone.
     */
    private boolean onChangeViewModelSalesAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSalesAverage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSalesAverage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 leads only to the best-selling RecyclerView update.
     */
    private boolean onChangeViewModelBestSellingProduct(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport>> ViewModelBestSellingProduct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiscountAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDiscountAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaxAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTaxAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProductDiscountAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProductDiscountAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 leads only to the payment-method RecyclerView update.
     */
    private boolean onChangeViewModelPaymentType(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport>> ViewModelPaymentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelServiceAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransactionCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTransactionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * For each value whose own bit, bit 10 (new view model) or bit 11 (invalidateAll) is set, gets
     * the LiveData from the view model, re-registers the observer and reads its current value.
     * Each value is then written to its view under the same mask.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a change that arrives during this
        // pass sets bits in the fresh mask and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Values read below are Value0 total sales, Value1 average, Value2 service charge, Value4
        // discount, Value5 tax, Value6 product discount, Value transaction count, Value3
        // best-selling list and Value7 payment-type list. Each stays null unless its block reads
        // it.
        java.lang.String androidxLiveDataLiveDataValue = null;
        java.lang.String androidxLiveDataLiveDataValue1 = null;
        java.lang.String androidxLiveDataLiveDataValue0 = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport>> viewModelPaymentType = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport>> viewModelBestSellingProduct = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProductDiscountAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSalesAmount = null;
        java.lang.String androidxLiveDataLiveDataValue6 = null;
        // One read of the view model per pass; a later setViewModel sets bit 10 and triggers
        // another pass.
        com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport> androidxLiveDataLiveDataValue3 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTaxAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelServiceAmount = null;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport> androidxLiveDataLiveDataValue7 = null;
        java.lang.String androidxLiveDataLiveDataValue2 = null;
        java.lang.String androidxLiveDataLiveDataValue4 = null;
        java.lang.String androidxLiveDataLiveDataValue5 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTransactionCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDiscountAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSalesAverage = null;

        // 0xffe covers bits 1 to 11, everything except bit 0, so a change in the included binding
        // alone skips all view-model reads.
        if ((dirtyFlags & 0xffeL) != 0) {


            // 0xc02 is bit 1 (0x2) plus 0x400 and 0x800. Example: a tax change sets only 0x20;
            // 0x20 & 0xc02 is 0, so this block is skipped, while 0x20 & 0xc20 is not 0 and enters
            // the tax block.
            if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sales_amount
                        viewModelSalesAmount = viewModel.getSales_amount();
                    }
                    // Runs even when the LiveData is null, so the observer under local id 1 always
                    // tracks the current object and stops tracking one from an earlier view model.
                    updateLiveDataRegistration(1, viewModelSalesAmount);


                    // With no view model or no LiveData the value stays null, and the matching
                    // setText below still runs with null.
                    if (viewModelSalesAmount != null) {
                        // read viewModel.sales_amount.getValue()
                        androidxLiveDataLiveDataValue0 = viewModelSalesAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sales_average
                        viewModelSalesAverage = viewModel.getSales_average();
                    }
                    updateLiveDataRegistration(2, viewModelSalesAverage);


                    if (viewModelSalesAverage != null) {
                        // read viewModel.sales_average.getValue()
                        androidxLiveDataLiveDataValue1 = viewModelSalesAverage.getValue();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bestSellingProduct
                        viewModelBestSellingProduct = viewModel.getBestSellingProduct();
                    }
                    updateLiveDataRegistration(3, viewModelBestSellingProduct);


                    if (viewModelBestSellingProduct != null) {
                        // read viewModel.bestSellingProduct.getValue()
                        androidxLiveDataLiveDataValue3 = viewModelBestSellingProduct.getValue();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.discount_amount
                        viewModelDiscountAmount = viewModel.getDiscount_amount();
                    }
                    updateLiveDataRegistration(4, viewModelDiscountAmount);


                    if (viewModelDiscountAmount != null) {
                        // read viewModel.discount_amount.getValue()
                        androidxLiveDataLiveDataValue4 = viewModelDiscountAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tax_amount
                        viewModelTaxAmount = viewModel.getTax_amount();
                    }
                    updateLiveDataRegistration(5, viewModelTaxAmount);


                    if (viewModelTaxAmount != null) {
                        // read viewModel.tax_amount.getValue()
                        androidxLiveDataLiveDataValue5 = viewModelTaxAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.product_discount_amount
                        viewModelProductDiscountAmount = viewModel.getProduct_discount_amount();
                    }
                    updateLiveDataRegistration(6, viewModelProductDiscountAmount);


                    if (viewModelProductDiscountAmount != null) {
                        // read viewModel.product_discount_amount.getValue()
                        androidxLiveDataLiveDataValue6 = viewModelProductDiscountAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.paymentType
                        viewModelPaymentType = viewModel.getPaymentType();
                    }
                    updateLiveDataRegistration(7, viewModelPaymentType);


                    if (viewModelPaymentType != null) {
                        // read viewModel.paymentType.getValue()
                        androidxLiveDataLiveDataValue7 = viewModelPaymentType.getValue();
                    }
            }
            // 0xd00 is 0x100 (bit 8, service_amount) plus 0x400 and 0x800, which merge in one hex
            // digit.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.service_amount
                        viewModelServiceAmount = viewModel.getService_amount();
                    }
                    updateLiveDataRegistration(8, viewModelServiceAmount);


                    if (viewModelServiceAmount != null) {
                        // read viewModel.service_amount.getValue()
                        androidxLiveDataLiveDataValue2 = viewModelServiceAmount.getValue();
                    }
            }
            // 0xe00 is 0x200 (bit 9, transaction_count) plus 0x400 and 0x800.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.transaction_count
                        viewModelTransactionCount = viewModel.getTransaction_count();
                    }
                    updateLiveDataRegistration(9, viewModelTransactionCount);


                    if (viewModelTransactionCount != null) {
                        // read viewModel.transaction_count.getValue()
                        androidxLiveDataLiveDataValue = viewModelTransactionCount.getValue();
                    }
            }
        }
        // Views are written under the same masks used for reading, so each setText runs only when
        // its value was just read in this pass.
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvAverage, androidxLiveDataLiveDataValue1);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvDiscount, androidxLiveDataLiveDataValue4);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvDiscountProduct, androidxLiveDataLiveDataValue6);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvServiceCharge, androidxLiveDataLiveDataValue2);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTax, androidxLiveDataLiveDataValue5);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalSales, androidxLiveDataLiveDataValue0);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalTransaction, androidxLiveDataLiveDataValue);
        }
        // Listeners are attached only on bit 11, so once per invalidateAll and not on value
        // changes. They read mViewModel at click time, so a new view model needs no rewiring.
        if ((dirtyFlags & 0x800L) != 0) {

            this.llBestSelling.setOnClickListener(mCallback2);
            this.llPaymentMethod.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The list, possibly null, goes to ReportBindingList, which fills the RecyclerView.
            com.quarerio.pos.newpos.report.ReportBindingList.setListBestSelingProduct(this.rvBestSelling, androidxLiveDataLiveDataValue3);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            com.quarerio.pos.newpos.report.ReportBindingList.setListPaymentType(this.rvPaymentMethodeReport, androidxLiveDataLiveDataValue7);
        }
        // Runs the included binding's own pending work at the end of every pass, whatever bits
        // were set here.
        executeBindingsOn(iNotAvailable1);
    }

    /**
     * Source id 2 is the best-selling container and 1 is the payment-method container. The view
     * model is read at click time, and a click when it is null does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickBestSellingPhone();
                }
                break;
            }
            case 1: {
                com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPaymentMethodPhone();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x800
     * before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iNotAvailable1
        flag 1 (0x2L): viewModel.sales_amount
        flag 2 (0x4L): viewModel.sales_average
        flag 3 (0x8L): viewModel.bestSellingProduct
        flag 4 (0x10L): viewModel.discount_amount
        flag 5 (0x20L): viewModel.tax_amount
        flag 6 (0x40L): viewModel.product_discount_amount
        flag 7 (0x80L): viewModel.paymentType
        flag 8 (0x100L): viewModel.service_amount
        flag 9 (0x200L): viewModel.transaction_count
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): invalidateAll
    flag mapping end*/
}
