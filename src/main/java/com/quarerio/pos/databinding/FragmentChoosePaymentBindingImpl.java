/*
 * Binds the choose-payment layout to a BillingViewModel. The pay button's enabled state, the
 * agreement checkbox and the total price text follow three LiveData values, and the checkbox
 * writes its state back and reports clicks to the view model. Each change sets one bit in
 * mDirtyFlags and asks for a rebind: 0x1 for the button, 0x2 for the agreement, 0x4 for the price,
 * 0x8 for a new view model and 0x10 for a full refresh. executeBindings then takes and clears
 * those bits under the object's lock and refreshes only the views whose bits are set. Until
 * setViewModel supplies a view model, the button stays disabled and the box unchecked.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Implements the click-listener callback interface so that mCallback1, built with this binding and
 * source id 1, can route checkbox clicks into _internalCallbackOnClick.
 */
public class FragmentChoosePaymentBindingImpl extends FragmentChoosePaymentBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views carry no binding expressions, so they are found by id and placed after
        // the four tagged views. The tagged views take slots 0 to 3 and these take slots 4, 5 and
        // 6, which makes 7 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_payment_methods, 4);
        sViewsWithIds.put(R.id.tv_terms_and_conditions, 5);
        sViewsWithIds.put(R.id.tv_privacy_policy, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor and attached to the checkbox only on a full-refresh pass
     * (bit 0x10).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags, all set until the first binding pass
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree once and fills an array of 7 views by tag or by id, and
     * the private constructor casts out of that array.
     */
    public FragmentChoosePaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentChoosePaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding keeps. They are local field ids 0,
        // 1 and 2, matching the cases in onFieldChange and the calls to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            );
        // Clears the layout tags used only to locate these views during mapBindings.
        this.btnPay.setTag(null);
        this.cbAgreement.setTag(null);
        this.ctvTotalPrice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root so the binding can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Must come after mCallback1 is assigned, because the first pass it schedules attaches
        // that listener to the checkbox.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 rather than ORing is enough, because every mask in
                // executeBindings contains 0x10, so this single bit refreshes every view and
                // reattaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial -1 value, so a binding that has never run reports pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted. Any other id leaves the binding untouched and returns
        // false, so the caller can see that the variable was not taken.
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
            // Bit 0x8 is in the masks 0x19, 0x1a and 0x1c, so a new view model rereads all three
            // LiveData values and moves their observers. It is not in 0x10, so the listeners are
            // not reattached; they read mViewModel at event time anyway.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. An unknown slot returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnableButtonPay((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsAgreement((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelGetTotalBillingPriceWithoutRp((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnableButtonPay(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableButtonPay, int fieldId) {
        // A fieldId of 0 means the LiveData value as a whole changed. Returning true, after
        // setting the bit, lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAgreement(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsAgreement, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTotalBillingPriceWithoutRp(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetTotalBillingPriceWithoutRp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringGetValueGetTotalBillingPriceWithoutRp = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableButtonPay = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAgreement = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsAgreementGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableButtonPayGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetTotalBillingPriceWithoutRp = null;
        java.lang.Boolean viewModelIsAgreementGetValue = null;
        // Reads the field once so the whole pass uses a single view model, even if setViewModel
        // runs meanwhile.
        com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelEnableButtonPayGetValue = null;

        // 0x1f covers all five bits. With no bit set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1 combined. For example, if only the price changed (0x4),
            // then 0x4 & 0x19 = 0 and the button is left alone.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enableButtonPay()
                        viewModelEnableButtonPay = viewModel.enableButtonPay();
                    }
                    // Runs even when the LiveData is null, so the observer on a previous view
                    // model's LiveData is dropped and slot 0 follows the current one.
                    updateLiveDataRegistration(0, viewModelEnableButtonPay);


                    // A null LiveData or a null value both end as false through safeUnbox, so the
                    // button is disabled rather than throwing.
                    if (viewModelEnableButtonPay != null) {
                        // read viewModel.enableButtonPay().getValue()
                        viewModelEnableButtonPayGetValue = viewModelEnableButtonPay.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableButtonPay().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableButtonPayGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableButtonPayGetValue);
            }
            // 0x1a is 0x10, 0x8 and 0x2, so this part runs on a full refresh, on a new view model,
            // or on an agreement change.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isAgreement
                        viewModelIsAgreement = viewModel.isAgreement;
                    }
                    // Registers isAgreement in slot 1, so its changes, including ones written by
                    // the checkbox itself, come back through onFieldChange.
                    updateLiveDataRegistration(1, viewModelIsAgreement);


                    if (viewModelIsAgreement != null) {
                        // read viewModel.isAgreement.getValue()
                        viewModelIsAgreementGetValue = viewModelIsAgreement.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isAgreement.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsAgreementGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsAgreementGetValue);
            }
            // 0x1c is 0x10, 0x8 and 0x4. The price string is not unboxed, so a missing view model
            // or value leaves it null.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getTotalBillingPriceWithoutRp()
                        viewModelGetTotalBillingPriceWithoutRp = viewModel.getTotalBillingPriceWithoutRp();
                    }
                    updateLiveDataRegistration(2, viewModelGetTotalBillingPriceWithoutRp);


                    if (viewModelGetTotalBillingPriceWithoutRp != null) {
                        // read viewModel.getTotalBillingPriceWithoutRp().getValue()
                        javaLangStringGetValueGetTotalBillingPriceWithoutRp = viewModelGetTotalBillingPriceWithoutRp.getValue();
                    }
            }
        }
        // The writes come after all the reads, and each one reuses the same mask as its read so
        // that a view is set only when its value was recomputed.
        if ((dirtyFlags & 0x19L) != 0) {

            this.btnPay.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableButtonPayGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The adapter calls setChecked only when the state differs, which stops the inverse
            // listener's write-back from looping into another change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAgreement, androidxDatabindingViewDataBindingSafeUnboxViewModelIsAgreementGetValue);
        }
        // Only a full refresh attaches the listeners, which happens on the first pass and after
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.cbAgreement.setOnClickListener(mCallback1);
            // No plain check-change listener is passed. The inverse listener fires on each check
            // change and copies the state into the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAgreement, null, cbAgreementandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctvTotalPrice, javaLangStringGetValueGetTotalBillingPriceWithoutRp);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not consulted because this binding makes only one callback. A click with no
        // view model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.approveAgreement();
        }
    }
    /**
     * Carries the user's toggle back into isAgreement. The resulting setValue triggers slot 1, a
     * rebind, and a setChecked call that finds the state already matches.
     */
    private androidx.databinding.InverseBindingListener cbAgreementandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isAgreement
            //         is viewModel.isAgreement.setValue(callbackArg0)
            boolean callbackArg0 = cbAgreement.isChecked();
            // localize variables for thread safety
            // viewModel.isAgreement
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsAgreement = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isAgreement != null
            boolean viewModelIsAgreementJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.activity.billing.BillingViewModel viewModel = mViewModel;



            // With no view model, or no isAgreement, the toggle is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.isAgreement
                viewModelIsAgreement = viewModel.isAgreement;

                viewModelIsAgreementJavaLangObjectNull = (viewModelIsAgreement) != (null);
                if (viewModelIsAgreementJavaLangObjectNull) {




                    viewModelIsAgreement.setValue(((boolean) callbackArg0));
                }
            }
        }
    };
}
