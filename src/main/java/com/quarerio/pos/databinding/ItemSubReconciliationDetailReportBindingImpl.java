/*
 * Binds a reconciliation detail layout to a ReconcilitionReportViewModel. It shows three amount
 * strings, fills three RecyclerViews from list LiveData, sets those lists' visibility from three
 * SingleLiveEvent integers, and sends taps on three row containers to the view model. Each of the
 * nine observed LiveData objects owns one bit of mDirtyFlags, from 0x1 to 0x100; setting the view
 * model adds 0x200 and invalidateAll sets 0x400. onFieldChange and setViewModel only set bits and
 * ask for a rebind, and executeBindings later takes and clears the bits and refreshes just the
 * views whose mask matches.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Implements the Listener interface so the three OnClickListener callbacks built in the
 * constructor report back through _internalCallbackOnClick with their source id.
 */
public class ItemSubReconciliationDetailReportBindingImpl extends ItemSubReconciliationDetailReportBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * Null tells mapBindings there are no included sub-layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 42 of the bindings array; slots 0 to 9 are left for mapBindings
     * to find by the binding tags that the constructor clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.clSalesContent, 10);
        sViewsWithIds.put(R.id.ctvTextStartingTime, 11);
        sViewsWithIds.put(R.id.ctvTextTimeOver, 12);
        sViewsWithIds.put(R.id.ctvTextDirtyReception, 13);
        sViewsWithIds.put(R.id.ctvTextVoid, 14);
        sViewsWithIds.put(R.id.ctvTextInstallmentIncome, 15);
        sViewsWithIds.put(R.id.llvEarlyReconciliation, 16);
        sViewsWithIds.put(R.id.ivArrowTypein, 17);
        sViewsWithIds.put(R.id.ctvTextEarlyReconciliation, 18);
        sViewsWithIds.put(R.id.llExpandOutReconciliation, 19);
        sViewsWithIds.put(R.id.ivArrowTypeOut, 20);
        sViewsWithIds.put(R.id.ctvTextOutReconciliation, 21);
        sViewsWithIds.put(R.id.horizonLine2, 22);
        sViewsWithIds.put(R.id.horizonLine3, 23);
        sViewsWithIds.put(R.id.ctvTextSistemReception, 24);
        sViewsWithIds.put(R.id.llExpandActualReception, 25);
        sViewsWithIds.put(R.id.ivArrowActual, 26);
        sViewsWithIds.put(R.id.ctvTextActualReception, 27);
        sViewsWithIds.put(R.id.horizonLine4, 28);
        sViewsWithIds.put(R.id.ctvTextVariance, 29);
        sViewsWithIds.put(R.id.ctvTextTransactionSaved, 30);
        sViewsWithIds.put(R.id.ctvTextTransactionNotComplete, 31);
        sViewsWithIds.put(R.id.horizonLine6, 32);
        sViewsWithIds.put(R.id.ctvStartingTime, 33);
        sViewsWithIds.put(R.id.ctvTimeOver, 34);
        sViewsWithIds.put(R.id.ctvDirtyReception, 35);
        sViewsWithIds.put(R.id.ctvVoid, 36);
        sViewsWithIds.put(R.id.ctvInstallmentIncome, 37);
        sViewsWithIds.put(R.id.ctvSistemReception, 38);
        sViewsWithIds.put(R.id.ctvVariance, 39);
        sViewsWithIds.put(R.id.ctvTransactionSaved, 40);
        sViewsWithIds.put(R.id.ctvTransactionNotComplete, 41);
        // 42 is the highest slot, which is why mapBindings is asked for 43 entries (indices 0 to
        // 42).
        sViewsWithIds.put(R.id.horizonLine5, 42);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Listener with source id 3, attached to llOpenActualReception in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Listener with source id 1, attached to llOpenEarlyReconciliation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    /**
     * Listener with source id 2, attached to llOpenOutReconciliation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    /**
     * Public entry point: mapBindings walks the root's view tree into the 43-slot array, and the
     * private constructor then hands the typed views to the superclass.
     */
    public ItemSubReconciliationDetailReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private ItemSubReconciliationDetailReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the count of observed local fields, matching onFieldChange cases 0 to 8 and
        // dirty bits 0x1 to 0x100.
        super(bindingComponent, root, 9
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[35]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[37]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[38]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[33]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[27]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[18]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[15]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[21]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[24]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[31]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[30]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[29]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[34]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[41]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[40]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[39]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[36]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[32]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // These views were located through their binding tags, which mapBindings no longer needs,
        // so the tags are reset to null.
        this.ctvActualReception.setTag(null);
        this.ctvEarlyReconciliation.setTag(null);
        this.ctvOutReconciliation.setTag(null);
        this.llOpenActualReception.setTag(null);
        this.llOpenEarlyReconciliation.setTag(null);
        this.llOpenOutReconciliation.setTag(null);
        // Slot 0 is the root layout; it is not passed to the superclass and is kept only here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvActualReception.setTag(null);
        this.rvEarlyReconciliation.setTag(null);
        this.rvOutReconciliation.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback30 = new com.quarerio.pos.generated.callback.OnClickListener(this, 3);
        // Source ids 1, 2 and 3 lead through _internalCallbackOnClick to the type-in, type-out and
        // actual handlers. The listeners are built here but attached only when executeBindings
        // sees bit 0x400.
        mCallback28 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        mCallback29 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // Sets 0x400 so the first executeBindings refreshes every view and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits rather than adding to them. That is enough because
                // every refresh mask in executeBindings includes 0x400, so all views are rebound.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted, the same id setViewModel reports through
        // notifyPropertyChanged. Any other id stores nothing and returns false, and a value of the
        // wrong type throws ClassCastException at the cast.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel ViewModel) {
        // Bit 0x200 makes every data block in executeBindings re-read its LiveData from the new
        // model and re-register observers. Passing null drops all observers and leaves null texts,
        // null lists and visibility 0. The click handlers read mViewModel at tap time, so they
        // follow the new model without a rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(41);
        // Schedules executeBindings instead of updating views right away, so several changes in a
        // row are folded into one pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData changes. localFieldId is the slot given to
        // updateLiveDataRegistration in executeBindings, so case n sets bit 1 << n; for example,
        // case 8 sets 0x100. Returning true makes the binding schedule a rebind, while unknown
        // slots return false and change nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActualIncome((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelReconciliationTypeInList((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail>>) object, fieldId);
            case 2 :
                return onChangeViewModelViewAktual((com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelViewKasKeluar((com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelViewKasAwal((com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelReconciliationTypeOutList((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail>>) object, fieldId);
            case 6 :
                return onChangeViewModelCashflowOutAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelCashflowInAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelReconciliationActualIncomeList((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActualIncome(androidx.lifecycle.LiveData<java.lang.String> ViewModelActualIncome, int fieldId) {
        // Only fieldId 0, which a LiveData change reports for its whole value, marks the
        // actual-income text dirty; any other id is ignored and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the rvEarlyReconciliation list.
     */
    private boolean onChangeViewModelReconciliationTypeInList(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail>> ViewModelReconciliationTypeInList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the visibility of rvActualReception.
     */
    private boolean onChangeViewModelViewAktual(com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> ViewModelViewAktual, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the visibility of rvOutReconciliation.
     */
    private boolean onChangeViewModelViewKasKeluar(com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> ViewModelViewKasKeluar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the visibility of rvEarlyReconciliation.
     */
    private boolean onChangeViewModelViewKasAwal(com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> ViewModelViewKasAwal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes the rvOutReconciliation list.
     */
    private boolean onChangeViewModelReconciliationTypeOutList(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail>> ViewModelReconciliationTypeOutList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the ctvOutReconciliation text.
     */
    private boolean onChangeViewModelCashflowOutAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelCashflowOutAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the ctvEarlyReconciliation text.
     */
    private boolean onChangeViewModelCashflowInAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelCashflowInAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes the rvActualReception list.
     */
    private boolean onChangeViewModelReconciliationActualIncomeList(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail>> ViewModelReconciliationActualIncomeList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads every value needed, then it writes views, and each step
     * is guarded by a mask of its own bit plus 0x200 and 0x400. With dirtyFlags 0x20, only the
     * type-out LiveData is read and only rvOutReconciliation's list is reset.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change arriving while views are being
        // written then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail>> viewModelReconciliationTypeInList = null;
        // mViewModel is read once, so every block in this pass uses the same model even if
        // setViewModel runs meanwhile.
        com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;
        com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> viewModelViewAktual = null;
        com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> viewModelViewKasKeluar = null;
        com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> viewModelViewKasAwal = null;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail> viewModelReconciliationTypeOutListGetValue = null;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail> viewModelReconciliationTypeInListGetValue = null;
        java.lang.String viewModelCashflowOutAmountGetValue = null;
        java.lang.String viewModelCashflowInAmountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCashflowOutAmount = null;
        int viewModelViewAktualGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelActualIncome = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail>> viewModelReconciliationTypeOutList1 = null;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail> viewModelReconciliationActualIncomeListGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCashflowInAmount = null;
        java.lang.Integer viewModelViewKasKeluarGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail>> viewModelReconciliationActualIncomeList1 = null;
        int viewModelViewKasKeluarGetValueUnboxViewVISIBLEViewGONE = 0;
        java.lang.Integer viewModelViewKasAwalGetValue = null;
        int viewModelViewKasAwalGetValueUnboxViewVISIBLEViewGONE = 0;
        java.lang.String viewModelActualIncomeGetValue = null;
        java.lang.Integer viewModelViewAktualGetValue = null;

        // 0x7ff covers all eleven bits; when none is set, no value is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Mask 0x601 is 0x400 (invalidate), 0x200 (new view model) and 0x1 (actualIncome
            // changed). A lone actualIncome update gives dirtyFlags 0x1, which passes only this
            // block and the matching text write below.
            if ((dirtyFlags & 0x601L) != 0) {
                    // read viewModel.actualIncome
                    viewModelActualIncome = viewModel != null ? viewModel.getActualIncome() : null;
                    // Re-registering slot 0 moves the observer to the current LiveData, or drops
                    // it when that is null, so a previous model's LiveData stops marking this
                    // binding dirty. LiveData is only observed while the binding has a lifecycle
                    // owner.
                    updateLiveDataRegistration(0, viewModelActualIncome);


                // With no LiveData, the text value stays null.
                if (viewModelActualIncome != null) {
                    // read viewModel.actualIncome.getValue()
                    viewModelActualIncomeGetValue = viewModelActualIncome.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    // read viewModel.reconciliationTypeInList
                    viewModelReconciliationTypeInList = viewModel != null ? viewModel.getReconciliationTypeInList() : null;
                    updateLiveDataRegistration(1, viewModelReconciliationTypeInList);


                if (viewModelReconciliationTypeInList != null) {
                    // read viewModel.reconciliationTypeInList.getValue()
                    viewModelReconciliationTypeInListGetValue = viewModelReconciliationTypeInList.getValue();
                }
            }
            // safeUnbox turns a null Integer, whether from no model, no event or no value, into 0,
            // which is View.VISIBLE, so rvActualReception is shown in that case. A non-null value
            // goes to setVisibility unchanged, so it must already be a View visibility constant.
            if ((dirtyFlags & 0x604L) != 0) {
                    // read viewModel.viewAktual
                    viewModelViewAktual = viewModel != null ? viewModel.viewAktual : null;
                    updateLiveDataRegistration(2, viewModelViewAktual);


                    // read viewModel.viewAktual.getValue()
                    viewModelViewAktualGetValue = viewModelViewAktual != null ? viewModelViewAktual.getValue() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewAktual.getValue())
                    viewModelViewAktualGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelViewAktualGetValue);
            }
            // Same null-to-0 rule as above, here for rvOutReconciliation.
            if ((dirtyFlags & 0x608L) != 0) {
                    // read viewModel.viewKasKeluar
                    viewModelViewKasKeluar = viewModel != null ? viewModel.viewKasKeluar : null;
                    updateLiveDataRegistration(3, viewModelViewKasKeluar);


                    // read viewModel.viewKasKeluar.getValue()
                    viewModelViewKasKeluarGetValue = viewModelViewKasKeluar != null ? viewModelViewKasKeluar.getValue() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewKasKeluar.getValue())
                    viewModelViewKasKeluarGetValueUnboxViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelViewKasKeluarGetValue);
            }
            // Same null-to-0 rule, here for rvEarlyReconciliation.
            if ((dirtyFlags & 0x610L) != 0) {
                    // read viewModel.viewKasAwal
                    viewModelViewKasAwal = viewModel != null ? viewModel.viewKasAwal : null;
                    updateLiveDataRegistration(4, viewModelViewKasAwal);


                    // read viewModel.viewKasAwal.getValue()
                    viewModelViewKasAwalGetValue = viewModelViewKasAwal != null ? viewModelViewKasAwal.getValue() : null;


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewKasAwal.getValue())
                    viewModelViewKasAwalGetValueUnboxViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelViewKasAwalGetValue);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    // read viewModel.reconciliationTypeOutList
                    viewModelReconciliationTypeOutList1 = viewModel != null ? viewModel.getReconciliationTypeOutList() : null;
                    updateLiveDataRegistration(5, viewModelReconciliationTypeOutList1);


                if (viewModelReconciliationTypeOutList1 != null) {
                    // read viewModel.reconciliationTypeOutList.getValue()
                    viewModelReconciliationTypeOutListGetValue = viewModelReconciliationTypeOutList1.getValue();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    // read viewModel.cashflowOutAmount
                    viewModelCashflowOutAmount = viewModel != null ? viewModel.getCashflowOutAmount() : null;
                    updateLiveDataRegistration(6, viewModelCashflowOutAmount);


                if (viewModelCashflowOutAmount != null) {
                    // read viewModel.cashflowOutAmount.getValue()
                    viewModelCashflowOutAmountGetValue = viewModelCashflowOutAmount.getValue();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                    // read viewModel.cashflowInAmount
                    viewModelCashflowInAmount = viewModel != null ? viewModel.getCashflowInAmount() : null;
                    updateLiveDataRegistration(7, viewModelCashflowInAmount);


                if (viewModelCashflowInAmount != null) {
                    // read viewModel.cashflowInAmount.getValue()
                    viewModelCashflowInAmountGetValue = viewModelCashflowInAmount.getValue();
                }
            }
            // Mask 0x700 is 0x400, 0x200 and the list bit 0x100.
            if ((dirtyFlags & 0x700L) != 0) {
                    // read viewModel.reconciliationActualIncomeList
                    viewModelReconciliationActualIncomeList1 = viewModel != null ? viewModel.getReconciliationActualIncomeList() : null;
                    updateLiveDataRegistration(8, viewModelReconciliationActualIncomeList1);


                if (viewModelReconciliationActualIncomeList1 != null) {
                    // read viewModel.reconciliationActualIncomeList.getValue()
                    viewModelReconciliationActualIncomeListGetValue = viewModelReconciliationActualIncomeList1.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // A null value clears the text, and setText skips the write when the new text equals
            // the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvActualReception, viewModelActualIncomeGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvEarlyReconciliation, viewModelCashflowInAmountGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvOutReconciliation, viewModelCashflowOutAmountGetValue);
        }
        // Only invalidateAll sets 0x400, so listeners are attached after construction and on later
        // invalidateAll calls, never on ordinary data changes.
        if ((dirtyFlags & 0x400L) != 0) {

            this.llOpenActualReception.setOnClickListener(mCallback30);
            this.llOpenEarlyReconciliation.setOnClickListener(mCallback28);
            this.llOpenOutReconciliation.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.rvActualReception.setVisibility(viewModelViewAktualGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // The list adapter may receive null when the model, its LiveData or that LiveData's
            // value is null.
            com.quarerio.pos.newpos.report.ReportBindingList.setListReconciliationActual(this.rvActualReception, viewModelReconciliationActualIncomeListGetValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.rvEarlyReconciliation.setVisibility(viewModelViewKasAwalGetValueUnboxViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            com.quarerio.pos.newpos.report.ReportBindingList.setListReconciliationTypeIn(this.rvEarlyReconciliation, viewModelReconciliationTypeInListGetValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.rvOutReconciliation.setVisibility(viewModelViewKasKeluarGetValueUnboxViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            com.quarerio.pos.newpos.report.ReportBindingList.setListReconciliationTypeOut(this.rvOutReconciliation, viewModelReconciliationTypeOutListGetValue);
        }
    }
    // callback impls
    private  void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;



        // The view model is read at tap time, so a tap before any model is set, or after it is set
        // to null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickReconciliationTypeInTablet();
        }
    }
    private  void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;



        // Same null guard as the type-in handler, leading to the type-out action.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickReconciliationTypeOutTablet();
        }
    }
    private  void _internalCallbackOnClick3(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;



        // Same null guard again, leading to the actual-income action.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickReconciliationActualTablet();
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Entry point for all three listeners; a source id outside 1 to 3 matches no case and is
        // ignored.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick3(sourceId, callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
