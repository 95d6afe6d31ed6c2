/*
 * Binds a business-details form to a NewRegisterViewModel, pushing view-model values into views
 * and typed text back into the view model. Each LiveData read from the view model is observed
 * under a local field id 0–8, and a change sets bit 1<<id in mDirtyFlags and schedules a rebind.
 * executeBindings takes and clears the flags, re-reads only the values whose bits are set, then
 * applies them to the views. Three InverseBindingListeners copy edited text back into
 * MutableLiveData fields, and the submit button reaches the view model through mCallback1 and
 * _internalCallbackOnClick. Bit 9 (0x200) marks a new view model and bit 10 (0x400) a full rebind,
 * which alone attaches the two-way watchers and the submit listener.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.CustomSetterBindingList;
import com.quarerio.pos.newpos.register.NewRegisterBindingList;

/**
 * Implementing the callback Listener lets the single OnClickListener built in the constructor
 * forward clicks here, tagged with the id it was created with.
 */
public class FragmentNewRegisterBusinessBindingImpl extends FragmentNewRegisterBusinessBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts whose bindings need to be mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids of views that carry no binding expressions, paired with the fixed slots mapBindings must
     * put them in, after the slots used by views with expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 13–20 follow the tagged views in slots 0–12, so the bindings array needs 21
        // entries in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sectionHeader, 13);
        sViewsWithIds.put(R.id.tvTitle, 14);
        sViewsWithIds.put(R.id.tvSubtitle, 15);
        sViewsWithIds.put(R.id.tvHelperBusinessLocation, 16);
        sViewsWithIds.put(R.id.sectionFooter, 17);
        sViewsWithIds.put(R.id.tv_do_not_have_account, 18);
        sViewsWithIds.put(R.id.tv_register, 19);
        sViewsWithIds.put(R.id.tvCopyright, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener acBusinessLocationandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the location field's text changes: it reads the current text and stores it in
        // businessLocationName. If the view model or that LiveData is null, the text is silently
        // dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.businessLocationName.getValue()
            //         is viewModel.businessLocationName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(acBusinessLocation);
            // localize variables for thread safety
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.businessLocationName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBusinessLocationName = null;
            // viewModel.businessLocationName != null
            boolean viewModelBusinessLocationNameJavaLangObjectNull = false;



            // The null checks run on the local copy, so a setViewModel call during this method
            // cannot swap the model between the check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBusinessLocationName = viewModel.businessLocationName;

                viewModelBusinessLocationNameJavaLangObjectNull = (viewModelBusinessLocationName) != (null);
                if (viewModelBusinessLocationNameJavaLangObjectNull) {




                    // setValue fires the slot-7 observer, which sets 0x80 and rebinds the same
                    // text into the view. TextViewBindingAdapter.setText skips text equal to what
                    // is shown, so this does not loop.
                    viewModelBusinessLocationName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the location listener, but for the business name input writing into
     * viewModel.businessName, observed as slot 4 (bit 0x10).
     */
    private androidx.databinding.InverseBindingListener etBusinessNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.businessName.getValue()
            //         is viewModel.businessName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBusinessName);
            // localize variables for thread safety
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.businessName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBusinessName = null;
            // viewModel.businessName != null
            boolean viewModelBusinessNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBusinessName = viewModel.businessName;

                viewModelBusinessNameJavaLangObjectNull = (viewModelBusinessName) != (null);
                if (viewModelBusinessNameJavaLangObjectNull) {




                    viewModelBusinessName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the business type input, writing into businessTypeName, observed as slot 0
     * (bit 0x1), which rebinds the text into the same view.
     */
    private androidx.databinding.InverseBindingListener etBusinessTypeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.businessTypeName.getValue()
            //         is viewModel.businessTypeName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBusinessType);
            // localize variables for thread safety
            // viewModel
            com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;
            // viewModel.businessTypeName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBusinessTypeName = null;
            // viewModel.businessTypeName != null
            boolean viewModelBusinessTypeNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBusinessTypeName = viewModel.businessTypeName;

                viewModelBusinessTypeNameJavaLangObjectNull = (viewModelBusinessTypeName) != (null);
                if (viewModelBusinessTypeNameJavaLangObjectNull) {




                    viewModelBusinessTypeName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public FragmentNewRegisterBusinessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a 21-slot array, filling slots 0–12
        // from tagged views and 13–20 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentNewRegisterBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed LiveData slots, matching local field ids 0–8 in
        // onFieldChange. The casts must follow the superclass constructor's parameter order, so
        // slot indices and view types cannot be reordered independently.
        super(bindingComponent, root, 9
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[9]
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ExpandableListView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[10]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[7]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[20]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[18]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[16]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[19]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[15]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[14]
            );
        // Clears the tags that mapBindings used to locate these views, leaving each view's tag
        // free once binding has been set up.
        this.acBusinessLocation.setTag(null);
        this.btnSubmit.setTag(null);
        this.clLogin.setTag(null);
        this.elBusinessType.setTag(null);
        this.etBusinessName.setTag(null);
        this.etBusinessType.setTag(null);
        this.ietBusinessLocation.setTag(null);
        this.ietBusinessName.setTag(null);
        this.ietBusinessType.setTag(null);
        // The root ConstraintLayout has no superclass field, so it is kept here and its locating
        // tag cleared like the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBusinessLocationError.setTag(null);
        this.tvBusinessNameError.setTag(null);
        this.tvBusinessTypeError.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // mCallback1 must exist before the first bind, because the 0x400 pass in executeBindings
        // installs it on btnSubmit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any earlier bits. Every mask in
                // executeBindings (0x601, 0x602, … 0x700) includes 0x400, so this one bit makes
                // the next pass re-read and re-apply everything.
                mDirtyFlags = 0x400L;
        }
        // Only schedules the work. Views are updated later when executeBindings runs, not inside
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting for executeBindings; the check is done
            // under the same lock that writes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id also passed to notifyPropertyChanged in setViewModel is accepted; any other
        // id leaves the binding untouched and reports false.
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
        // The field is written outside the lock, but the flag update is locked. Readers copy
        // mViewModel into a local before use, so each pass sees a single model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is part of every 0x6xx/0x7xx mask, so all values and LiveData registrations
            // move to the new model on the next pass. It lacks 0x400, so text watchers and the
            // submit listener are not attached again.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(41);
        // Passing a null view model still rebinds: every getter read is skipped, LiveData slots
        // are unregistered, and views receive null text, null lists and a disabled submit button.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration, and each case maps slot n
        // to dirty bit 1<<n. A true result tells the base class to schedule a rebind; an unknown
        // slot returns false and nothing happens.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBusinessTypeName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBusinessTypes((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessTypeData>>) object, fieldId);
            case 2 :
                return onChangeViewModelEnableSubmitBusinessInfo((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCities((androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCityData>>) object, fieldId);
            case 4 :
                return onChangeViewModelBusinessName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelErrorBusinessLocation((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelErrorBusinessName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelBusinessLocationName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelErrorBusinessType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBusinessTypeName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBusinessTypeName, int fieldId) {
        // Only a change reported with fieldId 0 counts as a value change here; any other field id
        // is ignored and no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the 0x602 branches, re-reading the business type list together with its
     * item-click listener before rebinding the expandable list.
     */
    private boolean onChangeViewModelBusinessTypes(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessTypeData>> ViewModelBusinessTypes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 only affects the submit button's enabled state through the 0x604 branches.
     */
    private boolean onChangeViewModelEnableSubmitBusinessInfo(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableSubmitBusinessInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-reads the city list and its click listener, and re-applies both to the location
     * autocomplete via the 0x608 branches.
     */
    private boolean onChangeViewModelCities(androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCityData>> ViewModelCities, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusinessName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBusinessName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x20, 0x40 and 0x100 are the three error messages; each drives both an error label and
     * an input layout background.
     */
    private boolean onChangeViewModelErrorBusinessLocation(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorBusinessLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorBusinessName(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorBusinessName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 re-applies businessLocationName to the autocomplete text, including values that the
     * inverse listener itself just wrote.
     */
    private boolean onChangeViewModelBusinessLocationName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBusinessLocationName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorBusinessType(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorBusinessType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelErrorBusinessLocationGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableSubmitBusinessInfo = null;
        java.lang.String viewModelBusinessLocationNameGetValue = null;
        java.lang.String viewModelErrorBusinessNameGetValue = null;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessTypeData> viewModelBusinessTypesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorBusinessLocation = null;
        com.quarerio.pos.newpos.register.bussines.adapter.BusinessCityAdapter.OnItemClickListener viewModelOnClickItemCity = null;
        java.lang.String viewModelErrorBusinessTypeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBusinessName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorBusinessType = null;
        java.lang.String viewModelBusinessNameGetValue = null;
        android.view.View.OnClickListener viewModelOnClickLogin = null;
        android.text.TextWatcher viewModelOnTypeBusinessName = null;
        android.text.TextWatcher viewModelOnTypeBusinessLocation = null;
        java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCityData> viewModelCitiesGetValue = null;
        com.quarerio.pos.newpos.register.bussines.adapter.BusinessTypeAdapter.OnItemClickListener viewModelOnClickItemBusinessType = null;
        java.lang.String viewModelBusinessTypeNameGetValue = null;
        boolean viewModelErrorBusinessNameJavaLangObjectNotNull = false;
        boolean viewModelEnableSubmitBusinessInfoGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBusinessTypeName = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessTypeData>> viewModelBusinessTypes = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBusinessLocationName = null;
        com.quarerio.pos.newpos.CustomSetterBindingList.OnToggleChange viewModelOnClickBusinessType = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorBusinessName1 = null;
        androidx.lifecycle.LiveData<java.util.List<com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCityData>> viewModelCities = null;
        boolean viewModelErrorBusinessTypeJavaLangObjectNotNull = false;
        boolean viewModelErrorBusinessLocationJavaLangObjectNotNull = false;
        // Every read in this pass uses this single snapshot of the view model, even if
        // setViewModel runs concurrently.
        com.quarerio.pos.newpos.register.NewRegisterViewModel viewModel = mViewModel;

        // 0x7ff covers all eleven bits; with none of them set, no value is read and the null
        // locals below leave views unchanged because no setter branch runs.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // These four listener getters have no LiveData and no bit of their own, so they are
            // read again only for a new view model (0x200) or a full rebind (0x400).
            if ((dirtyFlags & 0x600L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onClickLogin
                    viewModelOnClickLogin = viewModel.onClickLogin();
                    // read viewModel.onClickBusinessType
                    viewModelOnClickBusinessType = viewModel.onClickBusinessType();
                    // read viewModel.onTypeBusinessName
                    viewModelOnTypeBusinessName = viewModel.onTypeBusinessName();
                    // read viewModel.onTypeBusinessLocation
                    viewModelOnTypeBusinessLocation = viewModel.onTypeBusinessLocation();
                }
            }
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    // read viewModel.businessTypeName
                    viewModelBusinessTypeName = viewModel.businessTypeName;
                }
                // Runs even when the view model is null: passing null drops the observer on slot
                // 0, and a new LiveData instance replaces the old one in that slot.
                updateLiveDataRegistration(0, viewModelBusinessTypeName);


                if (viewModelBusinessTypeName != null) {
                    // read viewModel.businessTypeName.getValue()
                    viewModelBusinessTypeNameGetValue = viewModelBusinessTypeName.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    // read viewModel.businessTypes
                    viewModelBusinessTypes = viewModel.getBusinessTypes();
                    // read viewModel.onClickItemBusinessType
                    viewModelOnClickItemBusinessType = viewModel.onClickItemBusinessType();
                }
                // The list and its item listener are read under one mask because
                // setListBusinessTypes needs both together.
                updateLiveDataRegistration(1, viewModelBusinessTypes);


                if (viewModelBusinessTypes != null) {
                    // read viewModel.businessTypes.getValue()
                    viewModelBusinessTypesGetValue = viewModelBusinessTypes.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    // read viewModel.enableSubmitBusinessInfo
                    viewModelEnableSubmitBusinessInfo = viewModel.getEnableSubmitBusinessInfo();
                }
                updateLiveDataRegistration(2, viewModelEnableSubmitBusinessInfo);


                // safeUnbox maps a null Boolean to false. For example, an unset
                // enableSubmitBusinessInfo leaves the submit button disabled rather than throwing
                // on unboxing.
                if (viewModelEnableSubmitBusinessInfo != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableSubmitBusinessInfo.getValue())
                    viewModelEnableSubmitBusinessInfoGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableSubmitBusinessInfo.getValue());
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onClickItemCity
                    viewModelOnClickItemCity = viewModel.onClickItemCity();
                    // read viewModel.cities
                    viewModelCities = viewModel.getCities();
                }
                // Registered on slot 3, so a new city list posted by the view model sets bit 0x8
                // and repopulates the autocomplete.
                updateLiveDataRegistration(3, viewModelCities);


                if (viewModelCities != null) {
                    // read viewModel.cities.getValue()
                    viewModelCitiesGetValue = viewModelCities.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    // read viewModel.businessName
                    viewModelBusinessName = viewModel.businessName;
                }
                updateLiveDataRegistration(4, viewModelBusinessName);


                if (viewModelBusinessName != null) {
                    // read viewModel.businessName.getValue()
                    viewModelBusinessNameGetValue = viewModelBusinessName.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    // read viewModel.errorBusinessLocation
                    viewModelErrorBusinessLocation = viewModel.getErrorBusinessLocation();
                }
                updateLiveDataRegistration(5, viewModelErrorBusinessLocation);


                if (viewModelErrorBusinessLocation != null) {
                    // read viewModel.errorBusinessLocation.getValue()
                    viewModelErrorBusinessLocationGetValue = viewModelErrorBusinessLocation.getValue();
                }


                // read (viewModel.errorBusinessLocation.getValue()) != (null)
                viewModelErrorBusinessLocationJavaLangObjectNotNull = (viewModelErrorBusinessLocationGetValue) != (null);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    // read viewModel.errorBusinessName
                    viewModelErrorBusinessName1 = viewModel.getErrorBusinessName();
                }
                updateLiveDataRegistration(6, viewModelErrorBusinessName1);


                if (viewModelErrorBusinessName1 != null) {
                    // read viewModel.errorBusinessName.getValue()
                    viewModelErrorBusinessNameGetValue = viewModelErrorBusinessName1.getValue();
                }


                // read (viewModel.errorBusinessName.getValue()) != (null)
                viewModelErrorBusinessNameJavaLangObjectNotNull = (viewModelErrorBusinessNameGetValue) != (null);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (viewModel != null) {
                    // read viewModel.businessLocationName
                    viewModelBusinessLocationName = viewModel.businessLocationName;
                }
                // Slot 7 watches the same LiveData that the location inverse listener writes into.
                updateLiveDataRegistration(7, viewModelBusinessLocationName);


                if (viewModelBusinessLocationName != null) {
                    // read viewModel.businessLocationName.getValue()
                    viewModelBusinessLocationNameGetValue = viewModelBusinessLocationName.getValue();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                if (viewModel != null) {
                    // read viewModel.errorBusinessType
                    viewModelErrorBusinessType = viewModel.getErrorBusinessType();
                }
                updateLiveDataRegistration(8, viewModelErrorBusinessType);


                if (viewModelErrorBusinessType != null) {
                    // read viewModel.errorBusinessType.getValue()
                    viewModelErrorBusinessTypeGetValue = viewModelErrorBusinessType.getValue();
                }


                // read (viewModel.errorBusinessType.getValue()) != (null)
                viewModelErrorBusinessTypeJavaLangObjectNotNull = (viewModelErrorBusinessTypeGetValue) != (null);
            }
        }
        // batch finished


        if ((dirtyFlags & 0x680L) != 0) {

            // Applies the location text whenever businessLocationName changes or the model is
            // replaced or fully rebound; a null value is passed to setText as well.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acBusinessLocation, viewModelBusinessLocationNameGetValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // View-model listeners are re-applied only under 0x600, so a replaced view model swaps
            // in its own watchers and click handlers.
            CustomSetterBindingList.setTextWatcherAutoComplete(this.acBusinessLocation, viewModelOnTypeBusinessLocation);
            this.clLogin.setOnClickListener(viewModelOnClickLogin);
            CustomSetterBindingList.setTextWatcher(this.etBusinessName, viewModelOnTypeBusinessName);
            CustomSetterBindingList.setToggleInput(this.etBusinessType, viewModelOnClickBusinessType);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // The list may be null when the view model or its cities LiveData is null; the list
            // and listener are passed as they were read.
            NewRegisterBindingList.setListCities(this.acBusinessLocation, viewModelCitiesGetValue, viewModelOnClickItemCity);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // Installed once, on the full-rebind bit only. The inverse listeners read mViewModel
            // at call time, so they follow later setViewModel calls without being attached again.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.acBusinessLocation, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, acBusinessLocationandroidTextAttrChanged);
            // mCallback1 never changes, so attaching it once is enough; the view model it calls is
            // looked up on each click.
            this.btnSubmit.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBusinessName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBusinessNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBusinessType, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBusinessTypeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // Re-evaluated only when enableSubmitBusinessInfo, the view model or the full-rebind
            // bit changes.
            this.btnSubmit.setEnabled(viewModelEnableSubmitBusinessInfoGetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // The business type list goes to the ExpandableListView along with the item listener
            // read in the same 0x602 branch.
            NewRegisterBindingList.setListBusinessTypes(this.elBusinessType, viewModelBusinessTypesGetValue, viewModelOnClickItemBusinessType);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBusinessName, viewModelBusinessNameGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Also refreshed after the type inverse listener writes businessTypeName, since that
            // write sets bit 0x1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBusinessType, viewModelBusinessTypeNameGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // Each error message is applied twice: its null-ness picks the input layout
            // background, and its text fills the error label. For example, a non-null location
            // error gives true and shows the message, while null gives false and clears the label.
            CustomSetterBindingList.setBackgroundInputLayout(this.ietBusinessLocation, viewModelErrorBusinessLocationJavaLangObjectNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBusinessLocationError, viewModelErrorBusinessLocationGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Same pairing for the business name input and its error label, driven by bit 0x40.
            CustomSetterBindingList.setBackgroundInputLayout(this.ietBusinessName, viewModelErrorBusinessNameJavaLangObjectNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBusinessNameError, viewModelErrorBusinessNameGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            // Same pairing for the business type input and its error label, driven by bit 0x100.
            CustomSetterBindingList.setBackgroundInputLayout(this.ietBusinessType, viewModelErrorBusinessTypeJavaLangObjectNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBusinessTypeError, viewModelErrorBusinessTypeGetValue);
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



        // sourceId is not checked because only one callback, created with id 1, routes here. A
        // click made while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Submit goes straight to the view model; the clicked view argument is not used.
            viewModel.onClickSubmitBusinessInfo();
        }
    }
    // dirty flag
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.businessTypeName
        flag 1 (0x2L): viewModel.businessTypes
        flag 2 (0x4L): viewModel.enableSubmitBusinessInfo
        flag 3 (0x8L): viewModel.cities
        flag 4 (0x10L): viewModel.businessName
        flag 5 (0x20L): viewModel.errorBusinessLocation
        flag 6 (0x40L): viewModel.errorBusinessName
        flag 7 (0x80L): viewModel.businessLocationName
        flag 8 (0x100L): viewModel.errorBusinessType
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
    //end
}
