/*
 * Connects a subscription plan screen to a BillingViewModel: three price labels, a status message
 * and its visibility, whether the start button is enabled, and clicks on the monthly and yearly
 * cards. Six observable values from the view model are each watched in a numbered slot, and a
 * change in one sets that slot's bit in mDirtyFlags through onFieldChange. executeBindings later
 * takes and clears those bits, re-reads only the affected values and writes them to their views.
 * Bit 0x40 marks a new view model and 0x80 a full refresh, and either one makes every group rerun.
 * Card clicks come back through _internalCallbackOnClick as source 1 or 2 and are passed on to the
 * view model.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentChoosePlanBindingSw600dpImpl extends FragmentChoosePlanBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to fixed slots 8 to 14 of the bindings array; the constructor reads those
     * same slots back by index, so a slot changed here must change there too.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 7 are not in this table; they hold the views that the bindings write to, such
        // as the button, the cards and the price labels, and mapBindings places them without an id
        // entry.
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
     * The price labels are held only in this class, not in the base class; executeBindings sets
     * their text from the view model's price LiveData.
     */
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView sPriceOneMonthView;
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView sPriceOneYearView;
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView sPriceOneYearPerMonthView;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Both listeners are created once in the constructor; mCallback1 reports source id 1 and
     * mCallback2 source id 2 to _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Pending work as a bit set: bits 0x1 to 0x20 for the six observed slots, 0x40 for a new view
     * model and 0x80 for a full refresh. It is read and written only under synchronized(this), and
     * invalidateAll replaces the starting value before the constructor returns.
     */
    private long mDirtyFlags = -1L;
    public FragmentChoosePlanBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots cover indices 0 to 14; the highest index used is 14, the voucher error
        // label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentChoosePlanBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots and matches localFieldId 0 to 5 in onFieldChange
        // and updateLiveDataRegistration. Views reach the base class by slot index, and the two
        // null arguments leave those base-class view fields null for this layout.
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
        // Links the root view to this binding so that the binding can later be found from that
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x80 alone is enough, since every group mask in
                // executeBindings includes 0x80, so all values are re-read, all observers
                // re-registered and the card listeners attached again.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including bits added since the last pass. There are no
     * included bindings to check, because sIncludes is null.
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
     * Only variable id 41 is accepted and routed to setViewModel. Any other id returns false and
     * changes nothing, and a value of the wrong type fails the cast.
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
     * The model is stored first, then 0x40 makes the next pass rerun every group against it. With
     * a null model each group reads null and drops its observer, and the views get null text, a
     * disabled button and a GONE status message.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.activity.billing.BillingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that variable 41 changed, then asks for a rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Called when the value watched in slot localFieldId changes. The slot number picks the
     * handler, and each cast matches the type that executeBindings registered in that slot.
     * Unknown slots return false.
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
     * Each handler acts only on fieldId 0 and sets its own bit: 0x1 here, then 0x2, 0x4, 0x8, 0x10
     * and 0x20 for slots 1 to 5. Returning true tells the caller that a rebind is needed.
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
     * Bit 0x10 reruns only the trial-number group, which sets the status message's visibility but
     * not its text.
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
     * Runs one pass in three steps: snapshot the flags, compute values, write views. A group's
     * values are read only when its own bit or 0x40 or 0x80 is set, and its views are written
     * under the same mask, so untouched views keep their state.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means that a change arriving during
        // the pass sets a fresh bit, which a later pass picks up instead of losing it.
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

        // 0xff covers bits 0 to 7. When none of them is set, no value is read, and every write
        // below is skipped as well.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 is 0x80 | 0x40 | 0x1, so this group runs on a full refresh, a new model or
            // a change in slot 0. For example, dirtyFlags 0x40 passes every group mask here, since
            // each one includes 0x40.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isStartSubscription()
                        viewModelIsStartSubscription = viewModel.isStartSubscription();
                    }
                    // This runs even when the model is null, so passing null removes any observer
                    // that an earlier model left in slot 0.
                    updateLiveDataRegistration(0, viewModelIsStartSubscription);


                    // A null LiveData or a null value unboxes to false, which leaves the start
                    // button disabled.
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
            // Mask 0xd0 covers slot 4. safeUnbox turns a missing count into 0, so a null model or
            // a null value hides the message. For example, a value of 3 gives VISIBLE, while 0 or
            // null gives GONE.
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
            // Mask 0xe0 covers slot 5, the monthly price.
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
        // Each write uses the same mask as its read above, so a value is written only in a pass
        // that has just computed it.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.btnStartSubscribing.setEnabled(viewModelIsStartSubscriptionGetValue);
        }
        // Only bit 0x80 attaches the card listeners, so setting a new view model does not touch
        // them. The listeners read mViewModel at click time, so they follow the current model
        // anyway.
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
        // The message's text and its visibility come from two separate values, getTrialEndDate and
        // getTrialEndNumber, so either one can update without the other.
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
        // Source 1 comes from mCallback1 on cvOneMonth and source 2 from mCallback2 on cvOneYear;
        // any other id falls through and is ignored.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;

                // The model is read when the click happens, not when the listener was attached;
                // with no model set, the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.oneMonthSelected();
                }
                break;
            }
            // Same guard as source 1: a yearly card click is dropped while mViewModel is null.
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
