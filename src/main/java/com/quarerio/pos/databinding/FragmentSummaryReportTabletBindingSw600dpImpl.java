/*
 * Connects a summary-report layout to a SummaryReportViewModel. The constructor finds every view
 * in the inflated tree in one pass. Later, executeBindings copies the view model's LiveData
 * strings into text views and its Integer LiveData into view visibility. Changes come in through
 * onFieldChange, which sets one bit of mDirtyFlags for each observable, and through setViewModel
 * and invalidateAll, which set bits that force every observable to be re-read. requestRebind
 * schedules executeBindings, which takes and clears the bits under the object's lock and updates
 * only the views whose bits were set. Two included report layouts are kept as child bindings and
 * are invalidated, given the lifecycle owner and executed together with this binding.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fills the view fields passed to the FragmentSummaryReportTabletBinding constructor from a single
 * walk over the view tree, and keeps four more containers as private fields that the superclass
 * does not receive.
 */
public class FragmentSummaryReportTabletBindingSw600dpImpl extends FragmentSummaryReportTabletBinding  {

    /**
     * Describes the include tags. For the views in binding slots 1 and 2, it records which layout
     * each one includes and which slot receives the resulting child binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that are looked up only by id. They take slots 23
     * to 34, after the tagged views and the two included bindings, and executeBindings never
     * writes to any of them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The binding array has 35 slots: 0 to 20 for views found by tag, 21 and 22 for the two
        // included bindings, and 23 to 34 for the id-only views below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        // The view in slot 1 includes fragment_report_not_available_tablet, and its child binding
        // is stored in slot 21.
        sIncludes.setIncludes(1, 
            new String[] {"fragment_report_not_available_tablet"},
            new int[] {21},
            new int[] { com.quarerio.pos.R.layout.fragment_report_not_available_tablet});
        // Slot 2 includes the same layout, with its binding in slot 22. The two copies are
        // separate binding objects with separate dirty state.
        sIncludes.setIncludes(2, 
            new String[] {"fragment_report_not_available_tablet"},
            new int[] {22},
            new int[] { com.quarerio.pos.R.layout.fragment_report_not_available_tablet});
        // These slot numbers must match the order of the casts in the private constructor; a
        // mismatch would bind the wrong view or make a cast fail at runtime.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 23 is the first view handed to the superclass constructor, cast to
        // ConstraintLayout.
        sViewsWithIds.put(com.quarerio.pos.R.id.clContentFragment, 23);
        sViewsWithIds.put(com.quarerio.pos.R.id.llLeft, 24);
        // The views in slots 25 to 31 and 33 keep whatever text the layout gives them, because no
        // branch of executeBindings sets their text or visibility.
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTotalSales, 25);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextDiscount, 26);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextVoid, 27);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextRedeemPoin, 28);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextRounding, 29);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextNetSales, 30);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTotalTransaction, 31);
        // Slot 32 is cast only to View, so nothing more specific than View may be assumed about
        // it.
        sViewsWithIds.put(com.quarerio.pos.R.id.horizonLine2, 32);
        sViewsWithIds.put(com.quarerio.pos.R.id.ctvTextTotalRevenue, 33);
        // Slot 34 is the last slot and is cast to FrameLayout.
        sViewsWithIds.put(com.quarerio.pos.R.id.flContent2, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Three linear containers found by tag in slots 1 to 3. The first two hold the included
     * layouts, and the third has its visibility set from openView together with clSalesContent.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * Public entry point for an already inflated root. mapBindings walks the tree once and returns
     * a 35-slot array filled according to sIncludes and sViewsWithIds, which the private
     * constructor then unpacks.
     */
    public FragmentSummaryReportTabletBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the array into typed fields. Every cast depends on the slot layout set up in the
     * static block, so the root must come from the matching layout or a cast fails.
     */
    private FragmentSummaryReportTabletBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of observable slots this binding tracks, local field ids 0 to 18, which
        // are exactly the cases handled in onFieldChange.
        super(bindingComponent, root, 19
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[19]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[18]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[16]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[15]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[26]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[30]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[28]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[29]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[33]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[25]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[31]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[27]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[20]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[17]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (android.widget.FrameLayout) bindings[34]
            , (android.view.View) bindings[32]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[21]
            , (com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            );
        // The views cleared here are the ones found by tag rather than by id. Their tags are reset
        // once each view is stored in its field.
        this.clSalesContent.setTag(null);
        this.ctvDiscount.setTag(null);
        this.ctvInstallmentReceipt.setTag(null);
        this.ctvNetSales.setTag(null);
        this.ctvRedeemPoin.setTag(null);
        this.ctvRemainingInstallments.setTag(null);
        this.ctvRounding.setTag(null);
        this.ctvServiceCharge.setTag(null);
        this.ctvTax.setTag(null);
        this.ctvTextInstallmentReceipt.setTag(null);
        this.ctvTextRemainingInstallments.setTag(null);
        this.ctvTextServiceCharge.setTag(null);
        this.ctvTextTax.setTag(null);
        this.ctvTotalRevenue.setTag(null);
        this.ctvTotalSales.setTag(null);
        this.ctvTotalTransaction.setTag(null);
        this.ctvVoid.setTag(null);
        // Attaches both included bindings to this one as contained children. Their own views are
        // then updated when executeBindings reaches executeBindingsOn.
        setContainedBinding(this.iNotAvailable);
        setContainedBinding(this.iNotAvailable1);
        // The four containers this class holds itself are read from slots 0 to 3 after the
        // superclass has stored its fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Links the root view to this binding, so the binding can later be found from the root.
        setRootTag(root);
        // Called last so every field is set before the first rebind is scheduled. It sets the
        // full-refresh bit, so the first executeBindings fills all bound views.
        invalidateAll();
    }

    /**
     * Forces a complete refresh of this layout and of both included layouts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: bit 20 is part of every refresh mask in
                // executeBindings, so it alone re-reads all observables and covers any bits
                // already pending. For example, 0x100000 & 0x180008 is non-zero, so the net-sales
                // text is rewritten.
                mDirtyFlags = 0x100000L;
        }
        // Included bindings keep their own dirty bits, so each must be invalidated separately or
        // their views would keep stale values.
        iNotAvailable.invalidateAll();
        iNotAvailable1.invalidateAll();
        // Schedules executeBindings to run later rather than running it here.
        requestRebind();
    }

    /**
     * Reports pending work when this binding or either included binding still has dirty bits.
     */
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that onFieldChange, setViewModel and executeBindings use when
        // they change mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, because each included binding guards its own state.
        if (iNotAvailable.hasPendingBindings()) {
            return true;
        }
        if (iNotAvailable1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter for callers that know the variable only by id. Id 41 is the one that
     * setViewModel also passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            // The cast fails at runtime if id 41 is paired with an object that is not a
            // SummaryReportViewModel.
            setViewModel((com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel) variable);
        }
        else {
            // Any other id is ignored and reported back as not set.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. executeBindings then leaves every value at its default, so text views get null
     * text, the four visibility pairs get 0 (View.VISIBLE) from safeUnbox, and the openView-driven
     * containers become GONE.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel ViewModel) {
        // Stored before the dirty bit is set, so the next executeBindings reads the new model
        // through its local copy.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 19 is in every refresh mask, so replacing the model re-reads all 17 LiveData
            // objects and moves each observer slot onto the new model's instances.
            mDirtyFlags |= 0x80000L;
        }
        // Tells listeners on this binding itself that the view-model variable changed.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Both included bindings receive the same owner as this binding, so all three observe LiveData
     * on the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        iNotAvailable.setLifecycleOwner(lifecycleOwner);
        iNotAvailable1.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot passed to
     * updateLiveDataRegistration, and each case casts the object to the type held in that slot.
     * Returning true asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slots 0, 2, 3, 5, 7, 8 and 10 to 13, 15 and 16 hold String LiveData. Slots 4, 9,
                // 14, 17 and 18 hold Integer MutableLiveData.
                return onChangeViewModelTotalTransactionAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                // Slots 1 and 6 are the two included bindings rather than view-model LiveData.
                return onChangeINotAvailable1((com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) object, fieldId);
            case 2 :
                return onChangeViewModelInstallmentRemainingAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelNetSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelServiceView((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelInstallmentPaidAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeINotAvailable((com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding) object, fieldId);
            case 7 :
                return onChangeViewModelSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelDiscountAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelInstallmentRemainingView((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelTotalIncomeAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelTaxAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelRoundingAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelPointAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelTaxView((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 15 :
                return onChangeViewModelServiceAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelVoidedSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelInstallmentPaidView((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewModelOpenView((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    /**
     * Each handler sets bit 1 << localFieldId, here 0x1 for slot 0, and accepts only field id 0,
     * the id used for a change of the whole observed value. Any other field id is refused with
     * false. Bit 0 drives the ctvTotalTransaction text.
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
     * Bits 1 and 6 are outside the 0x1fffbd refresh mask in executeBindings. A change here marks
     * this binding dirty without re-reading any view-model value; only the included bindings are
     * then executed.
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
     * Slot 2 sets 0x4, which rewrites the ctvRemainingInstallments text.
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
    /**
     * Slot 3 sets 0x8, which rewrites the ctvNetSales text.
     */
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
     * Slot 4 sets 0x10, which sets the visibility of ctvServiceCharge and ctvTextServiceCharge.
     */
    private boolean onChangeViewModelServiceView(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelServiceView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which rewrites the ctvInstallmentReceipt text.
     */
    private boolean onChangeViewModelInstallmentPaidAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelInstallmentPaidAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as slot 1: bit 0x40 reaches only the final executeBindingsOn calls.
     */
    private boolean onChangeINotAvailable(com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBinding INotAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80, which rewrites the ctvTotalSales text.
     */
    private boolean onChangeViewModelSalesAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets 0x100, which rewrites the ctvDiscount text.
     */
    private boolean onChangeViewModelDiscountAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelDiscountAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200, which sets the visibility of the remaining-installments value and its
     * label.
     */
    private boolean onChangeViewModelInstallmentRemainingView(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelInstallmentRemainingView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, which rewrites the ctvTotalRevenue text.
     */
    private boolean onChangeViewModelTotalIncomeAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalIncomeAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800, which rewrites the ctvTax text.
     */
    private boolean onChangeViewModelTaxAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelTaxAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets 0x1000, which rewrites the ctvRounding text.
     */
    private boolean onChangeViewModelRoundingAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelRoundingAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets 0x2000, which rewrites the ctvRedeemPoin text.
     */
    private boolean onChangeViewModelPointAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelPointAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets 0x4000, which sets the visibility of ctvTax and ctvTextTax.
     */
    private boolean onChangeViewModelTaxView(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTaxView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 sets 0x8000, which rewrites the ctvServiceCharge text.
     */
    private boolean onChangeViewModelServiceAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelServiceAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 sets 0x10000, which rewrites the ctvVoid text.
     */
    private boolean onChangeViewModelVoidedSalesAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelVoidedSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 sets 0x20000, which sets the visibility of ctvInstallmentReceipt and
     * ctvTextInstallmentReceipt.
     */
    private boolean onChangeViewModelInstallmentPaidView(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelInstallmentPaidView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 sets 0x40000, which sets the visibility of clSalesContent and mboundView3.
     */
    private boolean onChangeViewModelOpenView(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelOpenView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. It first reads only the observables whose bits are
     * set, then writes only the views those values feed, and it always finishes by running both
     * included bindings.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // the rest of this method sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or 0, and that default is what a view receives when the view
        // model or its LiveData is null.
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalTransactionAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNetSalesAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelServiceView = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInstallmentPaidAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSalesAmount = null;
        java.lang.String viewModelTotalTransactionAmountGetValue = null;
        java.lang.String viewModelPointAmountGetValue = null;
        java.lang.Integer viewModelServiceViewGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTaxAmount = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelInstallmentRemainingView = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelServiceAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDiscountAmount = null;
        java.lang.String viewModelDiscountAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTaxView = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVoidedSalesAmount = null;
        java.lang.String viewModelSalesAmountGetValue = null;
        java.lang.Integer viewModelInstallmentPaidViewGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRoundingAmount = null;
        java.lang.String viewModelVoidedSalesAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInstallmentRemainingAmount = null;
        java.lang.String viewModelNetSalesAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPointAmount = null;
        java.lang.Integer viewModelInstallmentRemainingViewGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelInstallmentPaidView = null;
        int viewModelServiceViewViewVISIBLEViewVISIBLEViewINVISIBLE = 0;
        java.lang.String viewModelInstallmentRemainingAmountGetValue = null;
        // The model is read once into a local, so every branch uses the same instance.
        com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel viewModel = mViewModel;
        int viewModelInstallmentRemainingViewViewVISIBLEViewVISIBLEViewINVISIBLE = 0;
        java.lang.String viewModelRoundingAmountGetValue = null;
        java.lang.String viewModelTaxAmountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelOpenView = null;
        java.lang.String viewModelTotalIncomeAmountGetValue = null;
        java.lang.Integer viewModelOpenViewGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalIncomeAmount = null;
        java.lang.String viewModelInstallmentPaidAmountGetValue = null;
        int viewModelTaxViewViewVISIBLEViewVISIBLEViewINVISIBLE = 0;
        int viewModelInstallmentPaidViewViewVISIBLEViewVISIBLEViewINVISIBLE = 0;
        java.lang.Integer viewModelTaxViewGetValue = null;
        java.lang.String viewModelServiceAmountGetValue = null;
        boolean viewModelOpenViewGetValueNull = false;
        int viewModelOpenViewViewGONEViewVISIBLE = 0;

        // 0x1fffbd covers bits 0 to 20 except 1 and 6, the included-binding bits. For example,
        // dirty bits of only 0x40 skip every view-model read.
        if ((dirtyFlags & 0x1fffbdL) != 0) {


            // Each read block runs on its own bit, bit 19 (new model) or bit 20 (full refresh).
            // Here 0x180001 is 0x1 | 0x80000 | 0x100000.
            if ((dirtyFlags & 0x180001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalTransactionAmount
                        viewModelTotalTransactionAmount = viewModel.getTotal_transaction_amount();
                    }
                    // Points observer slot 0 at the current LiveData and detaches it from any
                    // earlier instance. With a null model the slot is emptied, so an old model no
                    // longer drives the view.
                    updateLiveDataRegistration(0, viewModelTotalTransactionAmount);


                    // getValue is null until the LiveData holds a value, and setText then receives
                    // null.
                    if (viewModelTotalTransactionAmount != null) {
                        // read viewModel.totalTransactionAmount.getValue()
                        viewModelTotalTransactionAmountGetValue = viewModelTotalTransactionAmount.getValue();
                    }
            }
            // Same read-register-get sequence for slot 2, on mask 0x180004.
            if ((dirtyFlags & 0x180004L) != 0) {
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
            // Slot 3, mask 0x180008; the same value later goes to ctvNetSales.
            if ((dirtyFlags & 0x180008L) != 0) {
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
            // Visibility sources hold Integer values that are passed straight to setVisibility, so
            // they are expected to hold View.VISIBLE, INVISIBLE or GONE.
            if ((dirtyFlags & 0x180010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.serviceView
                        viewModelServiceView = viewModel.getService_view();
                    }
                    updateLiveDataRegistration(4, viewModelServiceView);


                    // A null value unboxes to 0, which is View.VISIBLE, so the service pair stays
                    // shown until a value is posted.
                    if (viewModelServiceView != null) {
                        // read viewModel.serviceView.getValue()
                        viewModelServiceViewGetValue = viewModelServiceView.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.serviceView.getValue())
                    viewModelServiceViewViewVISIBLEViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelServiceViewGetValue);
            }
            if ((dirtyFlags & 0x180020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.installmentPaidAmount
                        viewModelInstallmentPaidAmount = viewModel.getInstallment_paid_amount();
                    }
                    updateLiveDataRegistration(5, viewModelInstallmentPaidAmount);


                    if (viewModelInstallmentPaidAmount != null) {
                        // read viewModel.installmentPaidAmount.getValue()
                        viewModelInstallmentPaidAmountGetValue = viewModelInstallmentPaidAmount.getValue();
                    }
            }
            // Slot 7, mask 0x180080, feeds ctvTotalSales.
            if ((dirtyFlags & 0x180080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.salesAmount
                        viewModelSalesAmount = viewModel.getSales_amount();
                    }
                    updateLiveDataRegistration(7, viewModelSalesAmount);


                    if (viewModelSalesAmount != null) {
                        // read viewModel.salesAmount.getValue()
                        viewModelSalesAmountGetValue = viewModelSalesAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0x180100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.discountAmount
                        viewModelDiscountAmount = viewModel.getDiscount_amount();
                    }
                    updateLiveDataRegistration(8, viewModelDiscountAmount);


                    if (viewModelDiscountAmount != null) {
                        // read viewModel.discountAmount.getValue()
                        viewModelDiscountAmountGetValue = viewModelDiscountAmount.getValue();
                    }
            }
            // Remaining-installments visibility follows the same rule, with null unboxed to 0 and
            // the pair shown.
            if ((dirtyFlags & 0x180200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.installmentRemainingView
                        viewModelInstallmentRemainingView = viewModel.getInstallment_remaining_view();
                    }
                    updateLiveDataRegistration(9, viewModelInstallmentRemainingView);


                    if (viewModelInstallmentRemainingView != null) {
                        // read viewModel.installmentRemainingView.getValue()
                        viewModelInstallmentRemainingViewGetValue = viewModelInstallmentRemainingView.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.installmentRemainingView.getValue())
                    viewModelInstallmentRemainingViewViewVISIBLEViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInstallmentRemainingViewGetValue);
            }
            // Slot 10, mask 0x180400, feeds ctvTotalRevenue.
            if ((dirtyFlags & 0x180400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalIncomeAmount
                        viewModelTotalIncomeAmount = viewModel.getTotal_income_amount();
                    }
                    updateLiveDataRegistration(10, viewModelTotalIncomeAmount);


                    if (viewModelTotalIncomeAmount != null) {
                        // read viewModel.totalIncomeAmount.getValue()
                        viewModelTotalIncomeAmountGetValue = viewModelTotalIncomeAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0x180800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.taxAmount
                        viewModelTaxAmount = viewModel.getTax_amount();
                    }
                    updateLiveDataRegistration(11, viewModelTaxAmount);


                    if (viewModelTaxAmount != null) {
                        // read viewModel.taxAmount.getValue()
                        viewModelTaxAmountGetValue = viewModelTaxAmount.getValue();
                    }
            }
            // Slot 12, mask 0x181000, feeds ctvRounding.
            if ((dirtyFlags & 0x181000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.roundingAmount
                        viewModelRoundingAmount = viewModel.getRounding_amount();
                    }
                    updateLiveDataRegistration(12, viewModelRoundingAmount);


                    if (viewModelRoundingAmount != null) {
                        // read viewModel.roundingAmount.getValue()
                        viewModelRoundingAmountGetValue = viewModelRoundingAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0x182000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pointAmount
                        viewModelPointAmount = viewModel.getPoint_amount();
                    }
                    updateLiveDataRegistration(13, viewModelPointAmount);


                    if (viewModelPointAmount != null) {
                        // read viewModel.pointAmount.getValue()
                        viewModelPointAmountGetValue = viewModelPointAmount.getValue();
                    }
            }
            // Tax visibility: null again becomes 0, so ctvTax and its label are visible by
            // default.
            if ((dirtyFlags & 0x184000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.taxView
                        viewModelTaxView = viewModel.getTax_view();
                    }
                    updateLiveDataRegistration(14, viewModelTaxView);


                    if (viewModelTaxView != null) {
                        // read viewModel.taxView.getValue()
                        viewModelTaxViewGetValue = viewModelTaxView.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.taxView.getValue())
                    viewModelTaxViewViewVISIBLEViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTaxViewGetValue);
            }
            if ((dirtyFlags & 0x188000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.serviceAmount
                        viewModelServiceAmount = viewModel.getService_amount();
                    }
                    updateLiveDataRegistration(15, viewModelServiceAmount);


                    if (viewModelServiceAmount != null) {
                        // read viewModel.serviceAmount.getValue()
                        viewModelServiceAmountGetValue = viewModelServiceAmount.getValue();
                    }
            }
            // Slot 16, mask 0x190000, feeds ctvVoid.
            if ((dirtyFlags & 0x190000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.voidedSalesAmount
                        viewModelVoidedSalesAmount = viewModel.getVoided_sales_amount();
                    }
                    updateLiveDataRegistration(16, viewModelVoidedSalesAmount);


                    if (viewModelVoidedSalesAmount != null) {
                        // read viewModel.voidedSalesAmount.getValue()
                        viewModelVoidedSalesAmountGetValue = viewModelVoidedSalesAmount.getValue();
                    }
            }
            // Installment-paid visibility also unboxes null to 0 (VISIBLE).
            if ((dirtyFlags & 0x1a0000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.installmentPaidView
                        viewModelInstallmentPaidView = viewModel.getInstallment_paid_view();
                    }
                    updateLiveDataRegistration(17, viewModelInstallmentPaidView);


                    if (viewModelInstallmentPaidView != null) {
                        // read viewModel.installmentPaidView.getValue()
                        viewModelInstallmentPaidViewGetValue = viewModelInstallmentPaidView.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.installmentPaidView.getValue())
                    viewModelInstallmentPaidViewViewVISIBLEViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInstallmentPaidViewGetValue);
            }
            // Unlike the other visibility sources, a null openView maps to GONE rather than 0. For
            // example, null hides clSalesContent and mboundView3, while a posted View.VISIBLE
            // passes through unchanged.
            if ((dirtyFlags & 0x1c0000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.openView
                        viewModelOpenView = viewModel.getOpenView();
                    }
                    updateLiveDataRegistration(18, viewModelOpenView);


                    if (viewModelOpenView != null) {
                        // read viewModel.openView.getValue()
                        viewModelOpenViewGetValue = viewModelOpenView.getValue();
                    }


                    // read (viewModel.openView.getValue()) == (null)
                    viewModelOpenViewGetValueNull = (viewModelOpenViewGetValue) == (null);
                // Records which side of the null test was taken in the local snapshot, bit 22 for
                // null and bit 21 otherwise. mDirtyFlags itself is not changed.
                if((dirtyFlags & 0x1c0000L) != 0) {
                    if(viewModelOpenViewGetValueNull) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read (viewModel.openView.getValue()) == (null) ? (View.GONE) : (viewModel.openView.getValue())
                    viewModelOpenViewViewGONEViewVISIBLE = ((viewModelOpenViewGetValueNull) ? (android.view.View.GONE) : (viewModelOpenViewGetValue));
            }
        }
        // Write phase: each view is updated only when its source bit, bit 19 or bit 20 is set,
        // using the values read above. 0x180008 refreshes ctvNetSales after a net-sales change, a
        // new model or invalidateAll.
        if ((dirtyFlags & 0x180008L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvNetSales, viewModelNetSalesAmountGetValue);
        }
        if ((dirtyFlags & 0x182000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvRedeemPoin, viewModelPointAmountGetValue);
        }
        // Visibility and text of the same view are separate blocks on separate bits, so a
        // visibility change does not rewrite the text.
        if ((dirtyFlags & 0x180200L) != 0) {

            // Value and label share one visibility value, so they are always shown or hidden
            // together.
            this.ctvRemainingInstallments.setVisibility(viewModelInstallmentRemainingViewViewVISIBLEViewVISIBLEViewINVISIBLE);
            this.ctvTextRemainingInstallments.setVisibility(viewModelInstallmentRemainingViewViewVISIBLEViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x180004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvRemainingInstallments, viewModelInstallmentRemainingAmountGetValue);
        }
        if ((dirtyFlags & 0x181000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvRounding, viewModelRoundingAmountGetValue);
        }
        // Service-charge pair, driven by bit 4.
        if ((dirtyFlags & 0x180010L) != 0) {

            this.ctvServiceCharge.setVisibility(viewModelServiceViewViewVISIBLEViewVISIBLEViewINVISIBLE);
            this.ctvTextServiceCharge.setVisibility(viewModelServiceViewViewVISIBLEViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x188000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvServiceCharge, viewModelServiceAmountGetValue);
        }
        // Tax pair, driven by bit 14. Its text is written separately on bit 11.
        if ((dirtyFlags & 0x184000L) != 0) {

            this.ctvTax.setVisibility(viewModelTaxViewViewVISIBLEViewVISIBLEViewINVISIBLE);
            this.ctvTextTax.setVisibility(viewModelTaxViewViewVISIBLEViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x180800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTax, viewModelTaxAmountGetValue);
        }
        if ((dirtyFlags & 0x180400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalRevenue, viewModelTotalIncomeAmountGetValue);
        }
        if ((dirtyFlags & 0x180001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalTransaction, viewModelTotalTransactionAmountGetValue);
        }
        // Both containers take the same openView-derived value, GONE when the source is null.
        if ((dirtyFlags & 0x1c0000L) != 0) {

            this.clSalesContent.setVisibility(viewModelOpenViewViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(viewModelOpenViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x190000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvVoid, viewModelVoidedSalesAmountGetValue);
        }
        // Installment-receipt pair, driven by bit 17. The text comes from bit 5.
        if ((dirtyFlags & 0x1a0000L) != 0) {

            this.ctvInstallmentReceipt.setVisibility(viewModelInstallmentPaidViewViewVISIBLEViewVISIBLEViewINVISIBLE);
            this.ctvTextInstallmentReceipt.setVisibility(viewModelInstallmentPaidViewViewVISIBLEViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x180100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvDiscount, viewModelDiscountAmountGetValue);
        }
        if ((dirtyFlags & 0x180080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalSales, viewModelSalesAmountGetValue);
        }
        if ((dirtyFlags & 0x180020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvInstallmentReceipt, viewModelInstallmentPaidAmountGetValue);
        }
        // Runs after this layout's own views, on every pass, even when none of this binding's bits
        // were set. Each included binding applies only its own pending changes.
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
        flag 4 (0x10L): viewModel.serviceView
        flag 5 (0x20L): viewModel.installmentPaidAmount
        flag 6 (0x40L): INotAvailable
        flag 7 (0x80L): viewModel.salesAmount
        flag 8 (0x100L): viewModel.discountAmount
        flag 9 (0x200L): viewModel.installmentRemainingView
        flag 10 (0x400L): viewModel.totalIncomeAmount
        flag 11 (0x800L): viewModel.taxAmount
        flag 12 (0x1000L): viewModel.roundingAmount
        flag 13 (0x2000L): viewModel.pointAmount
        flag 14 (0x4000L): viewModel.taxView
        flag 15 (0x8000L): viewModel.serviceAmount
        flag 16 (0x10000L): viewModel.voidedSalesAmount
        flag 17 (0x20000L): viewModel.installmentPaidView
        flag 18 (0x40000L): viewModel.openView
        flag 19 (0x80000L): viewModel
        flag 20 (0x100000L): null
        flag 21 (0x200000L): (viewModel.openView.getValue()) != (null)
        flag 22 (0x400000L): (viewModel.openView.getValue()) == (null)
    flag mapping end*/
}
