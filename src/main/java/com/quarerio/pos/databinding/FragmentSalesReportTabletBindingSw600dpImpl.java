/*
 * Binds a tablet sales-report layout to a SalesReportViewModel. Eight LiveData values of the view
 * model set the text of seven summary fields and the visibility of two content columns, and two
 * clickable containers forward taps to the view model. Changes arrive through onFieldChange or
 * setViewModel, which only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes those bits, re-reads just the affected LiveData, re-registers observation of them and
 * writes the views. Two included not-available layouts are held as child bindings and get
 * invalidation, the lifecycle owner, pending checks and execution passed on from this class.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Implements the callback Listener so the two click listeners built in the constructor report back
 * through _internalCallbackOnClick with their source id.
 */
public class FragmentSalesReportTabletBindingSw600dpImpl extends FragmentSalesReportTabletBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized to 30 slots, the same count passed to mapBindings: slots 0 to 13 hold views with
        // bindings, 14 and 15 the two included bindings, and 16 to 29 views found only by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The LinearLayout in slot 1 holds one include of the not-available tablet layout, and its
        // binding goes into slot 14; slot 2 gets the same layout, with its binding in slot 15.
        sIncludes.setIncludes(1, new String[]{"fragment_report_not_available_tablet"}, new int[]{14}, new int[]{R.layout.fragment_report_not_available_tablet});
        sIncludes.setIncludes(2, new String[]{"fragment_report_not_available_tablet"}, new int[]{15}, new int[]{R.layout.fragment_report_not_available_tablet});
        // Views that carry an id but no binding expression are mapped from their resource id to
        // slots 16 to 29, so they can still be handed to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clContentFragment, 16);
        sViewsWithIds.put(R.id.clSalesContent, 17);
        sViewsWithIds.put(R.id.ctvTextTotalSales, 18);
        sViewsWithIds.put(R.id.ctvTextAverage, 19);
        sViewsWithIds.put(R.id.ctvTextServiceCharge, 20);
        sViewsWithIds.put(R.id.ctvTextTax, 21);
        sViewsWithIds.put(R.id.ctvTextTotalTransaction, 22);
        sViewsWithIds.put(R.id.ctvTextDiscount, 23);
        sViewsWithIds.put(R.id.ctvTextDiscountProduct, 24);
        sViewsWithIds.put(R.id.ctvPaymentMethode, 25);
        sViewsWithIds.put(R.id.horizonLine2, 26);
        sViewsWithIds.put(R.id.ctvFiveProduct, 27);
        sViewsWithIds.put(R.id.horizonLine3, 28);
        sViewsWithIds.put(R.id.flContent2, 29);
    }

    /**
     * The root and the two include hosts have no field in the superclass, so they are kept here;
     * they are only captured and untagged in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Click listener with source id 1, attached to clExpand only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    /**
     * Click listener with source id 2, attached to clExpand2 only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    /*
     * Dirty flag bits: 0x1 iNotAvailable1, 0x2 iNotAvailable, 0x4..0x200 the view model's
     * LiveData fields (sales amount, sales average, discount, tax, product discount,
     * service, transaction count, open view), 0x400 viewModel, 0x800 full rebind.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree once and fills a 30-entry array by slot, using
     * sIncludes and sViewsWithIds; the private constructor then only casts entries out of that
     * array.
     */
    public FragmentSalesReportTabletBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private FragmentSalesReportTabletBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable local field slots, matching ids 0 to 9 handled in
        // onFieldChange.
        super(bindingComponent, root, 10
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[27]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[25]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[19]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[23]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[24]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[20]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[21]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[18]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[22]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
                , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
                , (android.widget.FrameLayout) bindings[29]
                , (android.view.View) bindings[26]
                , (android.view.View) bindings[28]
                , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[14]
                , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[15]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[13]
        );
        // Each view with a binding has its tag cleared once it has been captured into a field.
        this.clExpand.setTag(null);
        this.clExpand2.setTag(null);
        this.ctvAverage.setTag(null);
        this.ctvDiscount.setTag(null);
        this.ctvDiscountProduct.setTag(null);
        this.ctvServiceCharge.setTag(null);
        this.ctvTax.setTag(null);
        this.ctvTotalSales.setTag(null);
        this.ctvTotalTransaction.setTag(null);
        // Registers both included bindings as children of this one, so they take part in its
        // rebinding.
        setContainedBinding(this.iNotAvailable);
        setContainedBinding(this.iNotAvailable1);
        this.llContentLeft.setTag(null);
        this.llContentRight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback50 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 select the cases in _internalCallbackOnClick; the listeners hold this
        // binding, not the view model.
        mCallback51 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings writes every text, visibility and
        // listener.
        invalidateAll();
    }

    /**
     * Sets only the full-rebind bit 0x800, which every mask in executeBindings contains, so that
     * one bit refreshes all views. The included bindings are invalidated too before a rebind is
     * requested.
     */
    @Override
    public void invalidateAll() {
        // Assigning under the lock keeps this ordered with the bit-setting in the onChange
        // handlers and the take-and-clear in executeBindings.
        synchronized (this) {
            mDirtyFlags = 2048L;
        }
        iNotAvailable.invalidateAll();
        iNotAvailable1.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or if either included binding still has
     * pending work. Its own flags are checked under the lock, and the children only after the lock
     * is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
     * Only variable id 41 is accepted, and it is routed to setViewModel; any other id returns
     * false and changes nothing. A value of the wrong type for id 41 fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x400 is part of every LiveData mask, so a new view model makes the next executeBindings
     * re-read and re-register all eight LiveData fields. Passing null sets every text from null
     * and hides both content columns. The click listeners are not reattached because 0x800 is not
     * set.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1024L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * The same owner is handed to both included bindings so they observe LiveData under the same
     * lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iNotAvailable.setLifecycleOwner(lifecycleOwner);
        iNotAvailable1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the registration slot: 0 and 1 are the included bindings, and 2 to 9 match
     * the slots passed to updateLiveDataRegistration in executeBindings. Returning true requests a
     * rebind, and an unknown slot returns false.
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
     * Each onChange handler reacts only to fieldId 0 and sets its one dirty bit; any other field
     * id is ignored and returns false.
     */
    private boolean onChangeINotAvailable1(com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding iNotAvailable1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeINotAvailable(com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding iNotAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    /**
     * Example: a new sales_amount value sets 0x4, which only the 0xc04 mask contains, so only
     * ctvTotalSales is rewritten on the next pass.
     */
    private boolean onChangeViewModelSalesAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSalesAverage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSalesAverage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiscountAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDiscountAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaxAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTaxAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProductDiscountAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProductDiscountAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceAmount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelServiceAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransactionCount(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTransactionCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is contained only in the 0xe00 mask, so an openView change updates nothing but the
     * two column visibilities.
     */
    private boolean onChangeViewModelOpenView(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelOpenView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
            return true;
        }
        return false;
    }

    /**
     * Takes the dirty bits and reads only the LiveData whose own bit, the view-model bit or the
     * full-rebind bit is set. It then writes the matching views and finally runs the included
     * bindings.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen under the lock, so a change that arrives while views are
        // being written sets a bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSalesAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSalesAverage = null;
        java.lang.String viewModelSalesAverageGetValue = null;
        java.lang.String viewModelDiscountAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTaxAmount = null;
        // mViewModel is read once into a local, so every read in this pass uses the same view
        // model even if setViewModel runs in the meantime.
        com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;
        java.lang.String viewModelTaxAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTransactionCount = null;
        java.lang.Integer viewModelOpenViewGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelOpenView = null;
        int openViewVisibility = 0;
        boolean viewModelOpenViewGetValueNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDiscountAmount = null;
        java.lang.String viewModelTransactionCountGetValue = null;
        java.lang.String viewModelProductDiscountAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSalesAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProductDiscountAmount = null;
        java.lang.String viewModelServiceAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelServiceAmount = null;

        // 0xffc covers bits 0x4 through 0x800. When only the include bits 0x1 or 0x2 are set, no
        // LiveData is read and every view write below is skipped.
        if ((dirtyFlags & 0xffcL) != 0) {
            // 0xc04 is 0x800, 0x400 and sales_amount's 0x4. With a null view model the LiveData
            // stays null, and registering null in slot 2 stops observing the previous one, so the
            // text is set from null.
            if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sales_amount
                        viewModelSalesAmount = viewModel.getSales_amount();
                    }
                    // Registration comes before getValue, so later changes of this LiveData reach
                    // onFieldChange as slot 2.
                    updateLiveDataRegistration(2, viewModelSalesAmount);
                    if (viewModelSalesAmount != null) {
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
                        viewModelServiceAmountGetValue = viewModelServiceAmount.getValue();
                    }
            }
            // 0xd00 is 0x800, 0x400 and transaction_count's 0x100.
            if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.transaction_count
                        viewModelTransactionCount = viewModel.getTransaction_count();
                    }
                    updateLiveDataRegistration(8, viewModelTransactionCount);
                    if (viewModelTransactionCount != null) {
                        viewModelTransactionCountGetValue = viewModelTransactionCount.getValue();
                    }
            }
            // 0xe00 is 0x800, 0x400 and openView's 0x200. A null LiveData or a null value gives
            // View.GONE; otherwise the Integer is passed to setVisibility as it is, so the view
            // model is expected to post View.VISIBLE, INVISIBLE or GONE.
            if ((dirtyFlags & 0xe00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getOpenView()
                        viewModelOpenView = viewModel.getOpenView();
                    }
                    updateLiveDataRegistration(9, viewModelOpenView);


                    if (viewModelOpenView != null) {
                        // read viewModel.openView.getValue()
                        viewModelOpenViewGetValue = viewModelOpenView.getValue();
                    }


                    // read viewModel.openView.getValue() == null
                    viewModelOpenViewGetValueNull = viewModelOpenViewGetValue == null;
                if((dirtyFlags & 0xe00L) != 0) {
                    if(viewModelOpenViewGetValueNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read viewModel.openView.getValue() == null ? View.GONE : viewModel.openView.getValue()
                    openViewVisibility = ((viewModelOpenViewGetValueNull) ? (android.view.View.GONE) : (viewModelOpenViewGetValue));
            }
        }
        // Listeners are set only on a full rebind. They look up mViewModel at click time, so
        // swapping the view model needs no new listeners.
        if ((dirtyFlags & 0x800L) != 0) {
                this.clExpand.setOnClickListener(mCallback50);
                this.clExpand2.setOnClickListener(mCallback51);
        }
        // Each text is written only when its own bit, 0x400 or 0x800 was set, using the value read
        // above, and a null value is passed through as the text.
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
        // Both columns get the same visibility, computed once in the openView block.
        if ((dirtyFlags & 0xe00L) != 0) {
                this.llContentLeft.setVisibility(openViewVisibility);
                this.llContentRight.setVisibility(openViewVisibility);
        }
        // Included bindings run after this binding's own views, so their pending changes are
        // flushed in the same pass.
        executeBindingsOn(iNotAvailable);
        executeBindingsOn(iNotAvailable1);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackView) {
        // Source id 1, from clExpand, calls onClickPaymentMethod, and 2, from clExpand2, calls
        // onClickBestSelling. A tap while no view model is set does nothing, and any other id
        // matches no case.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickPaymentMethod();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickBestSelling();
                }
                break;
            }
        }
    }
}
