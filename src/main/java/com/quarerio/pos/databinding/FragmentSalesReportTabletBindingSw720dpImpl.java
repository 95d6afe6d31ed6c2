/*
 * Keeps a tablet sales-report screen in step with a SalesReportViewModel. Seven text views show
 * the view model's LiveData strings, one LinearLayout takes its visibility from an Integer
 * LiveData, and two containers forward clicks to the view model. Every change path only sets a bit
 * in mDirtyFlags under the object lock and asks for a rebind: a new view model, a LiveData
 * emission, a change in an included layout, or invalidateAll. executeBindings later takes and
 * clears those bits and refreshes only the views whose masks match. Two included not-available
 * layouts are carried along, so invalidation, pending checks, the lifecycle owner and each binding
 * pass are forwarded to them.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click Listener so that the two click wrappers call back into
 * _internalCallbackOnClick with their source id.
 */
public class FragmentSalesReportTabletBindingSw720dpImpl extends FragmentSalesReportTabletBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * Describes the 29 binding slots: slots 1 and 2 each host a
     * fragment_report_not_available_tablet include, whose bindings land in slots 13 and 14.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_report_not_available_tablet"},
            new int[] {13},
            new int[] {com.quarerio.pos.R.layout.fragment_report_not_available_tablet});
        sIncludes.setIncludes(2, 
            new String[] {"fragment_report_not_available_tablet"},
            new int[] {14},
            new int[] {com.quarerio.pos.R.layout.fragment_report_not_available_tablet});
        // Maps view ids to slots 15–28 so mapBindings can also capture views that carry no binding
        // expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.clContentFragment, 15);
        sViewsWithIds.put(com.quarerio.pos.R.id.clSalesContent, 16);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTotalSales, 17);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextAverage, 18);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextServiceCharge, 19);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTax, 20);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTotalTransaction, 21);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextDiscount, 22);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextDiscountProduct, 23);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvPaymentMethode, 24);
        sViewsWithIds.put(com.quarerio.pos.R.id.horizonLine2, 25);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvFiveProduct, 26);
        sViewsWithIds.put(com.quarerio.pos.R.id.horizonLine3, 27);
        sViewsWithIds.put(com.quarerio.pos.R.id.flContent2, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slots 1 and 2 are the LinearLayouts that wrap the two includes; only their tags are cleared,
     * and nothing is bound to them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * The only one of these layouts with a bound value: its visibility follows viewModel.openView.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Click wrappers with source ids 1 and 2, created once in the constructor and attached to
     * clExpand and clExpand2 on the first full binding pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback58;

    /**
     * mapBindings walks the view tree once and fills a 29-entry array indexed by slot number
     * before the private constructor casts each entry.
     */
    public FragmentSalesReportTabletBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentSalesReportTabletBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable slots, matching localFieldId 0–9 in onFieldChange; each
        // cast relies on its slot holding the stated view type, so the layout and the slot tables
        // must change together.
        super(bindingComponent, root, 10
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[26]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[24]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[18]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[22]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[23]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[19]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[20]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[17]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[21]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (android.widget.FrameLayout) bindings[28]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[27]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[13]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[14]
            , null
            , null
            );
        // mapBindings found these views through their tags; the tags are cleared now that fields
        // hold the views.
        this.clExpand.setTag(null);
        this.clExpand2.setTag(null);
        this.ctvAverage.setTag(null);
        this.ctvDiscount.setTag(null);
        this.ctvDiscountProduct.setTag(null);
        this.ctvServiceCharge.setTag(null);
        this.ctvTax.setTag(null);
        this.ctvTotalSales.setTag(null);
        this.ctvTotalTransaction.setTag(null);
        // Makes this binding the parent of each include, so rebind requests from an include run
        // through this binding's pass.
        setContainedBinding(this.iNotAvailable);
        setContainedBinding(this.iNotAvailable1);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback57 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        mCallback58 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flags with 0x800, which makes the first pass refresh every
        // view and attach the listeners.
        invalidateAll();
    }

    /**
     * A single bit is enough: 0x800 is part of every mask in executeBindings, so it refreshes
     * everything. Assigning rather than OR-ing drops other pending bits, which this bit already
     * covers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // The includes are invalidated too, so a full refresh reaches their views.
        iNotAvailable.invalidateAll();
        iNotAvailable1.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's own flags are nonzero or when either include still
     * has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (iNotAvailable.hasPendingBindings()) {
            return true;
        }
        if (iNotAvailable1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 41 is accepted and routed to setViewModel; any other id returns false and
     * changes nothing. A null value is accepted and clears the view model.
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

    /**
     * Bit 0x400 is in every per-value mask, so a new or null view model makes the next pass
     * re-read every LiveData and move every observer to it.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * LiveData updates are only observed with a lifecycle owner, so the owner is passed to both
     * includes as well.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iNotAvailable.setLifecycleOwner(lifecycleOwner);
        iNotAvailable1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given at registration. Slots 2–9 match the
     * updateLiveDataRegistration calls in executeBindings, and each handler sets bit 1 shifted by
     * its slot. Unknown slots return false, and no rebind follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeINotAvailable1((com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) object, fieldId);
            case 1 :
                return onChangeINotAvailable((com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) object, fieldId);
            case 2 :
                return onChangeViewModelSalesAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSalesAverage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDiscountAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTaxAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelProductDiscountAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelServiceAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelTransactionCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelOpenView((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData and whole-object changes arrive as fieldId 0. Any other field id is ignored and
     * returns false, so no rebind is requested.
     */
    private boolean onChangeINotAvailable(com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding INotAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeINotAvailable1(com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding INotAvailable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The handlers follow one pattern, bit = 1 << slot: slot 2 (sales_amount) sets 0x4, slot 5
     * (tax_amount) sets 0x20, and slot 9 (openView) sets 0x200.
     */
    private boolean onChangeViewModelSalesAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSalesAverage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSalesAverage, int fieldId) {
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
    private boolean onChangeViewModelServiceAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelServiceAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransactionCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTransactionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * openView is watched as a read-only LiveData<Integer>, unlike the MutableLiveData<String>
     * values above.
     */
    private boolean onChangeViewModelOpenView(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelOpenView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and cleared under the lock, so a change that arrives during the pass sets a
     * fresh bit and triggers another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSalesAmountGetValue = null;
        java.lang.String viewModelSalesAverageGetValue = null;
        java.lang.String viewModelDiscountAmountGetValue = null;
        java.lang.String viewModelTaxAmountGetValue = null;
        int viewModelOpenViewViewVISIBLEViewGONE = 0;
        com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;
        java.lang.String viewModelProductDiscountAmountGetValue = null;
        java.lang.String viewModelServiceAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelOpenView = null;
        java.lang.String viewModelTransactionCountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSalesAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSalesAverage = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDiscountAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTaxAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProductDiscountAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelServiceAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTransactionCount = null;

        // 0xffc covers bits 0x4 through 0x800, that is, all but the two include bits. When only an
        // include changed, no view model value is read, and only executeBindingsOn does work.
        if ((dirtyFlags & 0xffcL) != 0) {


                // Each mask is the value's own bit plus 0x400 (new view model) plus 0x800 (full
                // refresh); 0xc04 = 0x800 | 0x400 | 0x4.
                if ((dirtyFlags & 0xc04L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.sales_amount
                            viewModelSalesAmount = viewModel.getSales_amount();
                        }
                        // Moves observer slot 2 onto the current LiveData and drops the old one.
                        // With no view model the slot is emptied and the text later becomes null.
                        updateLiveDataRegistration(2, viewModelSalesAmount);

                        if (viewModelSalesAmount != null) {
                            // read viewModel.sales_amount.getValue()
                            viewModelSalesAmountGetValue = viewModelSalesAmount.getValue();
                        }
                }
                if ((dirtyFlags & 0xc08L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.sales_average
                            viewModelSalesAverage = viewModel.getSales_average();
                        }
                        updateLiveDataRegistration(3, viewModelSalesAverage);

                        if (viewModelSalesAverage != null) {
                            // read viewModel.sales_average.getValue()
                            viewModelSalesAverageGetValue = viewModelSalesAverage.getValue();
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
                            viewModelDiscountAmountGetValue = viewModelDiscountAmount.getValue();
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
                            viewModelTaxAmountGetValue = viewModelTaxAmount.getValue();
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
                            viewModelProductDiscountAmountGetValue = viewModelProductDiscountAmount.getValue();
                        }
                }
                if ((dirtyFlags & 0xc80L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.service_amount
                            viewModelServiceAmount = viewModel.getService_amount();
                        }
                        updateLiveDataRegistration(7, viewModelServiceAmount);

                        if (viewModelServiceAmount != null) {
                            // read viewModel.service_amount.getValue()
                            viewModelServiceAmountGetValue = viewModelServiceAmount.getValue();
                        }
                }
                if ((dirtyFlags & 0xd00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.transaction_count
                            viewModelTransactionCount = viewModel.getTransaction_count();
                        }
                        updateLiveDataRegistration(8, viewModelTransactionCount);

                        if (viewModelTransactionCount != null) {
                            // read viewModel.transaction_count.getValue()
                            viewModelTransactionCountGetValue = viewModelTransactionCount.getValue();
                        }
                }
                // safeUnbox turns a null Integer into 0, which equals View.VISIBLE, so mboundView3
                // shows when there is no view model or no value. The number goes straight to
                // setVisibility, so openView must hold a View visibility constant.
                if ((dirtyFlags & 0xe00L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.openView
                            viewModelOpenView = viewModel.getOpenView();
                        }
                        updateLiveDataRegistration(9, viewModelOpenView);

                        // read viewModel.openView.getValue()
                        viewModelOpenViewViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOpenView != null ? viewModelOpenView.getValue() : null);
                }
        }
        // Listeners are attached only on a full refresh. They keep working after a view model swap
        // because the callback reads mViewModel at click time.
        if ((dirtyFlags & 0x800L) != 0) {

            this.clExpand.setOnClickListener(mCallback57);
            this.clExpand2.setOnClickListener(mCallback58);
        }
        // Each write uses the same mask as its read, so a value that was not read this pass is
        // never written as null. Example: a sales_average emission gives 0x8; 0x8 & 0xc08 is
        // nonzero, so ctvAverage is set, while 0x8 & 0xc04 is zero, so ctvTotalSales is left
        // untouched.
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvAverage, viewModelSalesAverageGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvDiscount, viewModelDiscountAmountGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvDiscountProduct, viewModelProductDiscountAmountGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvServiceCharge, viewModelServiceAmountGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTax, viewModelTaxAmountGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalSales, viewModelSalesAmountGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalTransaction, viewModelTransactionCountGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            this.mboundView3.setVisibility(viewModelOpenViewViewVISIBLEViewGONE);
        }
        // Each include runs its own pending bindings on every pass, after this binding's views are
        // written.
        executeBindingsOn(iNotAvailable);
        executeBindingsOn(iNotAvailable1);
    }
    /**
     * sourceId comes from the click wrapper. mViewModel is read when the click happens, so a click
     * with no view model does nothing, and an unknown id falls through the switch.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;



        switch(sourceId) {
            // Source 1 is mCallback57 on clExpand.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPaymentMethod();
                }
                break;
            }
            // Source 2 is mCallback58 on clExpand2.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickBestSelling();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
