/*
 * Binds a payment screen layout's views to a PaymentViewModel. The constructor maps the inflated
 * view tree into a 31-slot bindings array, hands those views to the superclass and schedules a
 * full rebind. setViewModel and the four LiveData change callbacks only set bits in mDirtyFlags,
 * under the object lock. executeBindings then takes and clears those bits, reads only the
 * view-model values whose bits were set, and writes them to the buttons and the total text. It
 * also re-registers each LiveData in slots 0 to 3, so that later value changes come back through
 * onFieldChange and start the next pass.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

/**
 * Views that this layout lacks are passed to the superclass as null, so code using the base type
 * must allow for those fields being null here.
 */
public class XFragmentPaymentBindingSw600dpImpl extends XFragmentPaymentBinding {

    /**
     * The layout has no included layouts that need index tracking, so mapBindings gets null for
     * them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds views that carry an id but no binding expression, mapped to array slots 12 through
        // 30; slots 0 through 11 hold the root and the views that have expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_total_label, 12);
        sViewsWithIds.put(R.id.llPoint, 13);
        sViewsWithIds.put(R.id.llIssue, 14);
        sViewsWithIds.put(R.id.label_issue, 15);
        sViewsWithIds.put(R.id.tvPointIssue, 16);
        sViewsWithIds.put(R.id.vPontaDivider, 17);
        sViewsWithIds.put(R.id.llRedeem, 18);
        sViewsWithIds.put(R.id.label_redeem, 19);
        sViewsWithIds.put(R.id.tvPointRedeem, 20);
        sViewsWithIds.put(R.id.tv_payment_method_label, 21);
        sViewsWithIds.put(R.id.payment_option, 22);
        sViewsWithIds.put(R.id.cl_payment_methods, 23);
        sViewsWithIds.put(R.id.separator, 24);
        sViewsWithIds.put(R.id.progressBar, 25);
        sViewsWithIds.put(R.id.framePayment, 26);
        sViewsWithIds.put(R.id.tv_payment_amount_label, 27);
        sViewsWithIds.put(R.id.cl_payment_suggestions, 28);
        sViewsWithIds.put(R.id.list_payment, 29);
        sViewsWithIds.put(R.id.ll_frame_container, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XFragmentPaymentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the size of the bindings array, which covers slots 0..30; any new mapped view
        // needs a slot below this bound, or the bound must grow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private XFragmentPaymentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching registration slots 0 to 3 used in
        // executeBindings and onFieldChange. The argument order must follow the superclass
        // constructor exactly.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , null
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.view.View) bindings[23]
            , (android.widget.LinearLayout) bindings[28]
            , null
            , null
            , null
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (androidx.fragment.app.FragmentContainerView) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.ProgressBar) bindings[25]
            , (android.view.View) bindings[24]
            , null
            , null
            , null
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , null
            , (android.view.View) bindings[17]
            );
        // The views that carry expressions were found through their tags during mapBindings; the
        // tags are cleared once those views are held in fields.
        this.btnPaymentMethodCard.setTag(null);
        this.btnPaymentMethodCash.setTag(null);
        this.btnPaymentMethodCustom.setTag(null);
        this.btnPaymentMethodEdc.setTag(null);
        this.btnPaymentMethodOnline.setTag(null);
        this.btnSuggest1.setTag(null);
        this.btnSuggest2.setTag(null);
        this.btnSuggest3.setTag(null);
        this.btnSuggestExactMoney.setTag(null);
        this.btnSuggestOthers.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTotal.setTag(null);
        // setRootTag stores this binding on the root view, so the root can later be resolved back
        // to this binding.
        setRootTag(root);
        // This sets bit 0x20 so that the first executeBindings runs every group, even before any
        // view model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 (0x20) is part of every mask in executeBindings (0x30, 0x31, 0x32, 0x34,
                // 0x38), so one bit refreshes everything; plain assignment is enough because a
                // full refresh includes any other pending bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the id of the viewModel variable; any other id returns false, which tells the
        // caller that this binding does not own that variable.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 (0x10) is in every group mask, so a new view model, or null, refreshes all ten
            // click listeners and all four texts on the next pass.
            mDirtyFlags |= 0x10L;
        }
        // This tells observers of this binding that variable 41 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is suggest1, 1 is
        // suggest3, 2 is the billed amount and 3 is suggest2; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormattedPaymentSuggest1((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFormattedPaymentSuggest3((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFormattedBilledAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelFormattedPaymentSuggest2((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormattedPaymentSuggest1(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedPaymentSuggest1, int fieldId) {
        // Each handler marks only its own bit; returning true reports that a rebind is needed,
        // while a fieldId other than 0 is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormattedPaymentSuggest3(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedPaymentSuggest3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormattedBilledAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedBilledAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormattedPaymentSuggest2(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedPaymentSuggest2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every value in this pass comes from the same object;
        // each local stays null when its source is missing, and the matching view then gets null.
        com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel viewModel = mViewModel;
        // The local names do not follow their sources: suggest1 text is held in
        // viewModelFormattedPaymentSuggest1FormattedPaymentSuggest3, suggest3 text in
        // viewModelFormattedPaymentSuggest3FormattedPaymentSuggest2, and billed amount text in
        // viewModelFormattedPaymentSuggest2FormattedBilledAmount.
        java.lang.String viewModelFormattedPaymentSuggest2Value = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedPaymentSuggest3 = null;
        java.lang.String viewModelFormattedPaymentSuggest3FormattedPaymentSuggest2 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedPaymentSuggest1 = null;
        java.lang.String viewModelFormattedPaymentSuggest1FormattedPaymentSuggest3 = null;
        java.lang.String viewModelFormattedPaymentSuggest2FormattedBilledAmount = null;
        OnSafeClickListener viewModelOnClickPaymentSuggestOthers = null;
        OnSafeClickListener viewModelOnClickPaymentSuggest3 = null;
        OnSafeClickListener viewModelOnClickPaymentMethodCash = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedBilledAmount = null;
        OnSafeClickListener viewModelOnClickPaymentMethodCard = null;
        OnSafeClickListener viewModelOnClickPaymentSuggest2 = null;
        OnSafeClickListener viewModelOnClickOnlinePayment = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedPaymentSuggest2 = null;
        OnSafeClickListener viewModelOnClickPaymentSuggest1 = null;
        OnSafeClickListener viewModelOnClickPaymentSuggestExactMoney = null;
        OnSafeClickListener viewModelOnClickCustomPayment = null;
        OnSafeClickListener viewModelOnClickEdcPayment = null;

        // 0x3f covers all six flag bits, so a pass with no bits set skips every read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Click listeners depend only on the view model itself, so only bits 0x10 and 0x20
            // select this group.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel::onClickPaymentSuggestOthers
                        viewModelOnClickPaymentSuggestOthers = viewModel.onClickPaymentSuggestOthers();
                        // read ViewModel::onClickPaymentSuggest3
                        viewModelOnClickPaymentSuggest3 = viewModel.onClickPaymentSuggest3();
                        // read ViewModel::onClickPaymentMethodCash
                        viewModelOnClickPaymentMethodCash = viewModel.onClickPaymentMethodCash();
                        // read ViewModel::onClickPaymentMethodCard
                        viewModelOnClickPaymentMethodCard = viewModel.onClickPaymentMethodCard();
                        // read ViewModel::onClickPaymentSuggest2
                        viewModelOnClickPaymentSuggest2 = viewModel.onClickPaymentSuggest2();
                        // read ViewModel::onClickOnlinePayment
                        viewModelOnClickOnlinePayment = viewModel.onClickOnlinePayment();
                        // read ViewModel::onClickPaymentSuggest1
                        viewModelOnClickPaymentSuggest1 = viewModel.onClickPaymentSuggest1();
                        // read ViewModel::onClickPaymentSuggestExactMoney
                        viewModelOnClickPaymentSuggestExactMoney = viewModel.onClickPaymentSuggestExactMoney();
                        // read ViewModel::onClickCustomPayment
                        viewModelOnClickCustomPayment = viewModel.onClickCustomPayment();
                        // read ViewModel::onClickEdcPayment
                        viewModelOnClickEdcPayment = viewModel.onClickEdcPayment();
                    }
            }
            // For example, if only the suggest1 LiveData fired, then dirtyFlags is 0x1; 0x1 & 0x31
            // is nonzero, so this group runs, while 0x1 & 0x30 is 0, so the listeners are left
            // untouched and only btnSuggest1 text is rewritten.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.formattedPaymentSuggest1
                        viewModelFormattedPaymentSuggest1 = viewModel.getFormattedPaymentSuggest1();
                    }
                    // This runs even when the view model is null, so slot 0 always tracks the
                    // current LiveData; changes then reach onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelFormattedPaymentSuggest1);


                    // The LiveData may exist but hold no value yet, in which case null text is
                    // written.
                    if (viewModelFormattedPaymentSuggest1 != null) {
                        // read ViewModel.formattedPaymentSuggest1.getValue()
                        viewModelFormattedPaymentSuggest1FormattedPaymentSuggest3 = viewModelFormattedPaymentSuggest1.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.formattedPaymentSuggest3
                        viewModelFormattedPaymentSuggest3 = viewModel.getFormattedPaymentSuggest3();
                    }
                    updateLiveDataRegistration(1, viewModelFormattedPaymentSuggest3);


                    if (viewModelFormattedPaymentSuggest3 != null) {
                        // read ViewModel.formattedPaymentSuggest3.getValue()
                        viewModelFormattedPaymentSuggest3FormattedPaymentSuggest2 = viewModelFormattedPaymentSuggest3.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.formattedBilledAmount
                        viewModelFormattedBilledAmount = viewModel.getFormattedBilledAmount();
                    }
                    // Slot 2 carries the billed amount, matching case 2 in onFieldChange and bit
                    // 0x4.
                    updateLiveDataRegistration(2, viewModelFormattedBilledAmount);


                    if (viewModelFormattedBilledAmount != null) {
                        // read ViewModel.formattedBilledAmount.getValue()
                        viewModelFormattedPaymentSuggest2FormattedBilledAmount = viewModelFormattedBilledAmount.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.formattedPaymentSuggest2
                        viewModelFormattedPaymentSuggest2 = viewModel.getFormattedPaymentSuggest2();
                    }
                    // Slot 3 carries suggest2, matching case 3 and bit 0x8; the slot numbers
                    // differ from the suggestion numbers.
                    updateLiveDataRegistration(3, viewModelFormattedPaymentSuggest2);


                    if (viewModelFormattedPaymentSuggest2 != null) {
                        // read ViewModel.formattedPaymentSuggest2.getValue()
                        viewModelFormattedPaymentSuggest2Value = viewModelFormattedPaymentSuggest2.getValue();
                    }
            }
        }
        // Listeners are rewritten only for a new view model or a full invalidation; with a null
        // view model, null is passed to every button.
        if ((dirtyFlags & 0x30L) != 0) {

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodCard, viewModelOnClickPaymentMethodCard);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodCash, viewModelOnClickPaymentMethodCash);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodCustom, viewModelOnClickCustomPayment);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodEdc, viewModelOnClickEdcPayment);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodOnline, viewModelOnClickOnlinePayment);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSuggest1, viewModelOnClickPaymentSuggest1);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSuggest2, viewModelOnClickPaymentSuggest2);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSuggest3, viewModelOnClickPaymentSuggest3);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSuggestExactMoney, viewModelOnClickPaymentSuggestExactMoney);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSuggestOthers, viewModelOnClickPaymentSuggestOthers);
        }
        // Each text write below is independent; it uses the same mask as its read group, so a view
        // is written only in a pass where its value was actually read.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSuggest1, viewModelFormattedPaymentSuggest1FormattedPaymentSuggest3);
        }
        // btnSuggest2 takes its text from bit 3 (0x8), not bit 2.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSuggest2, viewModelFormattedPaymentSuggest2Value);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSuggest3, viewModelFormattedPaymentSuggest3FormattedPaymentSuggest2);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // tvTotal takes its text from the billed amount, tracked by bit 2 (0x4) in slot 2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotal, viewModelFormattedPaymentSuggest2FormattedBilledAmount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formattedPaymentSuggest1
        flag 1 (0x2L): viewModel.formattedPaymentSuggest3
        flag 2 (0x4L): viewModel.formattedBilledAmount
        flag 3 (0x8L): viewModel.formattedPaymentSuggest2
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
