/*
 * Binds a reconciliation report view model's LiveData values to the text views, RecyclerViews and
 * expandable rows of a tablet reconciliation detail layout, using the Android data binding
 * library's ViewDataBinding base class. Each observed LiveData owns one bit in the shared
 * mDirtyFlags mask. A LiveData emission sets that bit through onFieldChange and a rebind is
 * requested; executeBindings then rereads only the LiveData whose bits are set and pushes their
 * values into the matching views. Replacing the view model sets a bit that makes every field
 * reread, and the bit that invalidateAll sets also attaches the three click listeners. Clicks come
 * back through _internalCallbackOnClick, which uses the listener's source id to pick one of three
 * view model handlers.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quarerio.pos.R;
import com.quarerio.pos.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets the three listener objects built in the constructor
 * hand each click back to _internalCallbackOnClick, together with the numeric source id each one
 * was created with.
 */
public class FragmentReconciliationDetailReportTabletBindingImpl extends FragmentReconciliationDetailReportTabletBinding implements OnClickListener.Listener {

    /**
     * No included layouts are declared, so mapBindings receives null here and has no nested
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array for views that are located by id. The
     * bound views occupy slots 0 through 18, so the ids in this table are numbered from slot 19
     * upward.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs one view id with a unique array index. Indices 19 to 38 fill the top of
        // the 39-slot array passed to mapBindings. Adding another id-located view therefore needs
        // a new, unused index and a larger array size in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clReconciliationDetail, 19);
        sViewsWithIds.put(R.id.ctvTextStartingTime, 20);
        sViewsWithIds.put(R.id.ctvTextTimeOver, 21);
        sViewsWithIds.put(R.id.ctvTextDirtyReception, 22);
        sViewsWithIds.put(R.id.ctvTextVoid, 23);
        sViewsWithIds.put(R.id.ctvTextInstallmentIncome, 24);
        sViewsWithIds.put(R.id.llvEarlyReconciliation, 25);
        sViewsWithIds.put(R.id.ctvTextEarlyReconciliation, 26);
        sViewsWithIds.put(R.id.llExpandOutReconciliation, 27);
        sViewsWithIds.put(R.id.ctvTextOutReconciliation, 28);
        sViewsWithIds.put(R.id.horizonLine2, 29);
        sViewsWithIds.put(R.id.horizonLine3, 30);
        sViewsWithIds.put(R.id.ctvTextSistemReception, 31);
        sViewsWithIds.put(R.id.llExpandActualReception, 32);
        sViewsWithIds.put(R.id.ctvTextActualReception, 33);
        sViewsWithIds.put(R.id.horizonLine4, 34);
        sViewsWithIds.put(R.id.ctvTextVariance, 35);
        sViewsWithIds.put(R.id.ctvTextTransactionSaved, 36);
        sViewsWithIds.put(R.id.ctvTextTransactionNotComplete, 37);
        sViewsWithIds.put(R.id.horizonLine6, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    /**
     * mCallback54 carries source id 3 and is attached to llOpenActualReception. mCallback52 (id 1)
     * goes on llOpenEarlyReconciliation and mCallback53 (id 2) on llOpenOutReconciliation. The id,
     * not the field name, selects the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    /**
     * Kept as final fields so the same listener instances are reattached whenever the invalidate
     * bit is processed, instead of a new object being built on each pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback53;

    /**
     * mapBindings walks the inflated root once and fills a 39-element array with the views it
     * finds, using binding tags or the sViewsWithIds table. The private constructor then casts
     * each slot into a typed field of the superclass.
     */
    public FragmentReconciliationDetailReportTabletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts must follow the parameter order of the superclass constructor. The
     * array indices come from the tag numbers and from the sViewsWithIds table, so a view's place
     * in the argument list and its slot number are unrelated, and editing one does not change the
     * other.
     */
    private FragmentReconciliationDetailReportTabletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the count of local observable ids. It matches cases 0 through 18 in onFieldChange
        // and the ids passed to updateLiveDataRegistration in executeBindings, so adding an
        // observed LiveData means raising this count.
        super(bindingComponent, root, 19
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[11]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[15]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[33]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[22]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[26]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[24]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[28]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[31]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[20]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[21]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[37]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[36]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[35]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[23]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[18]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[17]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[16]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[38]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these bound views, which leaves each
        // view's plain tag slot free once binding is set up.
        this.ctvActualReception.setTag(null);
        this.ctvDiscount.setTag(null);
        this.ctvEarlyReconciliation.setTag(null);
        this.ctvNetSales.setTag(null);
        this.ctvOutReconciliation.setTag(null);
        this.ctvRedeemPoin.setTag(null);
        this.ctvSistemReception.setTag(null);
        this.ctvTotalTransaction.setTag(null);
        this.ctvTransactionNotComplete.setTag(null);
        this.ctvTransactionSaved.setTag(null);
        this.ctvVariance.setTag(null);
        this.ctvVoid.setTag(null);
        this.llOpenActualReception.setTag(null);
        this.llOpenEarlyReconciliation.setTag(null);
        this.llOpenOutReconciliation.setTag(null);
        // The root ConstraintLayout sits at slot 0 and is held only in this class. Its tag is
        // cleared like the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvActualReception.setTag(null);
        this.rvEarlyReconciliation.setTag(null);
        this.rvOutReconciliation.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback52 = new OnClickListener(this, 1);
        // Source ids 1 to 3 are the values _internalCallbackOnClick switches on. If one of them is
        // changed here without the matching case, that row's click does nothing.
        mCallback54 = new OnClickListener(this, 3);
        mCallback53 = new OnClickListener(this, 2);
        // Must come after the listeners are created. The field initializer sets every bit of
        // mDirtyFlags, but invalidateAll overwrites the mask with 0x100000, and the first
        // executeBindings pass attaches mCallback52, mCallback53 and mCallback54 only when that
        // bit is set.
        invalidateAll();
    }

    /**
     * Assigns the mask rather than OR-ing into it, leaving only bit 20. That bit belongs to every
     * mask tested in executeBindings, so the next pass rereads all nineteen LiveData fields,
     * rewrites every bound view and reattaches the click listeners. Any pending single-field bits
     * can be dropped because bit 20 already covers them.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which onFieldChange and setViewModel also update and which
        // executeBindings reads and clears.
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        // Schedules executeBindings rather than running it straight away, so several invalidations
        // made before the rebind runs are merged into one pass.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, from the moment a change is flagged until
     * executeBindings clears the mask. There are no included bindings whose pending state also
     * needs checking.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means at least one observed value or the view model reference changed
            // since the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter called by the data binding library by variable id. Only id 41 is accepted,
     * and the value is cast to the reconciliation view model type, so an object of another type
     * under that id throws ClassCastException. Any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The same literal id is passed to notifyPropertyChanged in setViewModel.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel) variable);
        }
        else {
            // Tells the caller this binding has no variable with that id, so the caller can try
            // elsewhere.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference, then sets bit 19 (0x80000). Every data mask in executeBindings
     * includes that bit, so the next pass rereads all LiveData from the new model. With a null
     * model every LiveData local stays null, updateLiveDataRegistration drops each old observer,
     * text views receive null and visibility or color values unbox to 0.
     */
    public void setViewModel(@Nullable com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        // Notifies listeners on the binding itself that variable 41 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Called when a LiveData registered under localFieldId emits. The id picks which dirty bit to
     * set, and a true result makes the base class request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number equals the bit position its helper sets. For example, case 13 reaches
        // onChangeViewModelCashflowOutAmount, which ORs in 0x2000, that is 1 << 13. The mapping
        // comment at the end of the class lists every bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActualIncome((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelReconciliationTypeInList((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail>>) object, fieldId);
            case 2 :
                return onChangeViewModelSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSystemIncome((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelStartDatetime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelViewAktual((com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelIncomeDifferencesColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelViewKasKeluar((com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelViewKasAwal((com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelReconciliationTypeOutList((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail>>) object, fieldId);
            case 10 :
                return onChangeViewModelVoidedSalesAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelTotalInstallmentIncome((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelTotalPendingTransactions((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelCashflowOutAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelIncomeDifferences((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelTotalOngoingInstallmentOrder((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelCashflowInAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelReconciliationActualIncomeList((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail>>) object, fieldId);
            case 18 :
                return onChangeViewModelEndDatetime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        // Reached for any local id the switch does not list. No bit is set and no rebind is
        // requested.
        return false;
    }
    /**
     * Reacts only when fieldId is 0. Any other field id leaves the mask as it is and returns
     * false, so no rebind follows.
     */
    private boolean onChangeViewModelActualIncome(androidx.lifecycle.LiveData<java.lang.String> ViewModelActualIncome, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps bits set by other changes that arrived before executeBindings
                    // ran, so several emissions between frames are handled in one pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconciliationTypeInList(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail>> ViewModelReconciliationTypeInList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSalesAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSystemIncome(androidx.lifecycle.LiveData<java.lang.String> ViewModelSystemIncome, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartDatetime(androidx.lifecycle.LiveData<java.lang.String> ViewModelStartDatetime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * viewAktual is a SingleLiveEvent holding an Integer. It is observed and flagged exactly like
     * the plain LiveData fields, setting bit 5, and its value ends up as the visibility of
     * rvActualReception.
     */
    private boolean onChangeViewModelViewAktual(com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> ViewModelViewAktual, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIncomeDifferencesColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelIncomeDifferencesColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewKasKeluar(com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> ViewModelViewKasKeluar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewKasAwal(com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> ViewModelViewKasAwal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReconciliationTypeOutList(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail>> ViewModelReconciliationTypeOutList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVoidedSalesAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelVoidedSalesAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalInstallmentIncome(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalInstallmentIncome, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPendingTransactions(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalPendingTransactions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCashflowOutAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelCashflowOutAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIncomeDifferences(androidx.lifecycle.LiveData<java.lang.String> ViewModelIncomeDifferences, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalOngoingInstallmentOrder(androidx.lifecycle.LiveData<java.lang.String> ViewModelTotalOngoingInstallmentOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCashflowInAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelCashflowInAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 (0x20000) covers the actual-income list. In executeBindings it drives the contents of
     * rvActualReception, while bit 5 from viewAktual drives that same list's visibility.
     */
    private boolean onChangeViewModelReconciliationActualIncomeList(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail>> ViewModelReconciliationActualIncomeList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndDatetime(androidx.lifecycle.LiveData<java.lang.String> ViewModelEndDatetime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits, reads the view model's LiveData for every set bit, then
     * writes each view whose mask overlaps the snapshot. Reads and writes use identical masks, so
     * a view is written only when its source was reread in this same pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the clear happen in one locked step. A LiveData change arriving during the
        // rest of the pass sets a fresh bit and leads to another pass, rather than being wiped out
        // by a later clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelActualIncome = null;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail> viewModelReconciliationTypeInList = null;
        java.lang.String viewModelSalesAmount = null;
        java.lang.String viewModelSystemIncome = null;
        java.lang.String viewModelStartDatetime = null;
        java.lang.Integer viewModelViewAktualGetValue = null;
        int viewModelViewAktualGetValueViewVisibility1 = 0;
        java.lang.Integer viewModelIncomeDifferencesColorGetValue = null;
        // The view model is read once into a local, so every branch of this pass uses the same
        // instance even if setViewModel runs during the pass.
        com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;
        com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> viewModelViewAktual = null;
        java.lang.Integer viewModelViewKasKeluarGetValue = null;
        java.lang.Integer viewModelViewKasAwalGetValue = null;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail> viewModelReconciliationTypeOutList = null;
        int viewModelViewKasKeluarGetValueViewVisibility1 = 0;
        int viewModelViewKasAwalGetValueViewVisibility1 = 0;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail> viewModelReconciliationActualIncomeList = null;
        java.lang.String viewModelCashflowOutAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCashflowOutAmount1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalInstallmentIncome = null;
        java.lang.String viewModelTotalInstallmentIncome1 = null;
        java.lang.String viewModelIncomeDifferences = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelIncomeDifferences1 = null;
        java.lang.String viewModelCashflowInAmount = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCashflowInAmount1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalPendingTransactions = null;
        java.lang.String viewModelTotalPendingTransactions1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVoidedSalesAmount = null;
        java.lang.String viewModelVoidedSalesAmount1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIncomeDifferencesColor = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelActualIncome1 = null;
        com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> viewModelViewKasKeluar = null;
        com.quarerio.pos.newpos.SingleLiveEvent<java.lang.Integer> viewModelViewKasAwal = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail>> viewModelReconciliationTypeOutList1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTotalOngoingInstallmentOrder = null;
        java.lang.String viewModelTotalOngoingInstallmentOrder1 = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail>> viewModelReconciliationActualIncomeList1 = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail>> viewModelReconciliationTypeInList1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSalesAmount1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSystemIncome1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStartDatetime1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEndDatetime = null;
        java.lang.String viewModelEndDatetime1 = null;

        // 0x1fffff covers bits 0 through 20, so the read section is skipped only when the snapshot
        // is empty.
        if ((dirtyFlags & 0x1fffffL) != 0) {


            // Each read mask is the field's own bit plus bits 19 and 20. For example, 0x180001 =
            // 0x100000 | 0x80000 | 0x1, so actualIncome is reread when it emitted, when the view
            // model was replaced, or after invalidateAll.
            if ((dirtyFlags & 0x180001L) != 0) {

                    // With no view model the LiveData local stays null, and both the registration
                    // and the value read below then work on null.
                    if (viewModel != null) {
                        // read viewModel.actualIncome
                        viewModelActualIncome1 = viewModel.getActualIncome();
                    }
                    // Runs even when the view model is null. Registering null under id 0 removes
                    // the observer from the previous model's LiveData, so the old model no longer
                    // marks this binding dirty.
                    updateLiveDataRegistration(0, viewModelActualIncome1);


                    // getValue can still return null for a LiveData that has never been given a
                    // value. In that case ctvActualReception is passed null text.
                    if (viewModelActualIncome1 != null) {
                        // read viewModel.actualIncome.getValue()
                        viewModelActualIncome = viewModelActualIncome1.getValue();
                    }
            }
            if ((dirtyFlags & 0x180002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reconciliationTypeInList
                        viewModelReconciliationTypeInList1 = viewModel.getReconciliationTypeInList();
                    }
                    updateLiveDataRegistration(1, viewModelReconciliationTypeInList1);


                    if (viewModelReconciliationTypeInList1 != null) {
                        // read viewModel.reconciliationTypeInList.getValue()
                        viewModelReconciliationTypeInList = viewModelReconciliationTypeInList1.getValue();
                    }
            }
            if ((dirtyFlags & 0x180004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.salesAmount
                        viewModelSalesAmount1 = viewModel.getSalesAmount();
                    }
                    updateLiveDataRegistration(2, viewModelSalesAmount1);


                    if (viewModelSalesAmount1 != null) {
                        // read viewModel.salesAmount.getValue()
                        viewModelSalesAmount = viewModelSalesAmount1.getValue();
                    }
            }
            if ((dirtyFlags & 0x180008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.systemIncome
                        viewModelSystemIncome1 = viewModel.getSystemIncome();
                    }
                    updateLiveDataRegistration(3, viewModelSystemIncome1);


                    if (viewModelSystemIncome1 != null) {
                        // read viewModel.systemIncome.getValue()
                        viewModelSystemIncome = viewModelSystemIncome1.getValue();
                    }
            }
            if ((dirtyFlags & 0x180010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startDatetime
                        viewModelStartDatetime1 = viewModel.getStartDatetime();
                    }
                    updateLiveDataRegistration(4, viewModelStartDatetime1);


                    if (viewModelStartDatetime1 != null) {
                        // read viewModel.startDatetime.getValue()
                        viewModelStartDatetime = viewModelStartDatetime1.getValue();
                    }
            }
            // viewAktual is read as a public field rather than through a getter. After the value
            // is read, safeUnbox turns null into 0, so with no value yet rvActualReception is
            // given visibility 0, which is View.VISIBLE.
            if ((dirtyFlags & 0x180020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewAktual
                        viewModelViewAktual = viewModel.viewAktual;
                    }
                    updateLiveDataRegistration(5, viewModelViewAktual);


                    if (viewModelViewAktual != null) {
                        // read viewModel.viewAktual.getValue()
                        viewModelViewAktualGetValue = viewModelViewAktual.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewAktual.getValue())
                    viewModelViewAktualGetValueViewVisibility1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelViewAktualGetValue);
            }
            // The color is unboxed the same way, so a null value becomes the color int 0, which is
            // fully transparent. The unboxed int is stored back into the Integer local that
            // setTextColor uses later.
            if ((dirtyFlags & 0x180040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.incomeDifferencesColor
                        viewModelIncomeDifferencesColor = viewModel.getIncomeDifferencesColor();
                    }
                    updateLiveDataRegistration(6, viewModelIncomeDifferencesColor);


                    if (viewModelIncomeDifferencesColor != null) {
                        // read viewModel.incomeDifferencesColor.getValue()
                        viewModelIncomeDifferencesColorGetValue = viewModelIncomeDifferencesColor.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.incomeDifferencesColor.getValue())
                    viewModelIncomeDifferencesColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIncomeDifferencesColorGetValue);
            }
            // The viewKasKeluar value sets the visibility of rvOutReconciliation. A missing value
            // also unboxes to 0, View.VISIBLE.
            if ((dirtyFlags & 0x180080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewKasKeluar
                        viewModelViewKasKeluar = viewModel.viewKasKeluar;
                    }
                    updateLiveDataRegistration(7, viewModelViewKasKeluar);


                    if (viewModelViewKasKeluar != null) {
                        // read viewModel.viewKasKeluar.getValue()
                        viewModelViewKasKeluarGetValue = viewModelViewKasKeluar.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewKasKeluar.getValue())
                    viewModelViewKasKeluarGetValueViewVisibility1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelViewKasKeluarGetValue);
            }
            // The viewKasAwal value sets the visibility of rvEarlyReconciliation, with the same
            // null-to-0 unboxing as the other two visibility fields.
            if ((dirtyFlags & 0x180100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewKasAwal
                        viewModelViewKasAwal = viewModel.viewKasAwal;
                    }
                    updateLiveDataRegistration(8, viewModelViewKasAwal);


                    if (viewModelViewKasAwal != null) {
                        // read viewModel.viewKasAwal.getValue()
                        viewModelViewKasAwalGetValue = viewModelViewKasAwal.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.viewKasAwal.getValue())
                    viewModelViewKasAwalGetValueViewVisibility1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelViewKasAwalGetValue);
            }
            if ((dirtyFlags & 0x180200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reconciliationTypeOutList
                        viewModelReconciliationTypeOutList1 = viewModel.getReconciliationTypeOutList();
                    }
                    updateLiveDataRegistration(9, viewModelReconciliationTypeOutList1);


                    if (viewModelReconciliationTypeOutList1 != null) {
                        // read viewModel.reconciliationTypeOutList.getValue()
                        viewModelReconciliationTypeOutList = viewModelReconciliationTypeOutList1.getValue();
                    }
            }
            if ((dirtyFlags & 0x180400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.voidedSalesAmount
                        viewModelVoidedSalesAmount = viewModel.getVoidedSalesAmount();
                    }
                    updateLiveDataRegistration(10, viewModelVoidedSalesAmount);


                    if (viewModelVoidedSalesAmount != null) {
                        // read viewModel.voidedSalesAmount.getValue()
                        viewModelVoidedSalesAmount1 = viewModelVoidedSalesAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0x180800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalInstallmentIncome
                        viewModelTotalInstallmentIncome = viewModel.getTotalInstallmentIncome();
                    }
                    updateLiveDataRegistration(11, viewModelTotalInstallmentIncome);


                    if (viewModelTotalInstallmentIncome != null) {
                        // read viewModel.totalInstallmentIncome.getValue()
                        viewModelTotalInstallmentIncome1 = viewModelTotalInstallmentIncome.getValue();
                    }
            }
            if ((dirtyFlags & 0x181000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalPendingTransactions
                        viewModelTotalPendingTransactions = viewModel.getTotalPendingTransactions();
                    }
                    updateLiveDataRegistration(12, viewModelTotalPendingTransactions);


                    if (viewModelTotalPendingTransactions != null) {
                        // read viewModel.totalPendingTransactions.getValue()
                        viewModelTotalPendingTransactions1 = viewModelTotalPendingTransactions.getValue();
                    }
            }
            if ((dirtyFlags & 0x182000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cashflowOutAmount
                        viewModelCashflowOutAmount1 = viewModel.getCashflowOutAmount();
                    }
                    updateLiveDataRegistration(13, viewModelCashflowOutAmount1);


                    if (viewModelCashflowOutAmount1 != null) {
                        // read viewModel.cashflowOutAmount.getValue()
                        viewModelCashflowOutAmount = viewModelCashflowOutAmount1.getValue();
                    }
            }
            if ((dirtyFlags & 0x184000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.incomeDifferences
                        viewModelIncomeDifferences1 = viewModel.getIncomeDifferences();
                    }
                    updateLiveDataRegistration(14, viewModelIncomeDifferences1);


                    if (viewModelIncomeDifferences1 != null) {
                        // read viewModel.incomeDifferences.getValue()
                        viewModelIncomeDifferences = viewModelIncomeDifferences1.getValue();
                    }
            }
            if ((dirtyFlags & 0x188000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalOngoingInstallmentOrder
                        viewModelTotalOngoingInstallmentOrder = viewModel.getTotalOngoingInstallmentOrder();
                    }
                    updateLiveDataRegistration(15, viewModelTotalOngoingInstallmentOrder);


                    if (viewModelTotalOngoingInstallmentOrder != null) {
                        // read viewModel.totalOngoingInstallmentOrder.getValue()
                        viewModelTotalOngoingInstallmentOrder1 = viewModelTotalOngoingInstallmentOrder.getValue();
                    }
            }
            if ((dirtyFlags & 0x190000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cashflowInAmount
                        viewModelCashflowInAmount1 = viewModel.getCashflowInAmount();
                    }
                    updateLiveDataRegistration(16, viewModelCashflowInAmount1);


                    if (viewModelCashflowInAmount1 != null) {
                        // read viewModel.cashflowInAmount.getValue()
                        viewModelCashflowInAmount = viewModelCashflowInAmount1.getValue();
                    }
            }
            // 0x1a0000 = 0x100000 | 0x80000 | 0x20000. Only bit 17 sets it apart, so an emission
            // of the actual-income list rereads that list without touching any text field.
            if ((dirtyFlags & 0x1a0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reconciliationActualIncomeList
                        viewModelReconciliationActualIncomeList1 = viewModel.getReconciliationActualIncomeList();
                    }
                    updateLiveDataRegistration(17, viewModelReconciliationActualIncomeList1);


                    if (viewModelReconciliationActualIncomeList1 != null) {
                        // read viewModel.reconciliationActualIncomeList.getValue()
                        viewModelReconciliationActualIncomeList = viewModelReconciliationActualIncomeList1.getValue();
                    }
            }
            // 0x1c0000 includes bit 18, the last LiveData flag. Bit 19 next to it is the view
            // model flag and bit 20 the invalidate flag, so any new observed field would need a
            // bit above 20 and wider masks everywhere.
            if ((dirtyFlags & 0x1c0000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endDatetime
                        viewModelEndDatetime = viewModel.getEndDatetime();
                    }
                    updateLiveDataRegistration(18, viewModelEndDatetime);


                    if (viewModelEndDatetime != null) {
                        // read viewModel.endDatetime.getValue()
                        viewModelEndDatetime1 = viewModelEndDatetime.getValue();
                    }
            }
        }
        // View writes start here and reuse the read masks. With a snapshot of only 0x4, for
        // instance, the single write that runs is the ctvVoid text from salesAmount; every other
        // block is skipped.
        if ((dirtyFlags & 0x180001L) != 0) {

            TextViewBindingAdapter.setText(this.ctvActualReception, viewModelActualIncome);
        }
        if ((dirtyFlags & 0x1c0000L) != 0) {

            TextViewBindingAdapter.setText(this.ctvDiscount, viewModelEndDatetime1);
        }
        if ((dirtyFlags & 0x190000L) != 0) {

            TextViewBindingAdapter.setText(this.ctvEarlyReconciliation, viewModelCashflowInAmount);
        }
        if ((dirtyFlags & 0x180800L) != 0) {

            TextViewBindingAdapter.setText(this.ctvNetSales, viewModelTotalInstallmentIncome1);
        }
        if ((dirtyFlags & 0x182000L) != 0) {

            TextViewBindingAdapter.setText(this.ctvOutReconciliation, viewModelCashflowOutAmount);
        }
        if ((dirtyFlags & 0x180400L) != 0) {

            TextViewBindingAdapter.setText(this.ctvRedeemPoin, viewModelVoidedSalesAmount1);
        }
        if ((dirtyFlags & 0x180008L) != 0) {

            TextViewBindingAdapter.setText(this.ctvSistemReception, viewModelSystemIncome);
        }
        if ((dirtyFlags & 0x180010L) != 0) {

            TextViewBindingAdapter.setText(this.ctvTotalTransaction, viewModelStartDatetime);
        }
        if ((dirtyFlags & 0x188000L) != 0) {

            TextViewBindingAdapter.setText(this.ctvTransactionNotComplete, viewModelTotalOngoingInstallmentOrder1);
        }
        if ((dirtyFlags & 0x181000L) != 0) {

            TextViewBindingAdapter.setText(this.ctvTransactionSaved, viewModelTotalPendingTransactions1);
        }
        if ((dirtyFlags & 0x184000L) != 0) {

            TextViewBindingAdapter.setText(this.ctvVariance, viewModelIncomeDifferences);
        }
        // Uses the unboxed color, so the variance text color is set even when the LiveData holds
        // no value, in which case it is set to 0.
        if ((dirtyFlags & 0x180040L) != 0) {

            this.ctvVariance.setTextColor(viewModelIncomeDifferencesColorGetValue);
        }
        if ((dirtyFlags & 0x180004L) != 0) {

            TextViewBindingAdapter.setText(this.ctvVoid, viewModelSalesAmount);
        }
        // Tests bit 20 alone, so listeners are attached only after invalidateAll, not on a view
        // model change or an emission. The listener objects read mViewModel at click time, so a
        // new view model needs no reattachment.
        if ((dirtyFlags & 0x100000L) != 0) {

            this.llOpenActualReception.setOnClickListener(mCallback54);
            this.llOpenEarlyReconciliation.setOnClickListener(mCallback52);
            this.llOpenOutReconciliation.setOnClickListener(mCallback53);
        }
        // Visibility and list contents for each RecyclerView hang on different bits. A visibility
        // event and a list update can each arrive and be applied without redoing the other.
        if ((dirtyFlags & 0x180020L) != 0) {

            this.rvActualReception.setVisibility(viewModelViewAktualGetValueViewVisibility1);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {

            // Hands the target RecyclerView and the list to
            // ReportBindingList.setListReconciliationActual. The list is null when there is no
            // view model or the LiveData has no value yet.
            com.quarerio.pos.newpos.report.ReportBindingList.setListReconciliationActual(this.rvActualReception, viewModelReconciliationActualIncomeList);
        }
        if ((dirtyFlags & 0x180100L) != 0) {

            this.rvEarlyReconciliation.setVisibility(viewModelViewKasAwalGetValueViewVisibility1);
        }
        // Early reconciliation list contents follow bit 1, while its visibility, set just above,
        // follows bit 8.
        if ((dirtyFlags & 0x180002L) != 0) {

            com.quarerio.pos.newpos.report.ReportBindingList.setListReconciliationTypeIn(this.rvEarlyReconciliation, viewModelReconciliationTypeInList);
        }
        if ((dirtyFlags & 0x180080L) != 0) {

            this.rvOutReconciliation.setVisibility(viewModelViewKasKeluarGetValueViewVisibility1);
        }
        // The out reconciliation list follows bit 9, while its visibility follows bit 7 from
        // viewKasKeluar.
        if ((dirtyFlags & 0x180200L) != 0) {

            com.quarerio.pos.newpos.report.ReportBindingList.setListReconciliationTypeOut(this.rvOutReconciliation, viewModelReconciliationTypeOutList);
        }
    }
    // callback notifier
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor: 1 for
        // llOpenEarlyReconciliation, 2 for llOpenOutReconciliation and 3 for
        // llOpenActualReception. Any other id matches no case and nothing happens. The clicked
        // view argument is not used.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;



                // A click that arrives before setViewModel, or after the model was set to null, is
                // ignored here rather than throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 1, the early reconciliation row, calls the view model's type-in
                    // tablet handler.
                    viewModel.onClickReconciliationTypeInTablet();
                }
                break;
            }
            // The cases are listed as 1, 3, 2. Because each one ends in break, the order has no
            // effect.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source id 3, the actual reception row, calls the actual-income tablet
                    // handler.
                    viewModel.onClickReconciliationActualTablet();
                }
                break;
            }
            // Source id 2, set on llOpenOutReconciliation, is guarded by the same null check and
            // calls the type-out tablet handler.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickReconciliationTypeOutTablet();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.actualIncome
        flag 1 (0x2L): viewModel.reconciliationTypeInList
        flag 2 (0x4L): viewModel.salesAmount
        flag 3 (0x8L): viewModel.systemIncome
        flag 4 (0x10L): viewModel.startDatetime
        flag 5 (0x20L): viewModel.viewAktual
        flag 6 (0x40L): viewModel.incomeDifferencesColor
        flag 7 (0x80L): viewModel.viewKasKeluar
        flag 8 (0x100L): viewModel.viewKasAwal
        flag 9 (0x200L): viewModel.reconciliationTypeOutList
        flag 10 (0x400L): viewModel.voidedSalesAmount
        flag 11 (0x800L): viewModel.totalInstallmentIncome
        flag 12 (0x1000L): viewModel.totalPendingTransactions
        flag 13 (0x2000L): viewModel.cashflowOutAmount
        flag 14 (0x4000L): viewModel.incomeDifferences
        flag 15 (0x8000L): viewModel.totalOngoingInstallmentOrder
        flag 16 (0x10000L): viewModel.cashflowInAmount
        flag 17 (0x20000L): viewModel.reconciliationActualIncomeList
        flag 18 (0x40000L): viewModel.endDatetime
        flag 19 (0x80000L): viewModel
        flag 20 (0x100000L): null
    flag mapping end*/
}
