/*
 * Connects a layout showing a payment code, a total price, a remaining time and a due-at time to a
 * BillingViewModel using the androidx data binding library. The constructor fills 42 view slots,
 * gives most to the superclass and queues a full first pass. One bit of mDirtyFlags belongs to the
 * view model and one to each of its four String LiveData values. setViewModel and onFieldChange
 * raise bits, and executeBindings clears them while refreshing only the matching text views. Click
 * wrappers with source ids 1 and 2 call back into _internalCallbackOnClick, which forwards to copy
 * actions on the view model.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quarerio.pos.generated.callback.OnClickListener;

/**
 * Acts as the OnClickListener.Listener for its own two click wrappers, which pass a source id back
 * with each click.
 */
public class FragmentPaymentIntructionsBindingSw720dpImpl extends FragmentPaymentIntructionsBinding implements OnClickListener.Listener {

    /**
     * Given to mapBindings as null, so no included layouts become child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns views without binding expressions to bindings slots 7 to 41. Slots 0 to 6 are the
     * root and the views given text or click listeners in executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_remaining_time, 7);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_bca_instructions, 8);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_atm_bca, 9);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_down_atm_bca, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_up_atm_bca, 11);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_atm_bca_instructions, 12);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_m_bca, 13);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_down_m_bca, 14);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_up_m_bca, 15);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_m_bca_instructions, 16);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_klik_bca, 17);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_down_klik_bca, 18);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_up_klik_bca, 19);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_klik_bca_instructions, 20);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_bank_bca, 21);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_down_bank_bca, 22);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_up_bank_bca, 23);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_bank_bca_instructions, 24);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_other_bank_instructions, 25);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_permata_bank, 26);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_down_permata_bank, 27);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_up_permata_bank, 28);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_permata_bank_instructions, 29);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_atm_prima, 30);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_down_atm_prima, 31);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_up_atm_prima, 32);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_atm_prima_instructions, 33);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_atm_bersama, 34);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_down_atm_bersama, 35);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_up_atm_bersama, 36);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_atm_bersama_instructions, 37);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_alto, 38);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_down_alto, 39);
        sViewsWithIds.put(com.quarerio.pos.R.id.iv_arrow_up_alto, 40);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_alto_instructions, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Has no bound text; it only gets mCallback67, whose click runs copyPaymentCode.
     */
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView mboundView3;
    /**
     * Holds the total billing price and is refreshed when bit 0x1, 0x10 or 0x20 is set.
     */
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView mboundView4;
    /**
     * Gets mCallback68, whose click runs copyPaymentAmount.
     */
    @NonNull
    private final com.quarerio.pos.newpos.customview.base.CustomTextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback67;
    /**
     * Created once with source ids 1 and 2; that id alone decides the action in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback68;

    /**
     * 0x1, 0x2, 0x4 and 0x8 flag changes in the price, payment code, remaining time and due-at
     * LiveData; 0x10 flags a new view model; 0x20 forces everything. The initial -1 is replaced by
     * 0x20 in the constructor, and all access goes through synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public FragmentPaymentIntructionsBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns one array entry per slot 0 to 41 for the private constructor to
        // unpack.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentIntructionsBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 counts the observable local fields, ids 0 to 3. The slot indices cast here must
        // agree with sViewsWithIds and with the superclass parameter order.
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on bound views are cleared once each view is held in its field.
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
        // Ties the root view to this binding so it can be retrieved from the view afterwards.
        setRootTag(root);
        // listeners
        mCallback67 = new OnClickListener(this, 1);
        mCallback68 = new OnClickListener(this, 2);
        // Needs the callbacks built first, since the pass it queues sets them on views under bit
        // 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing; no bits are lost in effect, because 0x20 appears in
                // every mask executeBindings tests.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is simply any nonzero bit; there are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 41 is accepted. Other ids return false, and a wrong-typed non-null value throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        // 41 is the binding id of the viewModel variable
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
        // Stored before raising 0x10, so the pass that handles the bit reads this view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Fires a change for property 41, then queues a binding pass.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each registered local field back to its handler. Unknown ids return false and
        // request nothing.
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
    /**
     * Only fieldId 0 sets bit 0x1 and returns true. The next three handlers do the same for 0x2,
     * 0x4 and 0x8.
     */
    private boolean onChangeViewModelGetTotalBillingPrice(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetTotalBillingPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetPaymentCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetPaymentCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetRemainingTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetRemainingTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetDueAt(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetDueAt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshes only the values whose bit, 0x10 or 0x20 is set, leaving the others untouched.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step keeps a mid-pass change from being
        // erased; it simply raises new bits.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetTotalBillingPriceGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetRemainingTime = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetDueAt = null;
        com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetTotalBillingPrice = null;
        java.lang.String viewModelGetDueAtGetValue = null;
        java.lang.String viewModelGetRemainingTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetPaymentCode = null;
        java.lang.String viewModelGetPaymentCodeGetValue = null;

        // Example: a new view model gives 0x10, which passes all four masks (0x31, 0x32, 0x34,
        // 0x38), so every LiveData is fetched again and re-registered.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // When mViewModel is null the local stays null. The slot is then unregistered and
                // the view receives null text.
                if (viewModel != null) {
                    // read viewModel.totalBillingPrice
                    viewModelGetTotalBillingPrice = viewModel.getTotalBillingPrice();
                }
                // Replaces whatever local field 0 observed before with this LiveData, so its
                // updates come back through onFieldChange as id 0.
                updateLiveDataRegistration(0, viewModelGetTotalBillingPrice);
                if (viewModelGetTotalBillingPrice != null) {
                    // read viewModel.totalBillingPrice.getValue()
                    viewModelGetTotalBillingPriceGetValue = viewModelGetTotalBillingPrice.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.paymentCode
                    viewModelGetPaymentCode = viewModel.getPaymentCode();
                }
                updateLiveDataRegistration(1, viewModelGetPaymentCode);
                if (viewModelGetPaymentCode != null) {
                    // read viewModel.paymentCode.getValue()
                    viewModelGetPaymentCodeGetValue = viewModelGetPaymentCode.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.remainingTime
                    viewModelGetRemainingTime = viewModel.getRemainingTime();
                }
                updateLiveDataRegistration(2, viewModelGetRemainingTime);
                if (viewModelGetRemainingTime != null) {
                    // read viewModel.remainingTime.getValue()
                    viewModelGetRemainingTimeGetValue = viewModelGetRemainingTime.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dueAt
                    viewModelGetDueAt = viewModel.getDueAt();
                }
                updateLiveDataRegistration(3, viewModelGetDueAt);
                if (viewModelGetDueAt != null) {
                    // read viewModel.dueAt.getValue()
                    viewModelGetDueAtGetValue = viewModelGetDueAt.getValue();
                }
            }
        }
        // Attached only on a full rebind; each listener reads mViewModel on click, so later view
        // model swaps need no new listeners.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView3.setOnClickListener(mCallback67);
            this.mboundView5.setOnClickListener(mCallback68);
        }
        // Guarded by the same mask as the read, because a value not re-read is still null here and
        // would clear the view.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelGetTotalBillingPriceGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPaymentCode, viewModelGetPaymentCodeGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemainingTime, viewModelGetRemainingTimeGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // tvValidTime shows the due-at value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValidTime, viewModelGetDueAtGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackView) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;



        // The view model is read once into a local for a consistent null check. Source 1
        // (mCallback67) copies the payment code, and source 2 (mCallback68) copies the amount. A
        // null view model or an unknown id does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.copyPaymentAmount();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.copyPaymentCode();
                }
                break;
            }
        }
    }
}
