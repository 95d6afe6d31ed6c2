/*
 * Concrete binding for the choose-plan screen that keeps its views in step with a BillingViewModel
 * through a bitmask of dirty flags. Setting the view model, or a change in any of six observed
 * LiveData values, sets a bit and requests a rebind. executeBindings then takes and clears the
 * mask, re-reads only the sources whose bits are set, re-registers observers on them, and pushes
 * text, enabled state and visibility onto the views. Taps on the one-month and one-year cards
 * arrive through numbered callbacks and are forwarded to the view model.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.BR;

/**
 * Implements the callback Listener so that the two card click listeners, built with ids 1 and 2,
 * call back into _internalCallbackOnClick.
 */
public class FragmentChoosePlanBindingImpl extends FragmentChoosePlanBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 8 through 16 of the bindings array. Slots 0 to 7, which hold the root
     * and the views with bound values, are not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.sv_choose_plan, 8);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_trial_period, 9);
        sViewsWithIds.put(com.quarerio.pos.R.id.fl_plan_type, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_long_subscribed, 11);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_one_month, 12);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_one_year, 13);
        sViewsWithIds.put(com.quarerio.pos.R.id.et_voucher, 14);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_is_not_valid_voucher, 15);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_start_subscribing, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shows the one-month price. mboundView5 and mboundView6 show the yearly price and the yearly
     * price per month; all three are set in executeBindings.
     */
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView mboundView3;
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView mboundView5;
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView mboundView6;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    /**
     * Click listener with source id 1, attached to cvOneMonth. mCallback33 has id 2 and goes on
     * cvOneYear.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;

    /**
     * Allocates 17 binding slots, indices 0 through 16, and fills them by walking the view tree
     * under root.
     */
    public FragmentChoosePlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed up is the number of LiveData sources tracked, matching local field ids 0 to 5
     * in onFieldChange. Indices 8 to 16 in bindings follow sViewsWithIds.
     */
    private FragmentChoosePlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.EditText) bindings[14]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ScrollView) bindings[8]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[15]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            );
        // Clears the tags on the views that were looked up by position, leaving each tag empty
        // once the view is held in a field.
        this.btnStartSubscribing.setTag(null);
        this.cvOneMonth.setTag(null);
        this.cvOneYear.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvMessageAccountStatus.setTag(null);
        // Stores this binding on the root view so that it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback33 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        mCallback32 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass. Without it, no view would show view model data until some
        // source changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with just the invalidate-all bit. Every view update in
                // executeBindings tests a mask containing 0x80, so the next pass refreshes every
                // view and reattaches the click listeners.
                mDirtyFlags = 0x80L;
        }
        // requestRebind schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a change that arrived after the last pass, means
            // the views lag behind the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false, so the caller knows the variable was not applied.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.activity.billing.BillingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.activity.billing.BillingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every source mask (0xc1 through 0xe0). Swapping the model
            // therefore re-reads all six sources and moves the observers onto the new model's
            // LiveData.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and slot n maps to dirty
        // bit 1 << n. For example, slot 3 (sPriceOneYear) sets 0x8.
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
        // An unknown slot reports no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelIsStartSubscription(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsStartSubscription, int fieldId) {
        // Only whole-value notifications (BR._all) count. Returning true asks the base class to
        // schedule a rebind; other field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSPriceOneYearPerMonth(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSPriceOneYearPerMonth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTrialEndDate(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetTrialEndDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSPriceOneYear(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSPriceOneYear, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTrialEndNumber(androidx.lifecycle.LiveData<java.lang.Long> ViewModelGetTrialEndNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSPriceOneMonth(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSPriceOneMonth, int fieldId) {
        if (fieldId == BR._all) {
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
        // Copies and zeroes the mask under the lock. A change that lands during this pass then
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false or 0. A block whose bits are clear leaves them at these
        // defaults, but the matching view update below is skipped too, because it tests the same
        // mask.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsStartSubscription = null;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelGetTrialEndNumber = null;
        java.lang.String viewModelSPriceOneMonthGetValue = null;
        boolean viewModelGetTrialEndNumberLongZero = false;
        java.lang.String viewModelSPriceOneYearGetValue = null;
        java.lang.String viewModelSPriceOneYearPerMonthGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetTrialEndDate = null;
        java.lang.Boolean viewModelIsStartSubscriptionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSPriceOneMonth = null;
        java.lang.String viewModelGetTrialEndDateGetValue = null;
        java.lang.Long viewModelGetTrialEndNumberGetValue = null;
        long viewModelGetTrialEndNumberLongValue = 0L;
        boolean viewModelIsStartSubscriptionGetValueBoxingUnbox = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSPriceOneYear = null;
        int viewModelGetTrialEndNumberLongZeroViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSPriceOneYearPerMonth = null;
        // Read once so that every block in this pass sees the same model even if setViewModel runs
        // meanwhile.
        com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;

        // 0xff covers the six source bits plus the model and invalidate-all bits. If none of them
        // is set, no source is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each block runs when its own bit or either bit of 0xc0 is set. Example: if only
            // sPriceOneYear changed, dirtyFlags is 0x8, so only the 0xc8 block runs and only
            // mboundView5 is updated.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isStartSubscription
                        viewModelIsStartSubscription = viewModel.isStartSubscription();
                    }
                    // Registering under slot 0 moves the observer onto the current LiveData, or
                    // drops it when the model or the LiveData is null.
                    updateLiveDataRegistration(0, viewModelIsStartSubscription);


                    // A null model, null LiveData or unset value all leave the Boolean null.
                    // safeUnbox turns null into false, so the start button ends up disabled.
                    if (viewModelIsStartSubscription != null) {
                        // read viewModel.isStartSubscription.getValue()
                        viewModelIsStartSubscriptionGetValue = viewModelIsStartSubscription.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isStartSubscription.getValue())
                    viewModelIsStartSubscriptionGetValueBoxingUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStartSubscriptionGetValue);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sPriceOneYearPerMonth
                        viewModelSPriceOneYearPerMonth = viewModel.sPriceOneYearPerMonth;
                    }
                    // Slot 1 pairs with dirty bit 0x2, so a later change to this LiveData comes
                    // back through onChangeViewModelSPriceOneYearPerMonth.
                    updateLiveDataRegistration(1, viewModelSPriceOneYearPerMonth);


                    if (viewModelSPriceOneYearPerMonth != null) {
                        // read viewModel.sPriceOneYearPerMonth.getValue()
                        viewModelSPriceOneYearPerMonthGetValue = viewModelSPriceOneYearPerMonth.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTrialEndDate
                        viewModelGetTrialEndDate = viewModel.getTrialEndDate();
                    }
                    updateLiveDataRegistration(2, viewModelGetTrialEndDate);


                    if (viewModelGetTrialEndDate != null) {
                        // read viewModel.getTrialEndDate.getValue()
                        viewModelGetTrialEndDateGetValue = viewModelGetTrialEndDate.getValue();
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
                        viewModelSPriceOneYearGetValue = viewModelSPriceOneYear.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTrialEndNumber
                        viewModelGetTrialEndNumber = viewModel.getTrialEndNumber();
                    }
                    updateLiveDataRegistration(4, viewModelGetTrialEndNumber);


                    if (viewModelGetTrialEndNumber != null) {
                        // read viewModel.getTrialEndNumber.getValue()
                        viewModelGetTrialEndNumberGetValue = viewModelGetTrialEndNumber.getValue();
                    }
                    // A null trial-end count unboxes to 0L, which hides the status message. Any
                    // other value, negative included, shows it.
                    viewModelGetTrialEndNumberLongValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetTrialEndNumberGetValue);


                    // read ((viewModel.getTrialEndNumber.getValue()) == (0L))
                    viewModelGetTrialEndNumberLongZero = (viewModelGetTrialEndNumberLongValue) == (0L);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(viewModelGetTrialEndNumberLongZero) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read ((viewModel.getTrialEndNumber.getValue()) == (0L)) ? View.GONE : View.VISIBLE
                    viewModelGetTrialEndNumberLongZeroViewGONEViewVISIBLE = ((viewModelGetTrialEndNumberLongZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sPriceOneMonth
                        viewModelSPriceOneMonth = viewModel.sPriceOneMonth;
                    }
                    updateLiveDataRegistration(5, viewModelSPriceOneMonth);


                    if (viewModelSPriceOneMonth != null) {
                        // read viewModel.sPriceOneMonth.getValue()
                        viewModelSPriceOneMonthGetValue = viewModelSPriceOneMonth.getValue();
                    }
            }
        }
        // These use the same masks as the read blocks, so a view is touched only when the value it
        // shows was re-read in this pass.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.btnStartSubscribing.setEnabled(viewModelIsStartSubscriptionGetValueBoxingUnbox);
        }
        // The click listeners depend on no source, so they are attached only on a full
        // invalidation, that is, after construction or invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            this.cvOneMonth.setOnClickListener(mCallback32);
            this.cvOneYear.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Goes through the library's TextViewBindingAdapter, which skips the update when the
            // new text equals the text already shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSPriceOneMonthGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelSPriceOneYearGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSPriceOneYearPerMonthGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // tvMessageAccountStatus takes its text from getTrialEndDate and its visibility from
            // getTrialEndNumber, so bits 0x4 and 0x10 refresh the two independently.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageAccountStatus, viewModelGetTrialEndDateGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The value is GONE when the trial-end count is 0 or null, and VISIBLE otherwise.
            this.tvMessageAccountStatus.setVisibility(viewModelGetTrialEndNumberLongZeroViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given when the listener was built: 1 is the one-month card and 2 is
        // the one-year card.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A tap with no model set is dropped without effect rather than throwing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The selection logic lives in the view model. Any LiveData change it makes
                    // comes back through onFieldChange to refresh the views.
                    viewModel.oneMonthSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Mirrors case 1 for the one-year card, with the same null guard on the model.
                    viewModel.oneYearSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isStartSubscription
        flag 1 (0x2L): viewModel.sPriceOneYearPerMonth
        flag 2 (0x4L): viewModel.getTrialEndDate
        flag 3 (0x8L): viewModel.sPriceOneYear
        flag 4 (0x10L): viewModel.getTrialEndNumber
        flag 5 (0x20L): viewModel.sPriceOneMonth
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): viewModel.getTrialEndNumber.getValue() != 0L (View.VISIBLE)
        flag 9 (0x200L): viewModel.getTrialEndNumber.getValue() == 0L (View.GONE)
    flag mapping end*/
}
