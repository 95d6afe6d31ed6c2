/*
 * Drives a subscription plan screen from a BillingViewModel by keeping the monthly, yearly and
 * yearly-per-month prices, the account status message and its visibility, and the start button's
 * enabled state in step with six observed LiveData values. A change in any watched value arrives
 * at onFieldChange, which sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * swaps the bits out under a lock and refreshes just the matching views. A new view model sets
 * 0x40 and invalidateAll sets 0x80, and either reruns all groups. Taps on the two plan cards
 * return through _internalCallbackOnClick and call the view model's selection methods.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentChoosePlanBindingSw720dpImpl extends FragmentChoosePlanBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so null is passed to mapBindings for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids placed here get slots 8 to 14, and the constructor casts those slots by the same
     * numbers, so the two places must stay in agreement.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The views the bindings update use slots 0 to 7, which mapBindings fills without entries
        // in this table.
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_trial_period, 8);
        sViewsWithIds.put(com.quarerio.pos.R.id.sv_choose_plan, 9);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_long_subscribed, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_one_month, 11);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_one_year, 12);
        sViewsWithIds.put(com.quarerio.pos.R.id.et_voucher, 13);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_is_not_valid_voucher, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * These three price labels exist only in this class; each takes its text from one price
     * LiveData during executeBindings.
     */
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView sPriceOneMonthView;
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView sPriceOneYearView;
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView sPriceOneYearPerMonthView;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * mCallback1 reports id 1 and mCallback2 id 2; both are made once in the constructor and stay
     * for the life of the binding.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * Pending updates as bits: 0x1 to 0x20 stand for observed slots 0 to 5, 0x40 for a replaced
     * view model and 0x80 for a full refresh. Every access is under synchronized(this), and
     * invalidateAll overwrites the initial value during construction.
     */
    private long mDirtyFlags = -1L;
    public FragmentChoosePlanBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 15 covers slot indices 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentChoosePlanBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 6 is the number of observable slots that onFieldChange handles, 0 to 5. Views
        // are passed by slot index, and the two nulls mean those base-class view fields stay null
        // in this layout.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[7]
            , null
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.EditText) bindings[13]
            , null
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ScrollView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            );
        this.btnStartSubscribing.setTag(null);
        this.cvOneMonth.setTag(null);
        this.cvOneYear.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sPriceOneMonthView = (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3];
        this.sPriceOneMonthView.setTag(null);
        this.sPriceOneYearView = (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5];
        this.sPriceOneYearView.setTag(null);
        this.sPriceOneYearPerMonthView = (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6];
        this.sPriceOneYearPerMonthView.setTag(null);
        this.tvMessageAccountStatus.setTag(null);
        // Makes the binding retrievable from its root view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment, not an OR. 0x80 is part of every mask in executeBindings, so this
                // single bit makes all groups reread, re-register and rewrite, and it reattaches
                // the card listeners.
                mDirtyFlags = 0x80L;
        }
        // Only schedules a pass; the views change when executeBindings runs.
        requestRebind();
    }

    /**
     * Any set bit counts as pending, even one set after the last pass began. With sIncludes null,
     * there are no child bindings to ask.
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
     * Variable id 41 is the only id handled and goes to setViewModel. Other ids return false with
     * no effect, and an object that is not a BillingViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.activity.billing.BillingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting 0x40 after the model is stored makes every group run against the new model on the
     * next pass. A null model leaves null text, a disabled button and a hidden status message, and
     * removes the old observers.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.activity.billing.BillingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Announces the change to variable 41 before requesting the rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * The slot number says which watched value changed and picks its handler; the casts follow the
     * types registered in those slots by executeBindings. A slot outside 0 to 5 returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsStartSubscription((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSPriceOneYearPerMonth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelGetTrialEndDate((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSPriceOneYear((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelGetTrialEndNumber((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 5 :
                return onChangeViewModelSPriceOneMonth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is handled; it sets bit 0x1, and the other handlers set 0x2, 0x4, 0x8, 0x10
     * and 0x20 in slot order. A true result means the binding must rebind, and false leaves the
     * flags alone.
     */
    private boolean onChangeViewModelIsStartSubscription(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsStartSubscription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSPriceOneYearPerMonth(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSPriceOneYearPerMonth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTrialEndDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetTrialEndDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSPriceOneYear(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSPriceOneYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only the status message's visibility; its text depends on slot 2.
     */
    private boolean onChangeViewModelGetTrialEndNumber(androidx.lifecycle.LiveData<java.lang.Long> ViewModelGetTrialEndNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSPriceOneMonth(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSPriceOneMonth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each group reads its values only when its bit or 0x40 or 0x80 is set, and the writes below
     * test the same masks, so views tied to unchanged values are left as they are.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying the flags and resetting them together under the lock keeps a change that lands
        // mid-pass from being cleared unseen; it sets a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsStartSubscriptionGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsStartSubscription = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSPriceOneYearPerMonth = null;
        java.lang.String viewModelSPriceOneYearPerMonthValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetTrialEndDate = null;
        java.lang.String viewModelGetTrialEndDateValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSPriceOneYear = null;
        java.lang.String viewModelSPriceOneYearValue = null;
        int viewModelGetTrialEndNumberJavaLangLongViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelGetTrialEndNumber = null;
        java.lang.Long viewModelGetTrialEndNumberGetValue = null;
        com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;
        boolean viewModelGetTrialEndNumberJavaLangLong0 = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSPriceOneMonth = null;
        java.lang.String viewModelSPriceOneMonthValue = null;

        // 0xff spans bits 0 to 7. If none is set, both the reads and all the writes are skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 means 0x80, 0x40 or slot 0's bit 0x1. For example, a change only in slot 3
            // (0x8) fails this test, so the button state is neither read nor written.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isStartSubscription()
                        viewModelIsStartSubscription = viewModel.isStartSubscription();
                    }
                    // This runs with a null LiveData as well, so a stale observer in slot 0 is
                    // dropped once the model goes away.
                    updateLiveDataRegistration(0, viewModelIsStartSubscription);


                    // A missing Boolean unboxes to false, so the button stays disabled until a
                    // true value arrives.
                    if (viewModelIsStartSubscription != null) {
                        // read viewModel.isStartSubscription().getValue()
                        viewModelIsStartSubscriptionGetValue = ViewDataBinding.safeUnbox(viewModelIsStartSubscription.getValue());
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sPriceOneYearPerMonth
                        viewModelSPriceOneYearPerMonth = viewModel.sPriceOneYearPerMonth;
                    }
                    updateLiveDataRegistration(1, viewModelSPriceOneYearPerMonth);


                    if (viewModelSPriceOneYearPerMonth != null) {
                        // read viewModel.sPriceOneYearPerMonth.getValue()
                        viewModelSPriceOneYearPerMonthValue = viewModelSPriceOneYearPerMonth.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTrialEndDate()
                        viewModelGetTrialEndDate = viewModel.getTrialEndDate();
                    }
                    updateLiveDataRegistration(2, viewModelGetTrialEndDate);


                    if (viewModelGetTrialEndDate != null) {
                        // read viewModel.getTrialEndDate().getValue()
                        viewModelGetTrialEndDateValue = viewModelGetTrialEndDate.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sPriceOneYear
                        viewModelSPriceOneYear = viewModel.sPriceOneYear;
                    }
                    updateLiveDataRegistration(3, viewModelSPriceOneYear);


                    if (viewModelSPriceOneYear != null) {
                        // read viewModel.sPriceOneYear.getValue()
                        viewModelSPriceOneYearValue = viewModelSPriceOneYear.getValue();
                    }
            }
            // 0xd0 selects slot 4. A null count goes through safeUnbox as 0 and is treated as
            // zero. Example: 7 gives VISIBLE, while 0 or null gives GONE.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTrialEndNumber()
                        viewModelGetTrialEndNumber = viewModel.getTrialEndNumber();
                    }
                    updateLiveDataRegistration(4, viewModelGetTrialEndNumber);


                    if (viewModelGetTrialEndNumber != null) {
                        // read viewModel.getTrialEndNumber().getValue()
                        viewModelGetTrialEndNumberGetValue = viewModelGetTrialEndNumber.getValue();
                    }


                    // read viewModel.getTrialEndNumber().getValue() == 0
                    viewModelGetTrialEndNumberJavaLangLong0 = (ViewDataBinding.safeUnbox(viewModelGetTrialEndNumberGetValue)) == (0L);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelGetTrialEndNumberJavaLangLong0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.getTrialEndNumber().getValue() == 0 ? View.GONE : View.VISIBLE
                    viewModelGetTrialEndNumberJavaLangLongViewGONEViewVISIBLE = ((viewModelGetTrialEndNumberJavaLangLong0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xe0 selects slot 5, the one-month price.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sPriceOneMonth
                        viewModelSPriceOneMonth = viewModel.sPriceOneMonth;
                    }
                    updateLiveDataRegistration(5, viewModelSPriceOneMonth);


                    if (viewModelSPriceOneMonth != null) {
                        // read viewModel.sPriceOneMonth.getValue()
                        viewModelSPriceOneMonthValue = viewModelSPriceOneMonth.getValue();
                    }
            }
        }
        // Each write is guarded by the same mask as its read, so it always uses a value that was
        // just computed in this pass.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.btnStartSubscribing.setEnabled(viewModelIsStartSubscriptionGetValue);
        }
        // The listeners are attached only on a full refresh. A new view model needs no
        // reattachment, because each click reads mViewModel fresh.
        if ((dirtyFlags & 0x80L) != 0) {

            this.cvOneMonth.setOnClickListener(mCallback1);
            this.cvOneYear.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sPriceOneMonthView, viewModelSPriceOneMonthValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sPriceOneYearView, viewModelSPriceOneYearValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sPriceOneYearPerMonthView, viewModelSPriceOneYearPerMonthValue);
        }
        // The text comes from getTrialEndDate and the visibility from getTrialEndNumber, so each
        // updates on its own bit.
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageAccountStatus, viewModelGetTrialEndDateValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.tvMessageAccountStatus.setVisibility(viewModelGetTrialEndNumberJavaLangLongViewGONEViewVISIBLE);
        }
    }
    // source 1: one month card, source 2: one year card
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Id 1 is the one-month card's listener and id 2 the one-year card's; an unknown id does
        // nothing.
        switch (sourceId) {
            case 1: {
                // viewModel
                com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // mViewModel is read at the moment of the click, and a null model makes the tap a
                // no-op.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.oneMonthSelected();
                }
                break;
            }
            // A one-year card tap reaches oneYearSelected only when a model is set.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.oneYearSelected();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isStartSubscription()
        flag 1 (0x2L): viewModel.sPriceOneYearPerMonth
        flag 2 (0x4L): viewModel.getTrialEndDate()
        flag 3 (0x8L): viewModel.sPriceOneYear
        flag 4 (0x10L): viewModel.getTrialEndNumber()
        flag 5 (0x20L): viewModel.sPriceOneMonth
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.getTrialEndNumber().getValue() == 0 ? View.GONE : View.VISIBLE
        flag 9 (0x200L): viewModel.getTrialEndNumber().getValue() == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
