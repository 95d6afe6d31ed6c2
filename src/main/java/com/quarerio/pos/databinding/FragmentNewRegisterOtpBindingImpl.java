/*
 * Binds the OTP registration screen's views to a NewRegisterViewModel: ten LiveData values from
 * the view model drive the visibility, enabled state and text of the phone input, OTP input,
 * title, error labels and the send, resend and verify buttons. Each change is recorded as a bit in
 * mDirtyFlags: bits 0x1 to 0x200 stand for the ten observed LiveData slots, 0x400 for a newly set
 * view model and 0x800 for a full invalidation. executeBindings reads and clears those bits,
 * recomputes only the affected values, then writes them to the matching views. Button clicks come
 * back through numbered callbacks in _internalCallbackOnClick and are forwarded to the view model,
 * while text typed into the phone and OTP fields is written back into the view model's phone and
 * confirmCodeOTP values by two inverse listeners. With no view model set, every bound value reads
 * as null, false or zero and clicks do nothing.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

/**
 * Implements the callback Listener interface so that the three OnClickListener objects built in
 * the constructor can hand each click back to _internalCallbackOnClick, tagged with their numeric
 * source id.
 */
public class FragmentNewRegisterOtpBindingImpl extends FragmentNewRegisterOtpBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * Always null here and passed unchanged to mapBindings, so no included layouts are resolved
     * for this binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that mapBindings finds by id; slots
     * 14 to 19 are filled this way, the rest by the layout's own markers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id sectionHeader ends up in bindings[14], which the private
        // constructor then casts and passes to the base class.
        sViewsWithIds.put(R.id.sectionHeader, 14);
        sViewsWithIds.put(R.id.clContent, 15);
        sViewsWithIds.put(R.id.sectionFooter, 16);
        sViewsWithIds.put(R.id.clOTPSubmit, 17);
        sViewsWithIds.put(R.id.clOTPCommon, 18);
        sViewsWithIds.put(R.id.tvCopyright, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackVerify;
    @Nullable
    private final android.view.View.OnClickListener mCallbackResend;
    @Nullable
    private final android.view.View.OnClickListener mCallbackSend;

    /**
     * mapBindings walks the view tree under root and fills an array of 20 slots, indices 0 to 19,
     * which the private constructor turns into typed view fields.
     */
    public FragmentNewRegisterOtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 20 must cover the highest slot used, 19 for tvCopyright; a smaller size would
        // leave views unmapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentNewRegisterOtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of LiveData slots this binding can observe, matching ids 0 through
        // 9 used by onFieldChange and updateLiveDataRegistration. Each array index must hold a
        // view of the type it is cast to here, otherwise construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 10
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[13]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.mukesh.OtpView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[19]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[2]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[1]
            );
        // Clears the tag on each view that carries a binding expression, so after mapping these
        // tags are null.
        this.btnResend.setTag(null);
        this.btnSend.setTag(null);
        this.btnVerify.setTag(null);
        this.etPhone.setTag(null);
        this.ietPhone.setTag(null);
        // bindings[0] is the root layout; it is kept in this class rather than handed to the base
        // constructor, and its tag is cleared like the others.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.otpView.setTag(null);
        this.tvBusinessLocationError.setTag(null);
        this.tvCurrentPhone.setTag(null);
        this.tvEnterOTP.setTag(null);
        this.tvPhoneError.setTag(null);
        this.tvReSendTimer.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallbackVerify = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // The second argument is the source id that _internalCallbackOnClick switches on: 1 is
        // send, 2 is verify and 3 is resend. Changing one of these numbers without changing the
        // switch would route the click to the wrong view model method.
        mCallbackResend = new com.quarerio.pos.generated.callback.OnClickListener(this, 3);
        mCallbackSend = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidation bit and requests a rebind, so the first executeBindings pass
        // reads every value and attaches the click and text listeners. This replaces the all-ones
        // starting value of mDirtyFlags.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags. Every block in executeBindings tests a mask that includes
     * 0x800, so this single bit forces all views to refresh and the listeners to be attached
     * again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any bits already pending are dropped here, which is harmless because 0x800 alone
                // recomputes everything they could have asked for.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports true while some change, new view model or invalidation has been recorded but not yet
     * applied; executeBindings resets the flags to zero when it runs.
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
     * Only id 41, the same id setViewModel passes to notifyPropertyChanged, is accepted; any other
     * id returns false and changes nothing. Passing an object that is not a NewRegisterViewModel
     * for id 41 throws a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.register.NewRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.register.NewRegisterViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the pass started by the rebind
        // below sees the new instance. executeBindings copies it into a local once per pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x400 is part of every mask in executeBindings, so a new view model causes every
            // LiveData to be fetched again from the new instance and every observer to be
            // registered on it.
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that its id 41 property changed.
        notifyPropertyChanged(41);
        // Schedules executeBindings to run with the 0x400 bit set.
        super.requestRebind();
    }

    /**
     * Called with the slot id that was given to updateLiveDataRegistration when that LiveData
     * changes. The slot id chooses the dirty bit, slot n setting 1 shifted left by n; for example
     * slot 6, timeToRequestOTP, sets 0x40. Unknown slot ids return false and mark nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsChangePhone((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsOTPAllowResend((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelErrorOTPConfirmCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelEnableSubmitVerifyOTP((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelConfirmCodeOTP((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTimeToRequestOTP((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 7 :
                return onChangeViewModelIsOTPRequested((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelEnableSubmitRequestOTP((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelErrorPhone((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with BR._all as fieldId; only then is bit 0x1 set and true returned,
     * which asks the base class to rebind. Any other fieldId is ignored.
     */
    private boolean onChangeViewModelIsChangePhone(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsChangePhone, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOTPAllowResend(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsOTPAllowResend, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is also set indirectly when the inverse listener writes typed text into phone, which
     * reruns the etPhone and tvCurrentPhone updates.
     */
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorOTPConfirmCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorOTPConfirmCode, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableSubmitVerifyOTP(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableSubmitVerifyOTP, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is set after each OTP edit via the otpView inverse listener, in the same way bit
     * 0x4 is set for the phone field.
     */
    private boolean onChangeViewModelConfirmCodeOTP(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConfirmCodeOTP, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is tested only by the timer block, so each change of timeToRequestOTP refreshes
     * tvReSendTimer and nothing else.
     */
    private boolean onChangeViewModelTimeToRequestOTP(androidx.lifecycle.LiveData<java.lang.Long> ViewModelTimeToRequestOTP, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOTPRequested(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsOTPRequested, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 controls the enabled state of btnSend and btnResend together.
     */
    private boolean onChangeViewModelEnableSubmitRequestOTP(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableSubmitRequestOTP, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 controls the text and visibility of tvPhoneError and the background chosen for
     * ietPhone.
     */
    private boolean onChangeViewModelErrorPhone(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorPhone, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads each LiveData whose bit, the view model bit or the
     * full-invalidation bit is set and turns the values into visibilities, booleans and strings;
     * then it writes those results to the views under the same masks. Reading and writing are kept
     * apart so every view in one pass sees values from the same snapshot of flags.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen under one lock, so a change reported while the pass is
        // running sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works with one view model, even if setViewModel runs in
        // between.
        com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;
        // Every local starts as null, false or 0, so a missing view model or a null LiveData value
        // falls through to these defaults in the view updates below.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsChangePhone = null;
        android.view.View.OnClickListener viewModelOnClickChangePhone = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsOTPAllowResend = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorOTPConfirmCode = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableSubmitVerifyOTP = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhone = null;
        java.lang.Boolean viewModelEnableSubmitVerifyOTPGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableSubmitVerifyOTPGetValue = false;
        java.lang.Boolean viewModelIsChangePhoneGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangePhoneGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelTimeToRequestOTP = null;
        java.lang.Boolean viewModelIsOTPAllowResendGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsOTPAllowResendGetValue = false;
        int viewModelIsOTPAllowResendGetValueViewIntVISIBLEViewIntGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorPhone = null;
        android.text.TextWatcher viewModelOnTypePhone = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsOTPRequested = null;
        int viewModelIsChangePhoneGetValueViewIntGONEViewIntVISIBLE = 0;
        int viewModelIsChangePhoneGetValueViewIntVISIBLEViewIntINVISIBLE = 0;
        int viewModelIsChangePhoneGetValueViewIntVISIBLEViewIntGONE = 0;
        java.lang.String viewModelErrorPhoneGetValue = null;
        android.text.TextWatcher viewModelOnTypeConfirmOTP = null;
        java.lang.String viewModelErrorOTPConfirmCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmCodeOTP = null;
        java.lang.String viewModelIsChangePhoneGetValueTvTitleGetResourcesGetStringRLabelVerifyOtpChangePhoneTvTitleGetResourcesGetStringRLabelVerifyNoHp = null;
        java.lang.String viewModelConfirmCodeOTPGetValue = null;
        java.lang.Boolean viewModelIsOTPRequestedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsOTPRequestedGetValue = false;
        boolean viewModelIsOTPRequestedGetValueXorTrue = false;
        java.lang.Long viewModelTimeToRequestOTPGetValue = null;
        long androidxDatabindingViewDataBindingSafeUnboxViewModelTimeToRequestOTPGetValue = 0L;
        java.lang.String viewModelPhoneGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableSubmitRequestOTP = null;
        java.lang.Boolean viewModelEnableSubmitRequestOTPGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableSubmitRequestOTPGetValue = false;
        int viewModelIsOTPRequestedGetValueViewIntVISIBLEViewIntGONE = 0;
        int viewModelIsOTPRequestedGetValueViewIntVISIBLEViewIntGONE1 = 0;
        boolean viewModelErrorPhoneGetValueNotNull = false;
        boolean viewModelErrorPhoneGetValueIsNull = false;
        int viewModelErrorPhoneGetValueIsNullViewIntGONEViewIntVISIBLE = 0;

        // 0xfff covers the ten LiveData bits plus 0x400 and 0x800; if none of them is set, no
        // value is read.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Mask 0xc01 means full invalidation, new view model, or slot 0 changed; every block
            // below uses this pattern of 0xc00 plus its own slot bit.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isChangePhone
                        viewModelIsChangePhone = viewModel.getIsChangePhone();
                    }
                    // Points slot 0's observer at the current LiveData, or drops it when the value
                    // is null, so later isChangePhone changes reach onFieldChange with id 0.
                    updateLiveDataRegistration(0, viewModelIsChangePhone);

                    // Worked case: true gives ietPhone VISIBLE, tvCurrentPhone GONE, tvSubtitle
                    // VISIBLE and the label_verify_otp_change_phone title. False, or null, which
                    // safeUnbox turns into false, gives ietPhone GONE, tvCurrentPhone VISIBLE,
                    // tvSubtitle INVISIBLE so it keeps its space, and the label_verify_no_hp
                    // title.
                    if (viewModelIsChangePhone != null) {
                        // read viewModel.isChangePhone.getValue()
                        viewModelIsChangePhoneGetValue = viewModelIsChangePhone.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isChangePhone.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangePhoneGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsChangePhoneGetValue);
                    // Records in the local copy of the flags which side of the condition was
                    // taken; these bits are not written back to mDirtyFlags.
                    if ((dirtyFlags & 0xc01L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangePhoneGetValue) {
                                    dirtyFlags |= 0x20000L;
                                    dirtyFlags |= 0x200000L;
                                    dirtyFlags |= 0x2000000L;
                                    dirtyFlags |= 0x8000000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x100000L;
                                    dirtyFlags |= 0x1000000L;
                                    dirtyFlags |= 0x4000000L;
                            }
                    }


                    // read viewModel.isChangePhone.getValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelIsChangePhoneGetValueViewIntVISIBLEViewIntINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangePhoneGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read viewModel.isChangePhone.getValue() ? View.GONE : View.VISIBLE
                    viewModelIsChangePhoneGetValueViewIntGONEViewIntVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangePhoneGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.isChangePhone.getValue() ? tvTitle.getResources().getString(R.string.label_verify_otp_change_phone) : tvTitle.getResources().getString(R.string.label_verify_no_hp)
                    viewModelIsChangePhoneGetValueTvTitleGetResourcesGetStringRLabelVerifyOtpChangePhoneTvTitleGetResourcesGetStringRLabelVerifyNoHp = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangePhoneGetValue) ? (tvTitle.getResources().getString(R.string.label_verify_otp_change_phone)) : (tvTitle.getResources().getString(R.string.label_verify_no_hp)));
                    // read viewModel.isChangePhone.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsChangePhoneGetValueViewIntVISIBLEViewIntGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangePhoneGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isOTPAllowResend
                        viewModelIsOTPAllowResend = viewModel.getIsOTPAllowResend();
                    }
                    // Slot 1 observes isOTPAllowResend; true shows btnResend, while false or null
                    // hides it with GONE.
                    updateLiveDataRegistration(1, viewModelIsOTPAllowResend);

                    if (viewModelIsOTPAllowResend != null) {
                        // read viewModel.isOTPAllowResend.getValue()
                        viewModelIsOTPAllowResendGetValue = viewModelIsOTPAllowResend.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOTPAllowResend.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsOTPAllowResendGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOTPAllowResendGetValue);
                    if ((dirtyFlags & 0xc02L) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOTPAllowResendGetValue) {
                                    dirtyFlags |= 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                            }
                    }


                    // read viewModel.isOTPAllowResend.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsOTPAllowResendGetValueViewIntVISIBLEViewIntGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsOTPAllowResendGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // read viewModel::onTypeConfirmOTP
            viewModelOnTypeConfirmOTP = (((dirtyFlags & 0xc00L) != 0) && (viewModel != null)) ? viewModel.onTypeConfirmOTP() : null;
            // read viewModel::onTypePhone
            viewModelOnTypePhone = (((dirtyFlags & 0xc00L) != 0) && (viewModel != null)) ? viewModel.onTypePhone() : null;


            // The phone value and onClickChangePhone are read together, so the click handler
            // passed to tvCurrentPhone is refreshed only when phone changes, the view model
            // changes or everything is invalidated.
            if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                        // read viewModel::onClickChangePhone
                        viewModelOnClickChangePhone = viewModel.onClickChangePhone();
                    }
                    // When the view model is null, viewModelPhone stays null and slot 2's observer
                    // is removed.
                    updateLiveDataRegistration(2, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }


            // The confirm-code error text is shown in tvBusinessLocationError; a null value is
            // passed straight to setText.
            if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.errorOTPConfirmCode
                        viewModelErrorOTPConfirmCode = viewModel.getErrorOTPConfirmCode();
                    }
                    updateLiveDataRegistration(3, viewModelErrorOTPConfirmCode);


                    if (viewModelErrorOTPConfirmCode != null) {
                        // read viewModel.errorOTPConfirmCode.getValue()
                        viewModelErrorOTPConfirmCodeGetValue = viewModelErrorOTPConfirmCode.getValue();
                    }
            }


            // A null enableSubmitVerifyOTP unboxes to false, which leaves btnVerify disabled.
            if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enableSubmitVerifyOTP
                        viewModelEnableSubmitVerifyOTP = viewModel.getEnableSubmitVerifyOTP();
                    }
                    updateLiveDataRegistration(4, viewModelEnableSubmitVerifyOTP);


                    if (viewModelEnableSubmitVerifyOTP != null) {
                        // read viewModel.enableSubmitVerifyOTP.getValue()
                        viewModelEnableSubmitVerifyOTPGetValue = viewModelEnableSubmitVerifyOTP.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableSubmitVerifyOTP.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableSubmitVerifyOTPGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableSubmitVerifyOTPGetValue);
            }


            // Slot 5 observes confirmCodeOTP, the same LiveData the otpView inverse listener
            // writes to.
            if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.confirmCodeOTP
                        viewModelConfirmCodeOTP = viewModel.confirmCodeOTP;
                    }
                    updateLiveDataRegistration(5, viewModelConfirmCodeOTP);


                    if (viewModelConfirmCodeOTP != null) {
                        // read viewModel.confirmCodeOTP.getValue()
                        viewModelConfirmCodeOTPGetValue = viewModelConfirmCodeOTP.getValue();
                    }
            }


            // A null timeToRequestOTP becomes 0L through safeUnbox before it reaches the timer
            // text setter.
            if ((dirtyFlags & 0xc40L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.timeToRequestOTP
                        viewModelTimeToRequestOTP = viewModel.getTimeToRequestOTP();
                    }
                    updateLiveDataRegistration(6, viewModelTimeToRequestOTP);


                    if (viewModelTimeToRequestOTP != null) {
                        // read viewModel.timeToRequestOTP.getValue()
                        viewModelTimeToRequestOTPGetValue = viewModelTimeToRequestOTP.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.timeToRequestOTP.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTimeToRequestOTPGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTimeToRequestOTPGetValue);
            }


            // isOTPRequested switches between two states: true gives btnVerify, otpView and
            // tvEnterOTP VISIBLE and btnSend GONE; false or null gives the reverse, hiding the OTP
            // entry and showing btnSend.
            if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isOTPRequested
                        viewModelIsOTPRequested = viewModel.getIsOTPRequested();
                    }
                    updateLiveDataRegistration(7, viewModelIsOTPRequested);

                    if (viewModelIsOTPRequested != null) {
                        // read viewModel.isOTPRequested.getValue()
                        viewModelIsOTPRequestedGetValue = viewModelIsOTPRequested.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isOTPRequested.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsOTPRequestedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsOTPRequestedGetValue);
                    if ((dirtyFlags & 0xc80L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOTPRequestedGetValue) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // read viewModel.isOTPRequested.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsOTPRequestedGetValueViewIntVISIBLEViewIntGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsOTPRequestedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !viewModel.isOTPRequested.getValue()
                    viewModelIsOTPRequestedGetValueXorTrue = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsOTPRequestedGetValue;
                    // The negated value drives btnSend only, so it is visible exactly when the OTP
                    // views are gone.
                    if ((dirtyFlags & 0xc80L) != 0) {
                        if(viewModelIsOTPRequestedGetValueXorTrue) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read !viewModel.isOTPRequested.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsOTPRequestedGetValueViewIntVISIBLEViewIntGONE1 = ((viewModelIsOTPRequestedGetValueXorTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Mask 0xd00 is full invalidation, new view model or slot 8; a null value leaves both
            // request buttons disabled.
            if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enableSubmitRequestOTP
                        viewModelEnableSubmitRequestOTP = viewModel.getEnableSubmitRequestOTP();
                    }
                    updateLiveDataRegistration(8, viewModelEnableSubmitRequestOTP);


                    if (viewModelEnableSubmitRequestOTP != null) {
                        // read viewModel.enableSubmitRequestOTP.getValue()
                        viewModelEnableSubmitRequestOTPGetValue = viewModelEnableSubmitRequestOTP.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableSubmitRequestOTP.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableSubmitRequestOTPGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableSubmitRequestOTPGetValue);
            }


            // Any non-null errorPhone counts as an error: tvPhoneError becomes VISIBLE with that
            // text and true is passed to setBackgroundInputLayout. A null value hides tvPhoneError
            // with GONE and passes false.
            if ((dirtyFlags & 0xe00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.errorPhone
                        viewModelErrorPhone = viewModel.getErrorPhone();
                    }
                    updateLiveDataRegistration(9, viewModelErrorPhone);


                    if (viewModelErrorPhone != null) {
                        // read viewModel.errorPhone.getValue()
                        viewModelErrorPhoneGetValue = viewModelErrorPhone.getValue();
                    }


                    // read viewModel.errorPhone.getValue() != null
                    viewModelErrorPhoneGetValueNotNull = (viewModelErrorPhoneGetValue) != (null);
                    // read viewModel.errorPhone.getValue() == null
                    viewModelErrorPhoneGetValueIsNull = (viewModelErrorPhoneGetValue) == (null);

                    if ((dirtyFlags & 0xe00L) != 0) {
                        if(viewModelErrorPhoneGetValueIsNull) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                    // read viewModel.errorPhone.getValue() == null ? View.GONE : View.VISIBLE
                    viewModelErrorPhoneGetValueIsNullViewIntGONEViewIntVISIBLE = ((viewModelErrorPhoneGetValueIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        // Second phase: each mask matches the one used to compute its values above, so a view is
        // written only when those values were computed in this pass.
        if ((dirtyFlags & 0xc02L) != 0) {

            this.btnResend.setVisibility(viewModelIsOTPAllowResendGetValueViewIntVISIBLEViewIntGONE);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // The same enableSubmitRequestOTP flag enables or disables both request buttons.
            this.btnResend.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableSubmitRequestOTPGetValue);
            this.btnSend.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableSubmitRequestOTPGetValue);
        }
        // Only a full invalidation attaches listeners. They do not depend on the view model,
        // because each handler reads mViewModel when it fires.
        if ((dirtyFlags & 0x800L) != 0) {

            this.btnResend.setOnClickListener(mCallbackResend);
            this.btnSend.setOnClickListener(mCallbackSend);
            this.btnVerify.setOnClickListener(mCallbackVerify);
            // The inverse listener is passed as the last argument, the text-changed listener, so
            // every edit of etPhone and otpView is written back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otpView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, otpViewandroidTextAttrChanged);
        }
        // All four visibilities come from isOTPRequested, so these views always switch together in
        // one pass.
        if ((dirtyFlags & 0xc80L) != 0) {

            this.btnSend.setVisibility(viewModelIsOTPRequestedGetValueViewIntVISIBLEViewIntGONE1);
            this.btnVerify.setVisibility(viewModelIsOTPRequestedGetValueViewIntVISIBLEViewIntGONE);
            this.otpView.setVisibility(viewModelIsOTPRequestedGetValueViewIntVISIBLEViewIntGONE);
            this.tvEnterOTP.setVisibility(viewModelIsOTPRequestedGetValueViewIntVISIBLEViewIntGONE);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // btnVerify's enabled state follows enableSubmitVerifyOTP alone, separately from the
            // two request buttons.
            this.btnVerify.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableSubmitVerifyOTPGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text has not changed, so
            // writing back a value the user just typed does not set the same text again and loop
            // through the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
            // The current phone and the change-phone click handler are passed together to
            // NewRegisterBindingList.setTexCurrentPhone.
            com.quarerio.pos.newpos.register.NewRegisterBindingList.setTexCurrentPhone(this.tvCurrentPhone, viewModelPhoneGetValue, viewModelOnClickChangePhone);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // The view model's own text watchers are set only on a view model change or full
            // invalidation; when the view model is null, null watchers are passed.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etPhone, (android.text.TextWatcher)viewModelOnTypePhone);
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcherOTPView(this.otpView, viewModelOnTypeConfirmOTP);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // The background flag is the non-null test, the opposite of the test that decides
            // tvPhoneError's visibility.
            com.quarerio.pos.newpos.CustomSetterBindingList.setBackgroundInputLayout(this.ietPhone, viewModelErrorPhoneGetValueNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneError, viewModelErrorPhoneGetValue);
            this.tvPhoneError.setVisibility(viewModelErrorPhoneGetValueIsNullViewIntGONEViewIntVISIBLE);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.ietPhone.setVisibility(viewModelIsChangePhoneGetValueViewIntVISIBLEViewIntGONE);
            this.tvCurrentPhone.setVisibility(viewModelIsChangePhoneGetValueViewIntGONEViewIntVISIBLE);
            // INVISIBLE rather than GONE keeps tvSubtitle's space in the layout when isChangePhone
            // is false.
            this.tvSubtitle.setVisibility(viewModelIsChangePhoneGetValueViewIntVISIBLEViewIntINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelIsChangePhoneGetValueTvTitleGetResourcesGetStringRLabelVerifyOtpChangePhoneTvTitleGetResourcesGetStringRLabelVerifyNoHp);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // otpView is handled as a TextView here, so the same unchanged-text check applies to
            // the OTP code.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpView, viewModelConfirmCodeOTPGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // Shows the errorOTPConfirmCode text; no visibility is bound, so the label stays
            // visible when the value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBusinessLocationError, viewModelErrorOTPConfirmCodeGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Receives the unboxed countdown value, 0 when the LiveData or its value is null.
            com.quarerio.pos.newpos.register.NewRegisterBindingList.setTextWaitResendOTP(this.tvReSendTimer, androidxDatabindingViewDataBindingSafeUnboxViewModelTimeToRequestOTPGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;



        // sourceId is the id each OnClickListener got in the constructor: 1 (send) and 3 (resend)
        // both call onClickSubmitRequestOTP, and 2 (verify) calls onClickSubmitVerifyOTP; any
        // other id does nothing. mViewModel is read at click time, so a click with no view model
        // set is ignored.
        switch(sourceId) {
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {



                    // Resend goes to the same view model method as send.
                    viewModel.onClickSubmitRequestOTP();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickSubmitRequestOTP();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Verify is the only button that goes to onClickSubmitVerifyOTP.
                    viewModel.onClickSubmitVerifyOTP();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etPhone's text changes: reads the current text as a String and stores it in
        // viewModel.phone. It does nothing if either the view model or its phone LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // phone is read at edit time, so edits go to whichever view model is current, even
                // if it was set after the listener was attached.
                viewModelPhone = viewModel.phone;
                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread; the write notifies
                    // slot 2's observer, which sets bit 0x4 and rebinds etPhone with the same
                    // text.
                    viewModelPhone.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener otpViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirrors the phone listener for otpView: the current text is copied into
        // viewModel.confirmCodeOTP when both the view model and that LiveData are present.
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmCodeOTP
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpView);
            // localize variables for thread safety
            // viewModel.confirmCodeOTP != null
            boolean viewModelConfirmCodeOTPJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.confirmCodeOTP
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmCodeOTP = null;
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmCodeOTP = viewModel.confirmCodeOTP;
                viewModelConfirmCodeOTPJavaLangObjectNull = (viewModelConfirmCodeOTP) != (null);
                if (viewModelConfirmCodeOTPJavaLangObjectNull) {




                    // Feeds slot 5; the rebind that follows writes the same text back into
                    // otpView, which setText skips because it has not changed.
                    viewModelConfirmCodeOTP.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
