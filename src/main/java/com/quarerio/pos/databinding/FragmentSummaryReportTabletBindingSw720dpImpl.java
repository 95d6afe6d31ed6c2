/*
 * Binds the summary-report layout to a SummaryReportViewModel. Each LiveData string from the view
 * model is shown in one CustomTextView, and an Integer LiveData sets the visibility of one
 * LinearLayout. The constructor maps the inflated view tree into a 35-slot array, passes the views
 * to the parent binding and schedules a full bind. Setting the view model, a LiveData change or a
 * change in either included not-available binding sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, refreshes only the views whose bits are set,
 * and finally runs the two included bindings.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quarerio.pos.R;

public class FragmentSummaryReportTabletBindingSw720dpImpl extends FragmentSummaryReportTabletBinding  {

    /**
     * Records where included layouts sit: for each parent slot, the include's layout name, the
     * slot its binding takes in the bindings array, and its layout resource.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 35 must equal the count passed to mapBindings in the constructor, because slots
        // run from 0 to 34.
        sIncludes = new ViewDataBinding.IncludedLayouts(35);
        // The LinearLayout in slot 1 hosts a not-available include whose binding lands in slot 16,
        // and the one in slot 2 does the same for slot 17; these two become the contained
        // bindings.
        sIncludes.setIncludes(1, 
            new String[] {"fragment_report_not_available_tablet"},
            new int[] {16},
            new int[] {R.layout.fragment_report_not_available_tablet});
        sIncludes.setIncludes(2, 
            new String[] {"fragment_report_not_available_tablet"},
            new int[] {17},
            new int[] {R.layout.fragment_report_not_available_tablet});
        // These views are located by resource id rather than by tag, and each id goes to a fixed
        // slot from 18 to 34. The private constructor reads them back by those slot numbers, so
        // changing a number here means changing the matching cast there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clContentFragment, 18);
        sViewsWithIds.put(R.id.llLeft, 19);
        sViewsWithIds.put(R.id.clSalesContent, 20);
        sViewsWithIds.put(R.id.ctvTextTotalSales, 21);
        sViewsWithIds.put(R.id.ctvTextDiscount, 22);
        sViewsWithIds.put(R.id.ctvTextVoid, 23);
        sViewsWithIds.put(R.id.ctvTextRedeemPoin, 24);
        sViewsWithIds.put(R.id.ctvTextNetSales, 25);
        sViewsWithIds.put(R.id.ctvTextServiceCharge, 26);
        sViewsWithIds.put(R.id.ctvTextTax, 27);
        sViewsWithIds.put(R.id.ctvTextRounding, 28);
        sViewsWithIds.put(R.id.ctvTextTotalTransaction, 29);
        sViewsWithIds.put(R.id.ctvTextRemainingInstallments, 30);
        sViewsWithIds.put(R.id.ctvTextInstallmentReceipt, 31);
        sViewsWithIds.put(R.id.horizonLine2, 32);
        sViewsWithIds.put(R.id.ctvTextTotalRevenue, 33);
        sViewsWithIds.put(R.id.flContent2, 34);
    }
    // views
    @NonNull
    private final ConstraintLayout boundView0;
    /**
     * Slots 1 and 2 are the LinearLayouts hosting the two includes; the views are kept here so
     * their tags can be cleared.
     */
    @NonNull
    private final LinearLayout boundView1;
    @NonNull
    private final LinearLayout boundView2;
    /**
     * The LinearLayout in slot 3, whose visibility follows viewModel.openView in executeBindings.
     */
    @NonNull
    private final LinearLayout boundView3;

    public FragmentSummaryReportTabletBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 35-entry array with tagged views, id-matched
        // views and the included bindings, and the private constructor then consumes that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentSummaryReportTabletBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of local observable fields, matching localFieldId 0 to 14 in
        // onFieldChange and the ids given to updateLiveDataRegistration. Each cast must agree with
        // the slot layout set up in the static block and with the parent constructor's parameter
        // order, or a ClassCastException or a wrong view results.
        super(bindingComponent, root, 15
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[22]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[31]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[25]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[24]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[30]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[28]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[26]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[27]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[33]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[21]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[29]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[23]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[15]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[34]
            , (android.view.View) bindings[32]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[16]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Clears the tag on each view that carries a binding expression, once mapBindings has
        // finished locating views.
        this.ctvDiscount.setTag(null);
        this.ctvInstallmentReceipt.setTag(null);
        this.ctvNetSales.setTag(null);
        this.ctvRedeemPoin.setTag(null);
        this.ctvRemainingInstallments.setTag(null);
        this.ctvRounding.setTag(null);
        this.ctvServiceCharge.setTag(null);
        this.ctvTax.setTag(null);
        this.ctvTotalRevenue.setTag(null);
        this.ctvTotalSales.setTag(null);
        this.ctvTotalTransaction.setTag(null);
        this.ctvVoid.setTag(null);
        // Registers both included bindings as children of this one, so their changes reach
        // onFieldChange as local fields 1 and 5.
        setContainedBinding(this.iNotAvailable);
        setContainedBinding(this.iNotAvailable1);
        // Slot 0 is the root ConstraintLayout.
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (android.widget.LinearLayout) bindings[2];
        this.boundView2.setTag(null);
        this.boundView3 = (android.widget.LinearLayout) bindings[3];
        this.boundView3.setTag(null);
        // Tags root with this binding, so a later lookup of the binding for the same view returns
        // this instance.
        setRootTag(root);
        // Must come last, after every field above is assigned, because it sets the catch-all bit
        // and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any pending bits with bit 16 alone (0x10000), which is part of every mask in
        // executeBindings, so the next pass recomputes everything. For example, 0x10000 & 0x18001
        // is nonzero, so ctvTotalTransaction is rewritten.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // The included bindings are invalidated as well, so a full rebind also refreshes their
        // content.
        iNotAvailable.invalidateAll();
        iNotAvailable1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this object's own flags are read under the lock; each included binding answers for
        // its own state.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either included binding counts as pending here too, because
        // executeBindings is what runs them.
        if (iNotAvailable.hasPendingBindings()) {
            return true;
        }
        if (iNotAvailable1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only variable id 41 and routes it to setViewModel. Any other id returns false
        // and leaves all state unchanged, and a value of the wrong type throws ClassCastException
        // at the cast.
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel ViewModel) {
        // The field is written before the bit is set, so the pass triggered below reads the new
        // model. A null model is allowed and clears every bound text.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8000 is part of every view-model mask in executeBindings, so a new model
            // re-reads all thirteen LiveData and moves their observer registrations to the new
            // instances.
            mDirtyFlags |= 0x8000L;
        }
        // Notifies property listeners of this binding under the same id 41 that setVariable
        // matches.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Forwards the owner to both included bindings, so their LiveData are observed under the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iNotAvailable.setLifecycleOwner(lifecycleOwner);
        iNotAvailable1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id n always maps to dirty bit 1 << n; for example, id 9 (tax) sets 0x200.
        // Ids 1 and 5 are the included bindings, not view-model data, and an unknown id returns
        // false without requesting a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalTransactionAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeINotAvailable1((com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) object, fieldId);
            case 2 :
                return onChangeViewModelInstallmentRemainingAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelNetSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelInstallmentPaidAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeINotAvailable((com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) object, fieldId);
            case 6 :
                return onChangeViewModelSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelDiscountAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelTotalIncomeAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelTaxAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelRoundingAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelPointAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelServiceAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelVoidedSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelOpenView((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit and returns true. Any other field id reported for the same
     * object is ignored, and every handler below follows this same pattern.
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
     * Local id 2 maps to bit 0x4, which is checked inside mask 0x18004 for
     * ctvRemainingInstallments.
     */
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
    /**
     * Local id 4 maps to bit 0x10, which feeds ctvInstallmentReceipt rather than a view with a
     * matching name.
     */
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
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiscountAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelDiscountAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 8 maps to bit 0x100, which drives ctvTotalRevenue.
     */
    private boolean onChangeViewModelTotalIncomeAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalIncomeAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaxAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTaxAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoundingAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelRoundingAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 11 maps to bit 0x800, which drives ctvRedeemPoin.
     */
    private boolean onChangeViewModelPointAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelPointAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelServiceAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 14 maps to bit 0x4000. executeBindings tests it with mask 0x1c000 before reading
     * the Integer and applying it as visibility.
     */
    private boolean onChangeViewModelOpenView(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOpenView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 13 maps to bit 0x2000, which is tested with mask 0x1a000 for ctvVoid.
     */
    private boolean onChangeViewModelVoidedSalesAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelVoidedSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies outside the 0x1ffdd mask, so it makes executeBindings rebuild none of this
     * binding's own views; only the executeBindingsOn calls at the end act on it.
     */
    private boolean onChangeINotAvailable1(com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding INotAvailable1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is also outside 0x1ffdd, so it has the same effect as the handler above.
     */
    private boolean onChangeINotAvailable(com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding INotAvailable, int fieldId) {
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
        // The flags are snapshotted and cleared under the lock. A change that arrives while views
        // are updating then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults, null for text and 0 for visibility, are what gets applied when the view
        // model or a LiveData is null.
        java.lang.String viewModelTotalTransactionAmountGetValue = null;
        java.lang.String viewModelInstallmentRemainingAmountGetValue = null;
        int viewModelOpenViewGetValue = 0;
        com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel viewModel = mViewModel;
        java.lang.String viewModelNetSalesAmountGetValue = null;
        java.lang.String viewModelInstallmentPaidAmountGetValue = null;
        java.lang.String viewModelSalesAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelServiceAmount = null;
        java.lang.String viewModelDiscountAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalIncomeAmount = null;
        java.lang.String viewModelTaxAmountGetValue = null;
        java.lang.String viewModelServiceAmountGetValue = null;
        java.lang.String viewModelRoundingAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVoidedSalesAmount = null;
        java.lang.String viewModelTotalIncomeAmountGetValue = null;
        java.lang.String viewModelVoidedSalesAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDiscountAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInstallmentPaidAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOpenView = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPointAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRoundingAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSalesAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalTransactionAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInstallmentRemainingAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNetSalesAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTaxAmount = null;
        java.lang.String viewModelPointAmountGetValue = null;

        // 0x1ffdd covers bits 0 to 16 except 0x2 and 0x20, which are the included-binding bits.
        // When only those are set, no view-model value is read.
        if ((dirtyFlags & 0x1ffddL) != 0) {
            // Each block uses its own bit together with 0x10000 and 0x8000; for example, 0x18001
            // runs after invalidateAll, after a new view model, or when totalTransactionAmount
            // alone changed.
            if((dirtyFlags & 0x18001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.totalTransactionAmount
                    viewModelTotalTransactionAmount = viewModel.getTotal_transaction_amount();
                }
                // Called even when the LiveData is null. It points the observer for local field 0
                // at the current LiveData, or at none when it is null, so an old model's LiveData
                // stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelTotalTransactionAmount);
                if (viewModelTotalTransactionAmount != null) {
                    // read viewModel.totalTransactionAmount.getValue()
                    viewModelTotalTransactionAmountGetValue = viewModelTotalTransactionAmount.getValue();
                }
            }
            if((dirtyFlags & 0x18004L) != 0) {
                if (viewModel != null) {
                    // read viewModel.installmentRemainingAmount
                    viewModelInstallmentRemainingAmount = viewModel.getInstallment_remaining_amount();
                }
                updateLiveDataRegistration(2, viewModelInstallmentRemainingAmount);
                if (viewModelInstallmentRemainingAmount != null) {
                    // read viewModel.installmentRemainingAmount.getValue()
                    viewModelInstallmentRemainingAmountGetValue = viewModelInstallmentRemainingAmount.getValue();
                }
            }
            if((dirtyFlags & 0x18008L) != 0) {
                if (viewModel != null) {
                    // read viewModel.netSalesAmount
                    viewModelNetSalesAmount = viewModel.getNet_sales_amount();
                }
                updateLiveDataRegistration(3, viewModelNetSalesAmount);
                if (viewModelNetSalesAmount != null) {
                    // read viewModel.netSalesAmount.getValue()
                    viewModelNetSalesAmountGetValue = viewModelNetSalesAmount.getValue();
                }
            }
            if((dirtyFlags & 0x18010L) != 0) {
                if (viewModel != null) {
                    // read viewModel.installmentPaidAmount
                    viewModelInstallmentPaidAmount = viewModel.getInstallment_paid_amount();
                }
                updateLiveDataRegistration(4, viewModelInstallmentPaidAmount);
                if (viewModelInstallmentPaidAmount != null) {
                    // read viewModel.installmentPaidAmount.getValue()
                    viewModelInstallmentPaidAmountGetValue = viewModelInstallmentPaidAmount.getValue();
                }
            }
            if((dirtyFlags & 0x18040L) != 0) {
                if (viewModel != null) {
                    // read viewModel.salesAmount
                    viewModelSalesAmount = viewModel.getSales_amount();
                }
                updateLiveDataRegistration(6, viewModelSalesAmount);
                if (viewModelSalesAmount != null) {
                    // read viewModel.salesAmount.getValue()
                    viewModelSalesAmountGetValue = viewModelSalesAmount.getValue();
                }
            }
            if((dirtyFlags & 0x18080L) != 0) {
                if (viewModel != null) {
                    // read viewModel.discountAmount
                    viewModelDiscountAmount = viewModel.getDiscount_amount();
                }
                updateLiveDataRegistration(7, viewModelDiscountAmount);
                if (viewModelDiscountAmount != null) {
                    // read viewModel.discountAmount.getValue()
                    viewModelDiscountAmountGetValue = viewModelDiscountAmount.getValue();
                }
            }
            if((dirtyFlags & 0x18100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.totalIncomeAmount
                    viewModelTotalIncomeAmount = viewModel.getTotal_income_amount();
                }
                updateLiveDataRegistration(8, viewModelTotalIncomeAmount);
                if (viewModelTotalIncomeAmount != null) {
                    // read viewModel.totalIncomeAmount.getValue()
                    viewModelTotalIncomeAmountGetValue = viewModelTotalIncomeAmount.getValue();
                }
            }
            if((dirtyFlags & 0x18200L) != 0) {
                if (viewModel != null) {
                    // read viewModel.taxAmount
                    viewModelTaxAmount = viewModel.getTax_amount();
                }
                updateLiveDataRegistration(9, viewModelTaxAmount);
                if (viewModelTaxAmount != null) {
                    // read viewModel.taxAmount.getValue()
                    viewModelTaxAmountGetValue = viewModelTaxAmount.getValue();
                }
            }
            if((dirtyFlags & 0x18400L) != 0) {
                if (viewModel != null) {
                    // read viewModel.roundingAmount
                    viewModelRoundingAmount = viewModel.getRounding_amount();
                }
                updateLiveDataRegistration(10, viewModelRoundingAmount);
                if (viewModelRoundingAmount != null) {
                    // read viewModel.roundingAmount.getValue()
                    viewModelRoundingAmountGetValue = viewModelRoundingAmount.getValue();
                }
            }
            if((dirtyFlags & 0x18800L) != 0) {
                if (viewModel != null) {
                    // read viewModel.pointAmount
                    viewModelPointAmount = viewModel.getPoint_amount();
                }
                updateLiveDataRegistration(11, viewModelPointAmount);
                if (viewModelPointAmount != null) {
                    // read viewModel.pointAmount.getValue()
                    viewModelPointAmountGetValue = viewModelPointAmount.getValue();
                }
            }
            // serviceAmount uses mask 0x19000, which is its bit 0x1000 plus the two catch-all
            // bits.
            if((dirtyFlags & 0x19000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serviceAmount
                    viewModelServiceAmount = viewModel.getService_amount();
                }
                updateLiveDataRegistration(12, viewModelServiceAmount);
                if (viewModelServiceAmount != null) {
                    // read viewModel.serviceAmount.getValue()
                    viewModelServiceAmountGetValue = viewModelServiceAmount.getValue();
                }
            }
            if((dirtyFlags & 0x1a000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.voidedSalesAmount
                    viewModelVoidedSalesAmount = viewModel.getVoided_sales_amount();
                }
                updateLiveDataRegistration(13, viewModelVoidedSalesAmount);
                if (viewModelVoidedSalesAmount != null) {
                    // read viewModel.voidedSalesAmount.getValue()
                    viewModelVoidedSalesAmountGetValue = viewModelVoidedSalesAmount.getValue();
                }
            }
            // openView uses mask 0x1c000 and local id 14, and it is the only non-String value read
            // here.
            if((dirtyFlags & 0x1c000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.openView
                    viewModelOpenView = viewModel.getOpenView();
                }
                updateLiveDataRegistration(14, viewModelOpenView);
                // safeUnbox turns a null Integer into 0, so an unset openView leaves boundView3 at
                // visibility 0, which is View.VISIBLE.
                if (viewModelOpenView != null) {
                    // read viewModel.openView.getValue()
                    viewModelOpenViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOpenView.getValue());
                }
            }
        }

        // Views are written only after all values have been read. Each write uses the same mask as
        // its read, so every view is set from a value fetched in this pass.
        if ((dirtyFlags & 0x1c000L) != 0) {
            // The Integer is passed straight to setVisibility, so the view model must hold a View
            // visibility constant; for example, View.GONE hides the whole layout.
            this.boundView3.setVisibility(viewModelOpenViewGetValue);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            // When the view model or the LiveData is null, null text reaches the view and it shows
            // nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalTransaction, viewModelTotalTransactionAmountGetValue);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvRemainingInstallments, viewModelInstallmentRemainingAmountGetValue);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvNetSales, viewModelNetSalesAmountGetValue);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            // installmentPaidAmount feeds ctvInstallmentReceipt.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvInstallmentReceipt, viewModelInstallmentPaidAmountGetValue);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalSales, viewModelSalesAmountGetValue);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvDiscount, viewModelDiscountAmountGetValue);
        }
        // totalIncomeAmount feeds ctvTotalRevenue.
        if ((dirtyFlags & 0x18100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalRevenue, viewModelTotalIncomeAmountGetValue);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTax, viewModelTaxAmountGetValue);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvRounding, viewModelRoundingAmountGetValue);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            // pointAmount feeds ctvRedeemPoin.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvRedeemPoin, viewModelPointAmountGetValue);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvServiceCharge, viewModelServiceAmountGetValue);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvVoid, viewModelVoidedSalesAmountGetValue);
        }
        // The included bindings run on every pass, even when none of this binding's bits were set,
        // because their own dirty state decides what they update.
        executeBindingsOn(iNotAvailable);
        executeBindingsOn(iNotAvailable1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.totalTransactionAmount
        flag 1 (0x2L): INotAvailable1
        flag 2 (0x4L): viewModel.installmentRemainingAmount
        flag 3 (0x8L): viewModel.netSalesAmount
        flag 4 (0x10L): viewModel.installmentPaidAmount
        flag 5 (0x20L): INotAvailable
        flag 6 (0x40L): viewModel.salesAmount
        flag 7 (0x80L): viewModel.discountAmount
        flag 8 (0x100L): viewModel.totalIncomeAmount
        flag 9 (0x200L): viewModel.taxAmount
        flag 10 (0x400L): viewModel.roundingAmount
        flag 11 (0x800L): viewModel.pointAmount
        flag 12 (0x1000L): viewModel.serviceAmount
        flag 13 (0x2000L): viewModel.voidedSalesAmount
        flag 14 (0x4000L): viewModel.openView
        flag 15 (0x8000L): viewModel
    flag mapping end*/
}
