/*
 * Binds a sales summary screen to a summary report view model. The model exposes LiveData strings
 * for each total and a MutableLiveData<Integer> named openView. The constructor maps the inflated
 * views into a 31-slot array and hands the slots to the superclass. It then calls invalidateAll so
 * that the first pass binds every value. Observer callbacks set bits in the shared mDirtyFlags
 * word under the instance lock, and executeBindings takes a snapshot of that word and then clears
 * it. It re-reads only the LiveData whose bits are set, or all of them when the model is replaced
 * or everything is invalidated. It then writes the values into text views and two visibilities,
 * and finally runs the included not-available binding.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Each observed value owns one bit of mDirtyFlags. Bits 0 and 2–13 match the local field ids
 * passed to updateLiveDataRegistration, so a tax change (id 8) sets 1 << 8 = 0x100. Bit 1 belongs
 * to the included layout, bit 14 to the view model reference and bit 15 to a full invalidation.
 */
public class FragmentSummaryReportBindingImpl extends FragmentSummaryReportBinding {

    /**
     * Describes the one included layout. Its parent view sits in slot 1, and its binding is stored
     * in slot 15 of the same 31-slot array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 31 must equal the slot count passed to mapBindings, which is the highest slot
        // used here (30) plus one.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        // The include is attached under slot 1, the LinearLayout kept as mboundView1. As a result,
        // hiding that view also hides the not-available content.
        sIncludes.setIncludes(1, 
            new String[] {"fragment_report_not_available"},
            new int[] {15},
            new int[] {com.quarerio.pos.R.layout.fragment_report_not_available});
        // Maps views that carry no binding expression to slots 16–30, so that mapBindings still
        // stores them and the superclass receives them as fields. Slots 0–14 are views with
        // expressions, and slot 15 is the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clContent, 16);
        sViewsWithIds.put(R.id.horizonLine1, 17);
        sViewsWithIds.put(R.id.ctvTextGrossSales, 18);
        sViewsWithIds.put(R.id.ctvTextDiscount, 19);
        sViewsWithIds.put(R.id.ctvTextRedeemPoin, 20);
        sViewsWithIds.put(R.id.ctvTextVoid, 21);
        sViewsWithIds.put(R.id.ctvTextRounding, 22);
        sViewsWithIds.put(R.id.ctvTextNetSales, 23);
        sViewsWithIds.put(R.id.ctvTextServiceCharge, 24);
        sViewsWithIds.put(R.id.ctvTextTax, 25);
        sViewsWithIds.put(R.id.ctvTextTotalTransaction, 26);
        sViewsWithIds.put(R.id.ctvTextRemainingInstallments, 27);
        sViewsWithIds.put(R.id.ctvTextInstalmentReceipt, 28);
        sViewsWithIds.put(R.id.horizonLine2, 29);
        sViewsWithIds.put(R.id.ctvTextTotalRevenue, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks the view tree under root and places each tagged view, include and listed
     * id into its slot. The private constructor then receives the filled array.
     */
    public FragmentSummaryReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentSummaryReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of local observable fields (ids 0–13) that onFieldChange dispatches
        // on. The casts must follow the superclass parameter order exactly, because a swapped
        // index hands a view to the wrong field or fails the cast.
        super(bindingComponent, root, 14
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[19]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[18]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[28]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[23]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[20]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[27]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[22]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[24]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[25]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[30]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[26]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[21]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[29]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableBinding) bindings[15]
            );
        // Clears the placeholder tags that mapBindings used to find each bound view, so these
        // views carry no tag once binding is set up.
        this.clSalesContent.setTag(null);
        this.ctvDiscount.setTag(null);
        this.ctvGrossSales.setTag(null);
        this.ctvInstallmentReceipt.setTag(null);
        this.ctvNetSales.setTag(null);
        this.ctvRedeemPoin.setTag(null);
        this.ctvRemainingInstallments.setTag(null);
        this.ctvRounding.setTag(null);
        this.ctvServiceCharge.setTag(null);
        this.ctvTax.setTag(null);
        this.ctvTotalRevenue.setTag(null);
        this.ctvTotalTransaction.setTag(null);
        this.ctvVoid.setTag(null);
        // Ties the included binding to this one. Its changes then arrive here as local field 1,
        // and its rebinds run through this binding.
        setContainedBinding(this.iNotAvailable1);
        // The two views from slots 0 and 1 are kept only in this class. Slot 0 is the root
        // ConstraintLayout and slot 1 is the LinearLayout that hosts the include.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Attaches this binding to the root view, so that later lookups on that view return this
        // instance.
        setRootTag(root);
        // Sets bit 15 and schedules the first pass. Until that pass runs, no LiveData is observed
        // and every text view shows its layout default.
        invalidateAll();
    }

    /**
     * Replaces the whole flag word with 0x8000 rather than OR-ing it in. This also drops the
     * all-ones starting value of mDirtyFlags. Bit 15 is part of every mask in executeBindings, so
     * the next pass re-reads and re-sets everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // The included binding is invalidated as well, so its own values are refreshed in the same
        // pass when executeBindingsOn runs it.
        iNotAvailable1.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any bit is still set here or when the included binding has pending
     * work. A change that only touched the include therefore still counts.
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
     * Variable id 41 is the only one this class accepts. Any other id leaves the binding untouched
     * and returns false, so callers can tell it was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            // The cast fails with a ClassCastException if an object of another type is passed
            // under id 41.
            setViewModel((com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. With a null model every LiveData local stays null, every text is set to
     * null, and both visibilities become GONE.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 14 (0x4000) is in every mask in executeBindings. Swapping the model therefore
            // re-reads every LiveData and moves each observer registration onto the new model's
            // objects.
            mDirtyFlags |= 0x4000L;
        }
        // Notifies property listeners registered for id 41 before the rebind is requested, so they
        // see the new model straight away.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * The included binding gets the same owner, so that its LiveData is observed under the same
     * lifecycle. LiveData changes reach onFieldChange only after an owner has been set.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iNotAvailable1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The localFieldId is the id that was given to updateLiveDataRegistration for that object, or
     * 1 for the included binding. Returning true tells the superclass that a rebind is needed. An
     * unknown id returns false and changes nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalTransactionAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeINotAvailable1((com.quarerio.pos.databinding.FragmentReportNotAvailableBinding) object, fieldId);
            case 2 :
                return onChangeViewModelInstallmentRemainingAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelNetSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelInstallmentPaidAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelDiscountAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTotalIncomeAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelTaxAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelRoundingAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelPointAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelServiceAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelVoidedSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelOpenView((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only when fieldId is 0, the id used when a whole observed value changes.
     * It ORs its own bit into mDirtyFlags under the lock, so bits set by other threads are kept.
     * Any other fieldId returns false.
     */
    private boolean onChangeViewModelTotalTransactionAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalTransactionAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1 (0x2). The outer mask 0xfffd in executeBindings leaves out this bit, so an
     * include change alone reads nothing from the model and only leads to executeBindingsOn.
     */
    private boolean onChangeINotAvailable1(com.quarerio.pos.databinding.FragmentReportNotAvailableBinding INotAvailable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInstallmentRemainingAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelInstallmentRemainingAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNetSalesAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelNetSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInstallmentPaidAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelInstallmentPaidAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSalesAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiscountAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelDiscountAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalIncomeAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalIncomeAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoundingAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelRoundingAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * The voided-sales handler sets bit 12 (0x1000), which matches the 0xd000 masks below.
     */
    private boolean onChangeViewModelVoidedSalesAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelVoidedSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelServiceAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPointAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelPointAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaxAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTaxAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 (0x2000) is the only bit besides 14 and 15 that drives the two visibility updates.
     */
    private boolean onChangeViewModelOpenView(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOpenView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed in one locked step. A change that arrives while binding is
     * in progress then sets a fresh bit for the next pass instead of being cleared by this one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their null or 0 defaults when their read block is skipped. They are
        // used only under the same mask that guards the read, so a skipped value is never written
        // to a view.
        java.lang.Integer viewModelOpenViewGetValue = null;
        java.lang.String viewModelServiceAmountGetValue = null;
        java.lang.String viewModelTotalTransactionAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPointAmount = null;
        java.lang.String viewModelPointAmountGetValue = null;
        java.lang.String viewModelInstallmentRemainingAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelServiceAmount = null;
        com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel viewModel = mViewModel;
        java.lang.String viewModelNetSalesAmountGetValue = null;
        java.lang.String viewModelInstallmentPaidAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSalesAmount = null;
        java.lang.String viewModelSalesAmountGetValue = null;
        java.lang.String viewModelDiscountAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalIncomeAmount = null;
        java.lang.String viewModelTaxAmountGetValue = null;
        java.lang.String viewModelRoundingAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNetSalesAmount = null;
        java.lang.String viewModelVoidedSalesAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVoidedSalesAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDiscountAmount = null;
        java.lang.String viewModelTotalIncomeAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRoundingAmount = null;
        int viewModelOpenViewGetValueJavaLangObjectNullViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInstallmentRemainingAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTaxAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalTransactionAmount = null;
        boolean viewModelOpenViewGetValueJavaLangObjectNull = false;
        int viewModelOpenViewGetValueJavaLangObjectNullViewGONEViewModelOpenViewGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInstallmentPaidAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOpenView = null;

        // 0xfffd covers bits 0 and 2–15, that is, everything except the include's bit 1. For
        // example, a pass with only 0x2 set skips every read and every write below except
        // executeBindingsOn.
        if ((dirtyFlags & 0xfffdL) != 0) {


            // Each block's mask is its own bit plus 0xc000 (bits 14 and 15). After setViewModel,
            // dirtyFlags is 0x4000, and 0x4000 & 0xc001 is non-zero, so this block runs. A lone
            // tax change (0x100) gives 0x100 & 0xc001 = 0 and skips it.
            if ((dirtyFlags & 0xc001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.total_transaction_amount
                        viewModelTotalTransactionAmount = viewModel.getTotal_transaction_amount();
                    }
                    // Registration runs even when the LiveData is null. This removes the observer
                    // from the previous model's object, and a non-null object is then observed
                    // under id 0 so that its changes come back through case 0.
                    updateLiveDataRegistration(0, viewModelTotalTransactionAmount);


                    // getValue() can be null before the LiveData has a value. The null is then
                    // passed to setText, which shows empty text.
                    if (viewModelTotalTransactionAmount != null) {
                        // read viewModel.total_transaction_amount.getValue()
                        viewModelTotalTransactionAmountGetValue = viewModelTotalTransactionAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.installment_remaining_amount
                        viewModelInstallmentRemainingAmount = viewModel.getInstallment_remaining_amount();
                    }
                    updateLiveDataRegistration(2, viewModelInstallmentRemainingAmount);


                    if (viewModelInstallmentRemainingAmount != null) {
                        // read viewModel.installment_remaining_amount.getValue()
                        viewModelInstallmentRemainingAmountGetValue = viewModelInstallmentRemainingAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.net_sales_amount
                        viewModelNetSalesAmount = viewModel.getNet_sales_amount();
                    }
                    updateLiveDataRegistration(3, viewModelNetSalesAmount);


                    if (viewModelNetSalesAmount != null) {
                        // read viewModel.net_sales_amount.getValue()
                        viewModelNetSalesAmountGetValue = viewModelNetSalesAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.installment_paid_amount
                        viewModelInstallmentPaidAmount = viewModel.getInstallment_paid_amount();
                    }
                    updateLiveDataRegistration(4, viewModelInstallmentPaidAmount);


                    if (viewModelInstallmentPaidAmount != null) {
                        // read viewModel.installment_paid_amount.getValue()
                        viewModelInstallmentPaidAmountGetValue = viewModelInstallmentPaidAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.sales_amount
                        viewModelSalesAmount = viewModel.getSales_amount();
                    }
                    updateLiveDataRegistration(5, viewModelSalesAmount);


                    if (viewModelSalesAmount != null) {
                        // read viewModel.sales_amount.getValue()
                        viewModelSalesAmountGetValue = viewModelSalesAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.discount_amount
                        viewModelDiscountAmount = viewModel.getDiscount_amount();
                    }
                    updateLiveDataRegistration(6, viewModelDiscountAmount);


                    if (viewModelDiscountAmount != null) {
                        // read viewModel.discount_amount.getValue()
                        viewModelDiscountAmountGetValue = viewModelDiscountAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.total_income_amount
                        viewModelTotalIncomeAmount = viewModel.getTotal_income_amount();
                    }
                    updateLiveDataRegistration(7, viewModelTotalIncomeAmount);


                    if (viewModelTotalIncomeAmount != null) {
                        // read viewModel.total_income_amount.getValue()
                        viewModelTotalIncomeAmountGetValue = viewModelTotalIncomeAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tax_amount
                        viewModelTaxAmount = viewModel.getTax_amount();
                    }
                    updateLiveDataRegistration(8, viewModelTaxAmount);


                    if (viewModelTaxAmount != null) {
                        // read viewModel.tax_amount.getValue()
                        viewModelTaxAmountGetValue = viewModelTaxAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rounding_amount
                        viewModelRoundingAmount = viewModel.getRounding_amount();
                    }
                    updateLiveDataRegistration(9, viewModelRoundingAmount);


                    if (viewModelRoundingAmount != null) {
                        // read viewModel.rounding_amount.getValue()
                        viewModelRoundingAmountGetValue = viewModelRoundingAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.point_amount
                        viewModelPointAmount = viewModel.getPoint_amount();
                    }
                    updateLiveDataRegistration(10, viewModelPointAmount);


                    if (viewModelPointAmount != null) {
                        // read viewModel.point_amount.getValue()
                        viewModelPointAmountGetValue = viewModelPointAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.service_amount
                        viewModelServiceAmount = viewModel.getService_amount();
                    }
                    updateLiveDataRegistration(11, viewModelServiceAmount);


                    if (viewModelServiceAmount != null) {
                        // read viewModel.service_amount.getValue()
                        viewModelServiceAmountGetValue = viewModelServiceAmount.getValue();
                    }
            }
            // 0xd000 is bit 12 (voided sales) plus bits 14 and 15.
            if ((dirtyFlags & 0xd000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.voided_sales_amount
                        viewModelVoidedSalesAmount = viewModel.getVoided_sales_amount();
                    }
                    updateLiveDataRegistration(12, viewModelVoidedSalesAmount);


                    if (viewModelVoidedSalesAmount != null) {
                        // read viewModel.voided_sales_amount.getValue()
                        viewModelVoidedSalesAmountGetValue = viewModelVoidedSalesAmount.getValue();
                    }
            }
            // 0xe000 is bit 13 (openView) plus bits 14 and 15. The null test computed below feeds
            // both visibility expressions further down.
            if ((dirtyFlags & 0xe000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.openView
                        viewModelOpenView = viewModel.getOpenView();
                    }
                    // openView is a MutableLiveData. It is registered the same way as the others,
                    // under id 13, which routes its changes to case 13.
                    updateLiveDataRegistration(13, viewModelOpenView);


                    if (viewModelOpenView != null) {
                        // read viewModel.openView.getValue()
                        viewModelOpenViewGetValue = viewModelOpenView.getValue();
                    }


                    // read (viewModel.openView.getValue()) == (null)
                    viewModelOpenViewGetValueJavaLangObjectNull = (viewModelOpenViewGetValue) == (null);
                // This repeats the enclosing block's mask, so it is always true at this point. It
                // records the chosen null branch in bits 16–19 of the local copy only. mDirtyFlags
                // never receives these bits, so they last for this pass alone.
                if((dirtyFlags & 0xe000L) != 0) {
                    if(viewModelOpenViewGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read (viewModel.openView.getValue()) == (null) ? View.GONE : View.VISIBLE
                    viewModelOpenViewGetValueJavaLangObjectNullViewGONEViewVISIBLE = (viewModelOpenViewGetValueJavaLangObjectNull) ? View.GONE : View.VISIBLE;
            }
        }

        // The content panel takes the openView value itself as its visibility, or GONE when the
        // value is null. Because the ternary's type is int, unboxing happens only on the non-null
        // branch, so a null value never causes a NullPointerException. The null test is always
        // computed before this point, because 0xe000 lies within the outer 0xfffd mask.
        if ((dirtyFlags & 0xe000L) != 0) {

                // read (viewModel.openView.getValue()) == (null) ? View.GONE : viewModel.openView.getValue()
                viewModelOpenViewGetValueJavaLangObjectNullViewGONEViewModelOpenViewGetValue = (viewModelOpenViewGetValueJavaLangObjectNull) ? View.GONE : viewModelOpenViewGetValue;
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            // The value goes straight to setVisibility, which expects View.VISIBLE (0), INVISIBLE
            // (4) or GONE (8). For example, openView = 0 shows the content panel and the
            // not-available host together, while null hides both.
            this.clSalesContent.setVisibility(viewModelOpenViewGetValueJavaLangObjectNullViewGONEViewModelOpenViewGetValue);
            // mboundView1 hosts the included layout, so this single visibility shows or hides the
            // whole not-available section.
            this.mboundView1.setVisibility(viewModelOpenViewGetValueJavaLangObjectNullViewGONEViewVISIBLE);
        }
        // Each write uses the same mask as its read block. The local value therefore always comes
        // from this pass, and views whose values did not change are left alone.
        if ((dirtyFlags & 0xc040L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals what is
            // already shown, treating null as empty. Repeated passes with the same amount
            // therefore do not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvDiscount, viewModelDiscountAmountGetValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            // The gross sales view shows the model's sales_amount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvGrossSales, viewModelSalesAmountGetValue);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            // The installment receipt view shows installment_paid_amount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvInstallmentReceipt, viewModelInstallmentPaidAmountGetValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvNetSales, viewModelNetSalesAmountGetValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            // The redeem-points view shows point_amount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvRedeemPoin, viewModelPointAmountGetValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvRemainingInstallments, viewModelInstallmentRemainingAmountGetValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvRounding, viewModelRoundingAmountGetValue);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvServiceCharge, viewModelServiceAmountGetValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTax, viewModelTaxAmountGetValue);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            // The total revenue view shows total_income_amount.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalRevenue, viewModelTotalIncomeAmountGetValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalTransaction, viewModelTotalTransactionAmountGetValue);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // The void view shows voided_sales_amount, guarded by the same 0xd000 mask as its
            // read.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvVoid, viewModelVoidedSalesAmountGetValue);
        }
        // Runs the included binding's pending work in this same pass, after this binding's own
        // views are updated. This covers the case where only bit 1 was set.
        executeBindingsOn(iNotAvailable1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.total_transaction_amount
        flag 1 (0x2L): iNotAvailable1
        flag 2 (0x4L): viewModel.installment_remaining_amount
        flag 3 (0x8L): viewModel.net_sales_amount
        flag 4 (0x10L): viewModel.installment_paid_amount
        flag 5 (0x20L): viewModel.sales_amount
        flag 6 (0x40L): viewModel.discount_amount
        flag 7 (0x80L): viewModel.total_income_amount
        flag 8 (0x100L): viewModel.tax_amount
        flag 9 (0x200L): viewModel.rounding_amount
        flag 10 (0x400L): viewModel.point_amount
        flag 11 (0x800L): viewModel.service_amount
        flag 12 (0x1000L): viewModel.voided_sales_amount
        flag 13 (0x2000L): viewModel.openView
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): invalidate all
        flags 16 - 19 (0x10000L - 0x80000L): viewModel.openView.getValue() null / not null branches
    flag mapping end*/
}
