/*
 * Concrete binding for the payment-instructions layout. It maps the inflated view tree into a
 * 42-slot array, passes the ID'd views to the abstract parent, and keeps four expression-bound
 * views of its own. A long bitmask, mDirtyFlags, records what must be refreshed: setViewModel and
 * LiveData change callbacks set bits, and requestRebind later runs executeBindings. That method
 * takes and clears the mask under a lock, re-registers observers on the dirty LiveData, and copies
 * their current strings into text views. Two generated OnClickListener objects route clicks from
 * two views into _internalCallbackOnClick with ids 1 and 2. Those forward to copyPaymentCode or
 * copyPaymentAmount on the current view model when one is set.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.generated.callback.OnClickListener;

public class FragmentPaymentIntructionsBindingImpl extends FragmentPaymentIntructionsBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource IDs of views that have an ID but no binding expression to fixed slots 7
     * through 41 of the bindings array. Slots 0 to 6 are not listed here. They hold the root and
     * the views carrying expressions, which mapBindings finds by their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.ll_remaining_time gets slot 7, so bindings[7] becomes the parent's
        // llRemainingTime in the constructor below.
        sViewsWithIds.put(R.id.ll_remaining_time, 7);
        sViewsWithIds.put(R.id.ll_bca_instructions, 8);
        sViewsWithIds.put(R.id.ll_atm_bca, 9);
        sViewsWithIds.put(R.id.iv_arrow_down_atm_bca, 10);
        sViewsWithIds.put(R.id.iv_arrow_up_atm_bca, 11);
        sViewsWithIds.put(R.id.ll_atm_bca_instructions, 12);
        sViewsWithIds.put(R.id.ll_m_bca, 13);
        sViewsWithIds.put(R.id.iv_arrow_down_m_bca, 14);
        sViewsWithIds.put(R.id.iv_arrow_up_m_bca, 15);
        sViewsWithIds.put(R.id.ll_m_bca_instructions, 16);
        sViewsWithIds.put(R.id.ll_klik_bca, 17);
        sViewsWithIds.put(R.id.iv_arrow_down_klik_bca, 18);
        sViewsWithIds.put(R.id.iv_arrow_up_klik_bca, 19);
        sViewsWithIds.put(R.id.ll_klik_bca_instructions, 20);
        sViewsWithIds.put(R.id.ll_bank_bca, 21);
        sViewsWithIds.put(R.id.iv_arrow_down_bank_bca, 22);
        sViewsWithIds.put(R.id.iv_arrow_up_bank_bca, 23);
        sViewsWithIds.put(R.id.ll_bank_bca_instructions, 24);
        sViewsWithIds.put(R.id.ll_other_bank_instructions, 25);
        sViewsWithIds.put(R.id.ll_permata_bank, 26);
        sViewsWithIds.put(R.id.iv_arrow_down_permata_bank, 27);
        sViewsWithIds.put(R.id.iv_arrow_up_permata_bank, 28);
        sViewsWithIds.put(R.id.ll_permata_bank_instructions, 29);
        sViewsWithIds.put(R.id.ll_atm_prima, 30);
        sViewsWithIds.put(R.id.iv_arrow_down_atm_prima, 31);
        sViewsWithIds.put(R.id.iv_arrow_up_atm_prima, 32);
        sViewsWithIds.put(R.id.ll_atm_prima_instructions, 33);
        sViewsWithIds.put(R.id.ll_atm_bersama, 34);
        sViewsWithIds.put(R.id.iv_arrow_down_atm_bersama, 35);
        sViewsWithIds.put(R.id.iv_arrow_up_atm_bersama, 36);
        sViewsWithIds.put(R.id.ll_atm_bersama_instructions, 37);
        sViewsWithIds.put(R.id.ll_alto, 38);
        sViewsWithIds.put(R.id.iv_arrow_down_alto, 39);
        sViewsWithIds.put(R.id.iv_arrow_up_alto, 40);
        sViewsWithIds.put(R.id.ll_alto_instructions, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView3, mboundView4 and mboundView5 carry expressions but have no field in the parent.
     * mboundView3 and mboundView5 receive click listeners, and mboundView4 shows the total billing
     * price.
     */
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView mboundView3;
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView mboundView4;
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView mboundView5;
    /**
     * mCallback15 reports source id 2 and mCallback14 reports id 1. _internalCallbackOnClick
     * dispatches on these ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    /**
     * 42 is the array size: the highest slot in use, 41, plus one.
     */
    public FragmentPaymentIntructionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's parameter order. For example, the first one,
     * bindings[39], is ivArrowDownAlto because sViewsWithIds puts R.id.iv_arrow_down_alto in slot
     * 39. The count 4 matches the four LiveData slots, 0 to 3, that onFieldChange handles.
     */
    private FragmentPaymentIntructionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            );
        // Each expression view's tag was only a marker for mapBindings, so it is cleared once the
        // view has been found.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvPaymentCode.setTag(null);
        this.tvRemainingTime.setTag(null);
        this.tvValidTime.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 2);
        mCallback14 = new OnClickListener(this, 1);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with just flag 5.
                // Every mask executeBindings tests (0x31, 0x32, 0x34, 0x38, 0x20) includes 0x20,
                // so this one bit refreshes all four texts and both listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a refresh is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the same id setViewModel passes to notifyPropertyChanged. Any other id is ignored
        // and reported as false.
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
        // The field is written before the flag is set, so the scheduled executeBindings reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is inside all four text masks, so a new model makes every LiveData getter
            // be called again and its observer re-registered.
            mDirtyFlags |= 0x10L;
        }
        // Notifies property-change callbacks registered on this binding that the model changed.
        notifyPropertyChanged(41);
        // Schedules executeBindings rather than running it at once.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration in executeBindings: 0
        // is totalBillingPrice, 1 paymentCode, 2 remainingTime and 3 dueAt. Unknown slots return
        // false, which schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetTotalBillingPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetPaymentCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelGetRemainingTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelGetDueAt((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetTotalBillingPrice(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetTotalBillingPrice, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports. Setting bit 0x1 and returning
        // true tells the base class to schedule a rebind limited to the price text.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as above for slot 1, setting 0x2 so only tvPaymentCode is refreshed.
     */
    private boolean onChangeViewModelGetPaymentCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetPaymentCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which drives tvRemainingTime.
     */
    private boolean onChangeViewModelGetRemainingTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetRemainingTime, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which drives tvValidTime.
     */
    private boolean onChangeViewModelGetDueAt(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetDueAt, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is read and cleared together under the lock. A change that arrives while
        // binding is in progress then sets fresh bits and triggers another pass instead of being
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetTotalBillingPriceGetValue = null;
        com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;
        java.lang.String viewModelGetPaymentCodeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetDueAt = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetPaymentCode = null;
        java.lang.String viewModelGetRemainingTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetTotalBillingPrice = null;
        java.lang.String viewModelGetDueAtGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetRemainingTime = null;

        // 0x3f covers all six flags. If none is set, no getter is called and only the checks below
        // run, each finding its bits clear.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is flag 0, flag 4 or flag 5. For example, a price change alone sets 0x1, so
            // only this block and the matching setText run. The other three LiveData are neither
            // re-read nor re-registered.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getTotalBillingPrice()
                        viewModelGetTotalBillingPrice = viewModel.getTotalBillingPrice();
                    }
                    // Called even when the LiveData is null, so switching to a null model drops
                    // the old observer in slot 0. A non-null LiveData is observed, and its changes
                    // come back as onFieldChange(0, ...).
                    updateLiveDataRegistration(0, viewModelGetTotalBillingPrice);


                    // With no model or no LiveData, the value stays null and null is written to
                    // the text view.
                    if (viewModelGetTotalBillingPrice != null) {
                        // read viewModel.getTotalBillingPrice().getValue()
                        viewModelGetTotalBillingPriceGetValue = viewModelGetTotalBillingPrice.getValue();
                    }
            }
            // 0x32 is flag 1, 4 or 5 for the payment code, handled like the price block but in
            // slot 1.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getPaymentCode()
                        viewModelGetPaymentCode = viewModel.getPaymentCode();
                    }
                    updateLiveDataRegistration(1, viewModelGetPaymentCode);


                    if (viewModelGetPaymentCode != null) {
                        // read viewModel.getPaymentCode().getValue()
                        viewModelGetPaymentCodeGetValue = viewModelGetPaymentCode.getValue();
                    }
            }
            // 0x34 is flag 2, 4 or 5 for the remaining time, in slot 2.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getRemainingTime()
                        viewModelGetRemainingTime = viewModel.getRemainingTime();
                    }
                    updateLiveDataRegistration(2, viewModelGetRemainingTime);


                    if (viewModelGetRemainingTime != null) {
                        // read viewModel.getRemainingTime().getValue()
                        viewModelGetRemainingTimeGetValue = viewModelGetRemainingTime.getValue();
                    }
            }
            // 0x38 is flag 3, 4 or 5 for the due time, in slot 3, whose value feeds tvValidTime.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getDueAt()
                        viewModelGetDueAt = viewModel.getDueAt();
                    }
                    updateLiveDataRegistration(3, viewModelGetDueAt);


                    if (viewModelGetDueAt != null) {
                        // read viewModel.getDueAt().getValue()
                        viewModelGetDueAtGetValue = viewModelGetDueAt.getValue();
                    }
            }
        }
        // Only invalidateAll sets flag 5, so the listeners are not re-attached when the model
        // changes. That is not needed, because the callbacks read mViewModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView3.setOnClickListener(mCallback14);
            this.mboundView5.setOnClickListener(mCallback15);
        }
        // These tests reuse the masks above, so each text view is written only when its value was
        // just read.
        if ((dirtyFlags & 0x31L) != 0) {

            // The price string goes to mboundView4, which has no public field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelGetTotalBillingPriceGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Only the value in effect at bind time is shown. Later changes arrive through
            // onFieldChange and the next rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPaymentCode, viewModelGetPaymentCodeGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemainingTime, viewModelGetRemainingTimeGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValidTime, viewModelGetDueAtGetValue);
        }
    }
    /**
     * sourceId is the id each OnClickListener was built with. mViewModel is copied to a local once
     * so the null check and the call use the same object. Ids other than 1 and 2 do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;



        switch(sourceId) {
            // Id 1 comes from mCallback14, which is attached to mboundView3. A click with no model
            // set is ignored.
            case 1: {
                // viewModel.copyPaymentCode()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.copyPaymentCode();
                }
                break;
            }
            // Id 2 comes from mCallback15, which is attached to mboundView5. It calls
            // copyPaymentAmount, and again does nothing without a model.
            case 2: {
                // viewModel.copyPaymentAmount()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.copyPaymentAmount();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.totalBillingPrice
        flag 1 (0x2L): viewModel.paymentCode
        flag 2 (0x4L): viewModel.remainingTime
        flag 3 (0x8L): viewModel.dueAt
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
