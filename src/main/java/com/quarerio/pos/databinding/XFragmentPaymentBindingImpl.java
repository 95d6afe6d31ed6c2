/*
 * Binds the payment screen layout to a PaymentViewModel. The static table and the constructor
 * resolve the layout's views into fields, and executeBindings copies view model values into them.
 * Changes arrive three ways: through setViewModel, through invalidateAll, or from an observed
 * LiveData reporting through onFieldChange. Each of these only sets bits in mDirtyFlags and
 * requests a rebind. A later executeBindings call takes and clears those bits under the object's
 * lock, reads only the view model members whose bits are set, and re-registers the LiveData it
 * reads. It then writes the click handlers, the suggestion and total texts, and the visibility of
 * tvPayment.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

/**
 * The view fields and mViewModel are declared in XFragmentPaymentBinding and filled through its
 * constructor. This class adds the id table, the dirty-bit bookkeeping and the binding pass.
 */
public class XFragmentPaymentBindingImpl extends XFragmentPaymentBinding  {

    /**
     * Null means no included layouts are merged into this binding, so mapBindings resolves only
     * the views of this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slots 0 to 12 do not appear
     * here; they hold the root and the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_frame_container, 13);
        sViewsWithIds.put(R.id.title_payment, 14);
        sViewsWithIds.put(R.id.llPoint, 15);
        sViewsWithIds.put(R.id.llIssue, 16);
        sViewsWithIds.put(R.id.label_issue, 17);
        sViewsWithIds.put(R.id.tvPointIssue, 18);
        sViewsWithIds.put(R.id.llRedeem, 19);
        sViewsWithIds.put(R.id.label_redeem, 20);
        sViewsWithIds.put(R.id.tvPointRedeem, 21);
        sViewsWithIds.put(R.id.tv_payment_method_label, 22);
        sViewsWithIds.put(R.id.payment_option, 23);
        sViewsWithIds.put(R.id.cl_payment_methods, 24);
        sViewsWithIds.put(R.id.tv_payment_amount_label, 25);
        sViewsWithIds.put(R.id.flSuggestionList, 26);
        sViewsWithIds.put(R.id.shadow, 27);
        sViewsWithIds.put(R.id.framePayment, 28);
        sViewsWithIds.put(R.id.clPaymentValue, 29);
        sViewsWithIds.put(R.id.edittext, 30);
        sViewsWithIds.put(R.id.list_payment, 31);
        // The highest slot used is 32, so the array needs 33 entries, which is the count the
        // public constructor passes to mapBindings.
        sViewsWithIds.put(R.id.progressBar, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Collects the layout's views into a 33-slot array and hands it to the private constructor,
     * which casts each slot into a typed field.
     */
    public XFragmentPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private XFragmentPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching localFieldId 0 to 5 in onFieldChange.
        // Each null argument is a superclass field with no view in this layout. Every cast must
        // match the view's real class, or construction fails with ClassCastException.
        super(bindingComponent, root, 6
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , null
            , (android.view.View) bindings[24]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (android.widget.EditText) bindings[30]
            , (org.apmem.tools.layouts.FlowLayout) bindings[26]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (androidx.fragment.app.FragmentContainerView) bindings[31]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.ProgressBar) bindings[32]
            , null
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , null
            , null
            , (android.widget.TextView) bindings[1]
            , null
            );
        // The views that the binding pass writes to are reached by slot rather than by id. Their
        // tags are reset to null once they are resolved.
        this.btnPaymentMethodCard.setTag(null);
        this.btnPaymentMethodCash.setTag(null);
        this.btnPaymentMethodCustom.setTag(null);
        this.btnPaymentMethodDummy.setTag(null);
        this.btnPaymentMethodEdc.setTag(null);
        this.btnPaymentMethodOnline.setTag(null);
        this.btnSuggest1.setTag(null);
        this.btnSuggest2.setTag(null);
        this.btnSuggest3.setTag(null);
        this.btnSuggestExactMoney.setTag(null);
        // Slot 0 is the layout's root ConstraintLayout, kept only so its tag can be cleared like
        // the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPayment.setTag(null);
        this.tvTotalValue.setTag(null);
        // setRootTag links the root view back to this binding object.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x80, so the first pass runs
        // every block. If no view model is set yet, every read yields null, and listeners and
        // texts are set to null.
        invalidateAll();
    }

    /**
     * Assigns 0x80 rather than ORing it in. That bit alone selects every block, because each mask
     * in executeBindings (0xc0, 0xc1, 0xc2, 0xc4, 0xd8, 0xe0) contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true from the moment any change bit is set until executeBindings clears mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 41 is accepted, and it is routed to setViewModel. Any other id returns
     * false and changes nothing. A non-null value of another type for id 41 throws
     * ClassCastException from the cast, while null is accepted and clears the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 marks the view model as replaced. Every block mask contains 0x40, so the next pass
     * re-reads all listeners and LiveData from the new object, or nulls them out if it is null.
     * notifyPropertyChanged(41) informs property listeners, and requestRebind schedules the pass.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Routes a change by the slot number it was registered under in executeBindings. Slot 0 sets
     * 0x1 (suggestion 1), 1 sets 0x2 (suggestion 3), 2 sets 0x4 (billed amount), 3 sets 0x8, 4
     * sets 0x10 (both show-paid slots), and 5 sets 0x20 (suggestion 2). An unknown slot returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormattedPaymentSuggest1((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFormattedPaymentSuggest3((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFormattedBilledAmount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsShowButtonPaid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelShowButtonPaid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelFormattedPaymentSuggest2((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets the slot's bit only when fieldId equals BR._all and returns true so the change counts
     * toward a rebind. Any other fieldId marks nothing and returns false. The five handlers below
     * follow the same pattern with their own bit.
     */
    private boolean onChangeViewModelFormattedPaymentSuggest1(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedPaymentSuggest1, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormattedPaymentSuggest3(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedPaymentSuggest3, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormattedBilledAmount(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedBilledAmount, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slots 3 and 4 are both registered to the LiveData returned by isShowButtonPaid(), so one
     * change may set 0x8, 0x10 or both. Either bit selects the visibility block through mask 0xd8.
     */
    private boolean onChangeViewModelIsShowButtonPaid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsShowButtonPaid, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowButtonPaid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowButtonPaid, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormattedPaymentSuggest2(androidx.lifecycle.LiveData<java.lang.String> ViewModelFormattedPaymentSuggest2, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x20 stand for the six LiveData slots, 0x40 for a new view model and 0x80 for a
     * full refresh. Bits 0x100 to 0x800 are set only on the local copy, to carry decisions from
     * one step of this pass to the next.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share the lock used by the setters and change handlers. A change
        // that arrives during the pass therefore sets a fresh bit that triggers another rebind
        // instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts as null, false or 0. When a read block is skipped, its matching write
        // below is skipped too, because both are guarded by the same mask, so a default is never
        // written by mistake.
        java.lang.String viewModelFormattedPaymentSuggest1Get = null;
        com.quarerio.pos.main.ui.transaction.payment.PaymentViewModel viewModel = mViewModel;
        int viewModelIsShowButtonPaidBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String viewModelFormattedPaymentSuggest3Get = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowButtonPaid = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedPaymentSuggest1 = null;
        boolean viewModelIsShowButtonPaidBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedPaymentSuggest3 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedBilledAmount = null;
        java.lang.String viewModelFormattedBilledAmountGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFormattedPaymentSuggest2 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShowButtonPaid = null;
        java.lang.Boolean viewModelShowButtonPaidGet = null;

        OnSafeClickListener viewModelOnClickPaymentSuggest3 = null;
        java.lang.String viewModelFormattedPaymentSuggest2Get = null;
        boolean viewModelShowButtonPaidBooleanTrue = false;
        OnSafeClickListener viewModelOnClickPaymentMethodCash = null;
        OnSafeClickListener viewModelOnClickPaymentMethodCard = null;
        OnSafeClickListener viewModelOnClickPaymentSuggest2 = null;
        OnSafeClickListener viewModelOnClickDummyPayment = null;
        OnSafeClickListener viewModelOnClickOnlinePayment = null;
        OnSafeClickListener viewModelOnClickPaymentSuggest1 = null;
        OnSafeClickListener viewModelOnClickPaymentSuggestExactMoney = null;
        OnSafeClickListener viewModelOnClickCustomPayment = null;
        OnSafeClickListener viewModelOnClickEdcPayment = null;
        OnSafeClickListener viewModelOnClickPaymentOthers = null;

        // 0xff covers all eight input bits, so a pass with nothing marked skips every read.
        if ((dirtyFlags & 0xffL) != 0) {
            // Click listeners are not observable, so they are re-read only when the view model is
            // replaced or everything is invalidated. A LiveData change alone never refreshes them.
            if ((dirtyFlags & 0xc0L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onClickPaymentSuggest3
                    viewModelOnClickPaymentSuggest3 = (((viewModel.onClickPaymentSuggest3())));
                    // read viewModel::onClickPaymentMethodCash
                    viewModelOnClickPaymentMethodCash = (((viewModel.onClickPaymentMethodCash())));
                    // read viewModel::onClickPaymentMethodCard
                    viewModelOnClickPaymentMethodCard = (((viewModel.onClickPaymentMethodCard())));
                    // read viewModel::onClickPaymentSuggest2
                    viewModelOnClickPaymentSuggest2 = (((viewModel.onClickPaymentSuggest2())));
                    // read viewModel::onClickDummyPayment
                    viewModelOnClickDummyPayment = (((viewModel.onClickDummyPayment())));
                    // read viewModel::onClickOnlinePayment
                    viewModelOnClickOnlinePayment = (((viewModel.onClickOnlinePayment())));
                    // read viewModel::onClickPaymentSuggest1
                    viewModelOnClickPaymentSuggest1 = (((viewModel.onClickPaymentSuggest1())));
                    // read viewModel::onClickPaymentSuggestExactMoney
                    viewModelOnClickPaymentSuggestExactMoney = (((viewModel.onClickPaymentSuggestExactMoney())));
                    // read viewModel::onClickCustomPayment
                    viewModelOnClickCustomPayment = (((viewModel.onClickCustomPayment())));
                    // read viewModel::onClickEdcPayment
                    viewModelOnClickEdcPayment = (((viewModel.onClickEdcPayment())));
                    // read viewModel::onClickPaymentOthers
                    viewModelOnClickPaymentOthers = (((viewModel.onClickPaymentOthers())));
                }
            }
            // Worked case: a change in suggestion 1 sets 0x1. Since 0x1 & 0xc1 is nonzero and no
            // other mask contains 0x1, only this read and the btnSuggest1 text write run.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.formattedPaymentSuggest1
                    viewModelFormattedPaymentSuggest1 = viewModel.getFormattedPaymentSuggest1();
                }
                // Runs even when the LiveData is null. This moves slot 0 off any previously
                // observed LiveData after the view model changes or becomes null.
                updateLiveDataRegistration(0, viewModelFormattedPaymentSuggest1);


                if (viewModelFormattedPaymentSuggest1 != null) {
                    // read viewModel.formattedPaymentSuggest1.getValue()
                    viewModelFormattedPaymentSuggest1Get = viewModelFormattedPaymentSuggest1.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.formattedPaymentSuggest3
                    viewModelFormattedPaymentSuggest3 = viewModel.getFormattedPaymentSuggest3();
                }
                updateLiveDataRegistration(1, viewModelFormattedPaymentSuggest3);


                if (viewModelFormattedPaymentSuggest3 != null) {
                    // read viewModel.formattedPaymentSuggest3.getValue()
                    viewModelFormattedPaymentSuggest3Get = viewModelFormattedPaymentSuggest3.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.formattedBilledAmount
                    viewModelFormattedBilledAmount = viewModel.getFormattedBilledAmount();
                }
                updateLiveDataRegistration(2, viewModelFormattedBilledAmount);


                if (viewModelFormattedBilledAmount != null) {
                    // read viewModel.formattedBilledAmount.getValue()
                    viewModelFormattedBilledAmountGet = viewModelFormattedBilledAmount.getValue();
                }
            }
            // 0xd8 is 0x80 | 0x40 | 0x10 | 0x08, so this block runs on a refresh, on a new view
            // model, or on a change through either show-paid slot.
            if ((dirtyFlags & 0xd8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showButtonPaid
                        viewModelShowButtonPaid = viewModel.isShowButtonPaid();
                    }
                    updateLiveDataRegistration(4, viewModelShowButtonPaid);


                    if (viewModelShowButtonPaid != null) {
                        // read viewModel.showButtonPaid.getValue()
                        viewModelShowButtonPaidGet = viewModelShowButtonPaid.getValue();
                    }


                    // read viewModel.showButtonPaid.getValue() != null
                    viewModelShowButtonPaidBooleanTrue = (viewModelShowButtonPaidGet) != (null);
                // Splits on whether the show-paid value is present. A non-null value sets 0x200,
                // so the boolean is read in the next block. A null value sets 0x100, and the
                // boolean stays false.
                if((dirtyFlags & 0xd8L) != 0) {
                    if(viewModelShowButtonPaidBooleanTrue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.formattedPaymentSuggest2
                    viewModelFormattedPaymentSuggest2 = viewModel.getFormattedPaymentSuggest2();
                }
                updateLiveDataRegistration(5, viewModelFormattedPaymentSuggest2);


                if (viewModelFormattedPaymentSuggest2 != null) {
                    // read viewModel.formattedPaymentSuggest2.getValue()
                    viewModelFormattedPaymentSuggest2Get = viewModelFormattedPaymentSuggest2.getValue();
                }
            }
        }

        // 0x200 can only come from the split above, so this runs only after the show-paid value
        // was found non-null. safeUnbox still turns a null value into false.
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isShowButtonPaid
                    viewModelIsShowButtonPaid = viewModel.isShowButtonPaid();
                }
                updateLiveDataRegistration(3, viewModelIsShowButtonPaid);


                // read viewModel.isShowButtonPaid.getValue()
                viewModelIsShowButtonPaidBoolean = safeUnbox(viewModelIsShowButtonPaid != null ? viewModelIsShowButtonPaid.getValue() : null);
        }

        // Worked cases: a value of TRUE sets 0x200, reads true and gives VISIBLE. A value of FALSE
        // is non-null, reads false and gives GONE. A null value sets 0x100, forces false and gives
        // GONE.
        if ((dirtyFlags & 0xd8L) != 0) {

                // read (viewModel.showButtonPaid.getValue() != null) ? viewModel.isShowButtonPaid.getValue() : false
                if (!viewModelShowButtonPaidBooleanTrue) {
                    viewModelIsShowButtonPaidBoolean = false;
                }
            if((dirtyFlags & 0xd8L) != 0) {
                if(viewModelIsShowButtonPaidBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModelIsShowButtonPaidBoolean ? View.VISIBLE : View.GONE
                viewModelIsShowButtonPaidBooleanTrueViewVISIBLEViewGONE = ((viewModelIsShowButtonPaidBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners are applied only alongside their reads under 0xc0. When the view model is
        // null, every button gets a null listener from setSingleOnClick.
        if ((dirtyFlags & 0xc0L) != 0) {

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodCard, viewModelOnClickPaymentMethodCard);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodCash, viewModelOnClickPaymentMethodCash);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodCustom, viewModelOnClickCustomPayment);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodDummy, viewModelOnClickDummyPayment);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodEdc, viewModelOnClickEdcPayment);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPaymentMethodOnline, viewModelOnClickOnlinePayment);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSuggest1, viewModelOnClickPaymentSuggest1);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSuggest2, viewModelOnClickPaymentSuggest2);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSuggest3, viewModelOnClickPaymentSuggest3);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnSuggestExactMoney, viewModelOnClickPaymentSuggestExactMoney);
            // tvPayment gets the "others" handler here, while its visibility is set separately
            // under 0xd8.
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.tvPayment, viewModelOnClickPaymentOthers);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The text is null when the view model, its LiveData or the LiveData's current value
            // is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSuggest1, viewModelFormattedPaymentSuggest1Get);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSuggest2, viewModelFormattedPaymentSuggest2Get);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSuggest3, viewModelFormattedPaymentSuggest3Get);
        }
        if ((dirtyFlags & 0xd8L) != 0) {

            // tvPayment is shown only when the show-paid LiveData holds TRUE. Any other value,
            // including null, hides it with GONE, so it takes no space in the layout.
            this.tvPayment.setVisibility(viewModelIsShowButtonPaidBooleanTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The total is refreshed only by a billed-amount change (0x4), a new view model or a
            // full refresh. The suggestion buttons keep their own separate masks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalValue, viewModelFormattedBilledAmountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
