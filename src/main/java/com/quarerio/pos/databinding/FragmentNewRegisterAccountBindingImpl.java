/*
 * Binds the new-account registration form to a NewRegisterViewModel in both directions. Name,
 * email, phone, password and agree LiveData values are pushed into the views, and edits in those
 * views are written back into the same MutableLiveData by inverse listeners. Error LiveData drive
 * the error texts and input-layout backgrounds, and a Boolean LiveData enables the submit button.
 * Each change sets a bit in mDirtyFlags under the object's lock; executeBindings takes and clears
 * those bits and touches only the views whose masks overlap them. Checkbox and submit clicks reach
 * the view model through _internalCallbackOnClick, keyed by source id.
 */
package com.quarerio.pos.databinding;

import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the click Listener interface lets the two OnClickListener objects built in the
 * constructor call back into _internalCallbackOnClick with their own source ids.
 */
public class FragmentNewRegisterAccountBindingImpl extends FragmentNewRegisterAccountBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are found by id rather than cast
     * from a bound slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.sectionHeader, 18);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvTitle, 19);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvSubtitle, 20);
        sViewsWithIds.put(com.quarerio.pos.R.id.sectionFooter, 21);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_do_not_have_account, 22);
        sViewsWithIds.put(com.quarerio.pos.R.id.tv_login, 23);
        sViewsWithIds.put(com.quarerio.pos.R.id.tvCopyright, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Source id 2, attached to btnSubmit; mCallback19 carries id 1 and goes on cbAgree.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // Inverse Binding Event Handlers

    private androidx.databinding.InverseBindingListener cbAgreeandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the checkbox state changes and copies isChecked into viewModel.agree.
        // mViewModel is read at call time, so this listener keeps working after setViewModel swaps
        // the model.
        @Override
        public void onChange() {
            // Inverse of viewModel.agree.value
            //         is viewModel.agree.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = cbAgree.isChecked();
            // localize variables for thread safety
            // viewModel.agree
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgree = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.agree != null
            boolean viewModelAgreeJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;

            // With no view model, or a null agree field, the user's toggle is simply not stored
            // anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAgree = viewModel.agree;

                viewModelAgreeJavaLangObjectNull = (viewModelAgree) != (null);
                if (viewModelAgreeJavaLangObjectNull) {




                    // If agree is registered at slot 10, this write comes back as dirty bit 0x400.
                    // The next rebind then calls setChecked with the value the box already shows.
                    viewModelAgree.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies etEmail's current text into viewModel.email after each edit. It is attached to
     * etEmail only during a full rebind, when bit 0x1000 is set.
     */
    private androidx.databinding.InverseBindingListener etEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.value
            //         is viewModel.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;



            // A missing view model or email LiveData drops the edit; the text stays only in the
            // view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.email;

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    // Writing here marks bit 0x4 through slot 2. executeBindings then calls
                    // setText on etEmail with the same string.
                    viewModelEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as the email listener, but for etName into viewModel.name (slot 8, bit
     * 0x100).
     */
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.value
            //         is viewModel.name.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // viewModel.name
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;



            // Null checks run in order: the view model first, then its name field, so neither
            // dereference can fail.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.name;

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    viewModelName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back listener for etPassword into viewModel.password (slot 5, bit 0x20).
     */
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.value
            //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;



            // Without a view model the typed password is not kept anywhere but the field itself.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Write-back listener for etPhone into viewModel.phone (slot 3, bit 0x8).
     */
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.value
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;



            // Both guards must pass before the phone text is stored; otherwise the edit is
            // ignored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.phone;

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bit map: 0x1 errorEmail, 0x2 errorPassword, 0x4 email, 0x8 phone, 0x10 errorAgree, 0x20
     * password, 0x40 enableSubmitAccountInfo, 0x80 errorName, 0x100 name, 0x200 errorPhone, 0x400
     * agree, 0x800 the viewModel variable, 0x1000 full invalidation. The initial all-ones value
     * counts as pending until the constructor's invalidateAll narrows it to 0x1000.
     */
    private long mDirtyFlags = -1L;
    /**
     * Public entry point. mapBindings walks the root view and fills a 25-entry array, and the
     * private constructor then casts those entries into typed fields.
     */
    public FragmentNewRegisterAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already-mapped view array and splits it into the parent's typed fields plus
     * mboundView0.
     */
    private FragmentNewRegisterAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observed-field slots, matching registration indices 0 to 10 in
        // executeBindings. The order of the casts must follow the parent constructor's parameters,
        // or views land in the wrong fields.
        super(bindingComponent, root, 11
            , (android.widget.Button) bindings[16]
            , (android.widget.CheckBox) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[18]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[15]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[24]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[22]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[6]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[23]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[12]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[9]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[20]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[19]
            );
        // Each view's tag is reset to null once it has been picked up from the bindings array.
        this.btnSubmit.setTag(null);
        this.cbAgree.setTag(null);
        this.clLogin.setTag(null);
        this.etEmail.setTag(null);
        this.etName.setTag(null);
        this.etPassword.setTag(null);
        this.etPhone.setTag(null);
        this.ietEmail.setTag(null);
        this.ietName.setTag(null);
        this.ietPassword.setTag(null);
        this.ietPhone.setTag(null);
        // Slot 0 is the root ConstraintLayout, which this class keeps for itself rather than
        // passing to the parent.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAgree.setTag(null);
        this.tvAgreementError.setTag(null);
        this.tvEmailError.setTag(null);
        this.tvNameError.setTag(null);
        this.tvPasswordError.setTag(null);
        this.tvPhoneError.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback19 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 are the values _internalCallbackOnClick switches on; renumbering either
        // means renumbering the matching case.
        mCallback20 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings attaches all listeners and reads
        // every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed. 0x1000 is part of every mask in executeBindings, so
                // this single bit makes every read and write block run.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, means an update is still
            // waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (41 == variableId) {
            // A value of another type fails the cast here with a ClassCastException.
            setViewModel((com.quarerio.pos.newpos.register.NewRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.register.NewRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 appears in every mask from 0x1800 up, so a new view model re-reads all
            // LiveData and listener accessors. It does not redo the 0x1000 wiring, because those
            // listeners read mViewModel when they fire.
            mDirtyFlags |= 0x800L;
        }
        // Reports id 41 as changed to anyone observing this binding, matching the id setVariable
        // accepts.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must equal the slot indices given to updateLiveDataRegistration in
        // executeBindings. A mismatch would cast a LiveData to the wrong handler and set the wrong
        // dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorEmail((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelErrorPassword((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelErrorAgree((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelEnableSubmitAccountInfo((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelErrorName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelErrorPhone((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }
    /**
     * Sets bit 0x1 only when fieldId is BR._all; any other field id returns false. A true result
     * tells the caller a rebind is needed.
     */
    private boolean onChangeViewModelErrorEmail(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorEmail, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 handler; sets bit 0x2, which feeds both tvPasswordError and the ietPassword
     * background.
     */
    private boolean onChangeViewModelErrorPassword(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorPassword, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 handler; bit 0x4 causes etEmail's text to be set again on the next pass.
     */
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 handler; bit 0x8 drives etPhone's text.
     */
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 handler; bit 0x10 only updates tvAgreementError, with no layout background involved.
     */
    private boolean onChangeViewModelErrorAgree(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorAgree, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 handler; bit 0x20 drives etPassword's text.
     */
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 handler; bit 0x40 re-evaluates whether btnSubmit is enabled.
     */
    private boolean onChangeViewModelEnableSubmitAccountInfo(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableSubmitAccountInfo, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 handler; bit 0x80 updates tvNameError and the ietName background.
     */
    private boolean onChangeViewModelErrorName(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorName, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 handler; bit 0x100 drives etName's text.
     */
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 handler; bit 0x200 updates tvPhoneError and the ietPhone background.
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
     * Slot 10 handler; bit 0x400 re-applies the checkbox state.
     */
    private boolean onChangeViewModelAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgree, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. It first reads LiveData for every dirty group into locals, then writes
     * to views. Each write uses the same mask as its read, so a view is never written from an
     * unread local.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared together under the lock. A change that arrives during the
        // update then sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelErrorEmailGetValue = null;
        boolean viewModelAgreeGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorEmail = null;
        java.lang.String viewModelErrorPasswordGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorPhone = null;
        android.view.View.OnClickListener viewModelOnClickTermViewModel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableSubmitAccountInfo = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        android.view.View.OnClickListener viewModelOnClickLoginViewModel = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelErrorNameGetValue = null;
        TextWatcher viewModelOnTypeEmail = null;
        java.lang.String viewModelPhoneGetValue = null;
        java.lang.String viewModelErrorAgreeGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgree = null;
        java.lang.String viewModelErrorPhoneGetValue = null;
        TextWatcher viewModelOnTypePassword = null;
        boolean viewModelEnableSubmitAccountInfoGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorPassword = null;
        TextWatcher viewModelOnTypeName = null;
        android.view.View.OnClickListener viewModelOnClickPrivacyViewModel = null;
        TextWatcher viewModelOnTypePhone = null;
        java.lang.String viewModelEmailGetValue = null;
        boolean viewModelErrorEmailViewModelErrorEmailGetValueJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorName = null;
        com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorAgree = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        boolean viewModelErrorPasswordViewModelErrorPasswordGetValueJavaLangObjectNull = false;
        boolean viewModelErrorNameViewModelErrorNameGetValueJavaLangObjectNull = false;
        java.lang.String viewModelNameGetValue = null;
        boolean viewModelErrorPhoneViewModelErrorPhoneGetValueJavaLangObjectNull = false;

        // 0x1fff covers all 13 bits, so the read phase is skipped only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // 0x1800 means the view model was replaced or everything was invalidated. Listener and
            // text-watcher accessors are re-read only then, because they come from the view model
            // itself.
            if ((dirtyFlags & 0x1800L) != 0) {

                    // With a null view model these stay null, and the writes under 0x1800 then
                    // clear the matching listeners on the views.
                    if (viewModel != null) {
                        // read viewModel click listeners and text watchers
                        viewModelOnClickLoginViewModel = viewModel.onClickLogin();
                        viewModelOnTypeEmail = viewModel.onTypeEmail();
                        viewModelOnTypePassword = viewModel.onTypePassword();
                        viewModelOnTypePhone = viewModel.onTypePhone();
                        viewModelOnClickPrivacyViewModel = viewModel.onClickPrivacy();
                        viewModelOnClickTermViewModel = viewModel.onClickTerm();
                        viewModelOnTypeName = viewModel.onTypeName();
                    }
            }
            // 0x1801 is 0x1000 | 0x800 | 0x1, so this runs on a full invalidation, a new view
            // model, or an errorEmail change. For dirtyFlags 0x1, 0x1 & 0x1801 is 0x1, so only
            // this read and its write at the end run.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorEmail
                        viewModelErrorEmail = viewModel.getErrorEmail();
                    }
                    // Points slot 0 at the current LiveData; passing null drops the old
                    // observation so a discarded view model stops triggering rebinds.
                    updateLiveDataRegistration(0, viewModelErrorEmail);


                    // A missing LiveData and a null value both leave the error text null, and the
                    // non-null test below then reports no error.
                    if (viewModelErrorEmail != null) {
                        // read viewModel.errorEmail.value
                        viewModelErrorEmailGetValue = viewModelErrorEmail.getValue();
                    }

                    // read viewModel.errorEmail.value != null
                    viewModelErrorEmailViewModelErrorEmailGetValueJavaLangObjectNull = (viewModelErrorEmailGetValue) != (null);
            }
            // 0x1802 groups full invalidation, a new view model and errorPassword (bit 0x2).
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorPassword
                        viewModelErrorPassword = viewModel.getErrorPassword();
                    }
                    // Re-registers slot 1, replacing whatever errorPassword object was observed
                    // before.
                    updateLiveDataRegistration(1, viewModelErrorPassword);


                    if (viewModelErrorPassword != null) {
                        // read viewModel.errorPassword.value
                        viewModelErrorPasswordGetValue = viewModelErrorPassword.getValue();
                    }

                    // read viewModel.errorPassword.value != null
                    viewModelErrorPasswordViewModelErrorPasswordGetValueJavaLangObjectNull = (viewModelErrorPasswordGetValue) != (null);
            }
            // Email text group: bit 0x4 plus the two shared bits 0x1800.
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.email;
                    }
                    // Slot 2 must stay paired with case 2 in onFieldChange.
                    updateLiveDataRegistration(2, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.value
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            // Phone text group, bit 0x8.
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.phone;
                    }
                    updateLiveDataRegistration(3, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.value
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            // Agreement error group, bit 0x10; unlike the other errors, no non-null flag is
            // computed because no layout background depends on it.
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorAgree
                        viewModelErrorAgree = viewModel.getErrorAgree();
                    }
                    updateLiveDataRegistration(4, viewModelErrorAgree);


                    if (viewModelErrorAgree != null) {
                        // read viewModel.errorAgree.value
                        viewModelErrorAgreeGetValue = viewModelErrorAgree.getValue();
                    }
            }
            // Password text group, bit 0x20.
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.password;
                    }
                    updateLiveDataRegistration(5, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.value
                        viewModelPasswordGetValue = viewModelPassword.getValue();
                    }
            }
            // Submit-enable group, bit 0x40.
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableSubmitAccountInfo
                        viewModelEnableSubmitAccountInfo = viewModel.getEnableSubmitAccountInfo();
                    }
                    // Slot 6 is observed even when the view model is null, in which case the
                    // registration is simply cleared.
                    updateLiveDataRegistration(6, viewModelEnableSubmitAccountInfo);


                    // read viewModel.enableSubmitAccountInfo.value
                    viewModelEnableSubmitAccountInfoGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableSubmitAccountInfo != null ? viewModelEnableSubmitAccountInfo.getValue() : null);
            }
            // Name error group, bit 0x80.
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorName
                        viewModelErrorName = viewModel.getErrorName();
                    }
                    updateLiveDataRegistration(7, viewModelErrorName);


                    if (viewModelErrorName != null) {
                        // read viewModel.errorName.value
                        viewModelErrorNameGetValue = viewModelErrorName.getValue();
                    }
                    // read viewModel.errorName.value != null
                    viewModelErrorNameViewModelErrorNameGetValueJavaLangObjectNull = (viewModelErrorNameGetValue) != (null);
            }
            // Name text group, bit 0x100.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateLiveDataRegistration(8, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.value
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
            // Phone error group, bit 0x200.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorPhone
                        viewModelErrorPhone = viewModel.getErrorPhone();
                    }
                    updateLiveDataRegistration(9, viewModelErrorPhone);


                    if (viewModelErrorPhone != null) {
                        // read viewModel.errorPhone.value
                        viewModelErrorPhoneGetValue = viewModelErrorPhone.getValue();
                    }

                    // read viewModel.errorPhone.value != null
                    viewModelErrorPhoneViewModelErrorPhoneGetValueJavaLangObjectNull = (viewModelErrorPhoneGetValue) != (null);
            }
            // Agree group, bit 0x400.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.agree
                        viewModelAgree = viewModel.agree;
                    }
                    updateLiveDataRegistration(10, viewModelAgree);


                    // read viewModel.agree.value
                    viewModelAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgree != null ? viewModelAgree.getValue() : null);
            }
        }
        // safeUnbox turns a null LiveData or a null value into false, so the button stays disabled
        // until the view model holds true.
        if ((dirtyFlags & 0x1840L) != 0) {

            this.btnSubmit.setEnabled(viewModelEnableSubmitAccountInfoGetValue);
        }
        // Runs only on a full invalidation, so click callbacks and inverse listeners are attached
        // once rather than on every data change.
        if ((dirtyFlags & 0x1000L) != 0) {

            // btnSubmit sends source id 2 and cbAgree sends id 1; both land in
            // _internalCallbackOnClick.
            this.btnSubmit.setOnClickListener(mCallback20);
            this.cbAgree.setOnClickListener(mCallback19);
            // A null plain change listener is passed alongside the inverse listener, so each
            // toggle is written straight into viewModel.agree.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAgree, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbAgreeandroidCheckedAttrChanged);
            // Each of the four text fields gets only an after-change inverse watcher here; the
            // before and on-change hooks are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
        }
        // A null agree value has already been unboxed to false, so the box shows unchecked.
        // setChecked leaves the box alone when its state already matches, which keeps the inverse
        // listener from looping.
        if ((dirtyFlags & 0x1c00L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAgree, viewModelAgreeGetValue);
        }
        // Listeners supplied by the view model are applied whenever it changes. When it is null
        // they are applied as null, removing the previous ones.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.clLogin.setOnClickListener(viewModelOnClickLoginViewModel);
            // The view model's own watchers go through a project setter; the inverse watchers were
            // attached separately above.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etEmail, viewModelOnTypeEmail);
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etName, viewModelOnTypeName);
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etPassword, viewModelOnTypePassword);
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etPhone, viewModelOnTypePhone);
            // tvAgree receives both the terms and privacy click handlers in a single call.
            com.quarerio.pos.newpos.register.NewRegisterBindingList.setTextTerm(this.tvAgree, viewModelOnClickTermViewModel, viewModelOnClickPrivacyViewModel);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text is unchanged. Echoing a
            // user's edit back from viewModel.email therefore does not rewrite the field or refire
            // the inverse watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // The layout flag is true for any non-null error text, and the error TextView shows
            // that same text. A null value clears both.
            com.quarerio.pos.newpos.CustomSetterBindingList.setBackgroundInputLayout(this.ietEmail, viewModelErrorEmailViewModelErrorEmailGetValueJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmailError, viewModelErrorEmailGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // Same pairing for the name field: non-null errorName flags ietName and fills
            // tvNameError.
            com.quarerio.pos.newpos.CustomSetterBindingList.setBackgroundInputLayout(this.ietName, viewModelErrorNameViewModelErrorNameGetValueJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameError, viewModelErrorNameGetValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // Password field: flag and text both come from errorPassword, read under the same
            // mask.
            com.quarerio.pos.newpos.CustomSetterBindingList.setBackgroundInputLayout(this.ietPassword, viewModelErrorPasswordViewModelErrorPasswordGetValueJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPasswordError, viewModelErrorPasswordGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // Phone field: flag and text both come from errorPhone.
            com.quarerio.pos.newpos.CustomSetterBindingList.setBackgroundInputLayout(this.ietPhone, viewModelErrorPhoneViewModelErrorPhoneGetValueJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneError, viewModelErrorPhoneGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // Agreement errors only set text; there is no input layout to flag.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAgreementError, viewModelErrorAgreeGetValue);
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the two OnClickListener objects built in the constructor.
        switch(sourceId) {
            // Id 1 comes from cbAgree.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click with no view model set does nothing.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickAgree();
                }
                break;
            }
            // Id 2 comes from btnSubmit.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The button can only be clicked while enableSubmitAccountInfo has enabled it,
                    // but this call itself does no further check.
                    viewModel.onClickSubmitAccountInfo();
                }
                break;
            }
        }
    }
}
