/*
 * Binds a product edit screen's views to a ManageProductEditViewModel and keeps them in step with
 * it in both directions. Changes to any of eight observed LiveData fields, a new view model, or a
 * full invalidate each set a bit in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock, re-reads only the values whose masks match, and updates
 * only the matching views. Edits typed into the category, name and price fields flow back into the
 * view model through the three inverse listeners. The submit and delete buttons share one callback
 * method that chooses the view model action by source id.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class ActivityManageProductEditBindingSw600dpImpl extends ActivityManageProductEditBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These are views that have ids but no expressions, each with its slot in the bindings
        // array; slots 11 to 14 come after the bound views and give the array size of 15 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 11);
        sViewsWithIds.put(R.id.clContent, 12);
        sViewsWithIds.put(R.id.svContent, 13);
        sViewsWithIds.put(R.id.barrier, 14);
    }
    /**
     * This is the root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Both click listeners are built once in the constructor and attached only during a full
     * rebind; their source ids select the case that runs in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mSubmitCallback;
    @Nullable
    private final android.view.View.OnClickListener mDeleteCallback;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etProductCategoryandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This runs when the category field's text changes, after executeBindings registers it on
        // a full invalidate. The edit is dropped if the view model or its category LiveData is
        // null. Setting the value fires that LiveData's observer, which sets flag 0x2, so the next
        // executeBindings writes the category text back into the same field.
        @Override
        public void onChange() {
            // pushes the edited text back into viewModel.category
            java.lang.String categoryText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProductCategory);
            com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCategory = viewModel.category;
                if ((viewModelCategory) != (null)) {
                    viewModelCategory.setValue(categoryText);
                }
            }
        }
    };
    /**
     * This works like the category listener but for name; the resulting 0x40 flag refreshes both
     * the name field and the product image, because setProductImage also takes the name.
     */
    private androidx.databinding.InverseBindingListener etProductNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited text back into viewModel.name
            java.lang.String nameText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProductName);
            com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = viewModel.name;
                if ((viewModelName) != (null)) {
                    viewModelName.setValue(nameText);
                }
            }
        }
    };
    /**
     * This works like the category listener but for price; the resulting 0x4 flag rebinds only the
     * price field's text.
     */
    private androidx.databinding.InverseBindingListener etProductPriceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited text back into viewModel.price
            java.lang.String priceText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProductPrice);
            com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
            if ((viewModel) != (null)) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrice = viewModel.price;
                if ((viewModelPrice) != (null)) {
                    viewModelPrice.setValue(priceText);
                }
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and fills a 15-slot array, which the private
     * constructor then casts slot by slot to each view's type.
     */
    public ActivityManageProductEditBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityManageProductEditBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData observation slots and matches the localFieldId cases 0
        // to 7 in onFieldChange.
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ScrollView) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // This clears each bound view's tag once the view has been looked up; setRootTag then
        // stores this binding on the root view.
        this.btnDelete.setTag(null);
        this.btnSubmit.setTag(null);
        this.etProductCategory.setTag(null);
        this.etProductName.setTag(null);
        this.etProductPrice.setTag(null);
        this.ivProduct.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tilProductCategory.setTag(null);
        this.tilProductName.setTag(null);
        this.tilProductPrice.setTag(null);
        this.tvNotice.setTag(null);
        setRootTag(root);
        // listeners
        mSubmitCallback = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // The ids given here return as sourceId, where 1 runs onClickDelete and 2 runs
        // onClickSubmit.
        mDeleteCallback = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Invalidate through property change
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x200 instead of OR-ing it in, which also replaces the all-ones
                // starting value when the constructor calls this method. Every mask tested in
                // executeBindings contains 0x200, so the next pass refreshes every view and
                // re-attaches all listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reports true while any flag is still set, meaning a change has been recorded
            // but executeBindings has not consumed it yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 41 is accepted, and it goes to setViewModel; any other id leaves the
        // binding unchanged and returns false.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel ViewModel) {
        // This sets flag 0x100, which is part of every mask in executeBindings except the lone
        // 0x200 one. All view-model-derived values are re-read and their LiveData are
        // re-registered. The button listeners and inverse-binding watchers are not re-attached.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Id 41 is the same id setVariable maps to this setter, so observers of this binding's
        // viewModel property are told it changed.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This is called when the LiveData registered in slot localFieldId changes; the slot
        // numbers match those passed to updateLiveDataRegistration in executeBindings. It returns
        // true only when a flag was set, so slots outside 0 to 7 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCategory((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelImage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelErrorName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelEnableSubmit((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelErrorCategory((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorPrice(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorPrice, int fieldId) {
        // Only fieldId 0 marks the flag and returns true; any other id returns false and marks
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCategory(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorName(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableSubmit(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorCategory(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside one lock. A change that arrives while binding
            // runs therefore sets a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null or false. When the view model or a LiveData is null, the
        // matching text field or error gets null and the submit button gets false.
        java.lang.String viewModelErrorPriceGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorPrice = null;
        java.lang.String viewModelCategoryString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCategory = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrice = null;
        java.lang.String viewModelImageString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelImage = null;
        com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
        java.lang.String viewModelErrorNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorName = null;
        boolean viewModelEnableSubmitGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableSubmit = null;
        java.lang.String viewModelPriceString = null;
        java.lang.String viewModelNameString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorCategory = null;
        java.lang.String viewModelErrorCategoryGetValue = null;
        android.text.TextWatcher viewModelOnTypePriceTextWatcher = null;
        java.lang.String viewModelNameGetValue = null;
        android.view.View.OnClickListener viewModelOnClickNoticeURLAndroidViewViewOnClickListener = null;
        android.text.TextWatcher viewModelOnTypeNameTextWatcher = null;

        // 0x3ff covers all ten flags, so any recorded change enters this read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Mask 0x301 is the errorPrice bit plus the view-model and invalidate bits. Each block
            // below follows the same pattern of its own bit or bits plus 0x300.
            if ((dirtyFlags & 0x301L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel_1 = mViewModel;
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel_1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.getErrorPrice()
                        viewModelErrorPrice = viewModel_1.getErrorPrice();
                    }


                    // The registration runs even when the LiveData is null. Slot 0 then stops
                    // observing the errorPrice of a replaced or cleared view model, so that old
                    // LiveData no longer marks this binding dirty.
                    updateLiveDataRegistration(0, viewModelErrorPrice);


                    if((viewModelErrorPrice) != (null)) {
                        // read viewModel.getErrorPrice().getValue()
                        viewModelErrorPriceGetValue = viewModelErrorPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel_1 = mViewModel;
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel_1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.category
                        viewModelCategory = viewModel_1.category;
                    }


                    updateLiveDataRegistration(1, viewModelCategory);


                    if((viewModelCategory) != (null)) {
                        // read viewModel.category.getValue()
                        viewModelCategoryString = viewModelCategory.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel_1 = mViewModel;
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel_1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.price
                        viewModelPrice = viewModel_1.price;
                    }


                    updateLiveDataRegistration(2, viewModelPrice);


                    if((viewModelPrice) != (null)) {
                        // read viewModel.price.getValue()
                        viewModelPriceString = viewModelPrice.getValue();
                    }
            }
            // Image and name are read together because setProductImage takes both values. For
            // example, a name change sets 0x40, this block re-reads name and image, then the 0x340
            // check rewrites the name text and the 0x348 check reloads the image.
            if ((dirtyFlags & 0x348L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel_1 = mViewModel;
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel_1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.image
                        viewModelImage = viewModel_1.image;
                    }


                    updateLiveDataRegistration(3, viewModelImage);

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull_1 = false;
                    // read viewModel
                    com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel_2 = mViewModel;
                    // read viewModel != null
                    viewModelJavaLangObjectNull_1 = (viewModel_2) != (null);
                    if (viewModelJavaLangObjectNull_1) {


                        // read viewModel.name
                        viewModelName = viewModel_2.name;
                    }


                    // Name is registered in slot 6, matching case 6 in onFieldChange and flag
                    // 0x40.
                    updateLiveDataRegistration(6, viewModelName);


                    if((viewModelImage) != (null)) {
                        // read viewModel.image.getValue()
                        viewModelImageString = viewModelImage.getValue();
                    }


                    if((viewModelName) != (null)) {
                        // read viewModel.name.getValue()
                        viewModelNameString = viewModelName.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel_1 = mViewModel;
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel_1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.getErrorName()
                        viewModelErrorName = viewModel_1.getErrorName();
                    }


                    updateLiveDataRegistration(4, viewModelErrorName);


                    if((viewModelErrorName) != (null)) {
                        // read viewModel.getErrorName().getValue()
                        viewModelErrorNameGetValue = viewModelErrorName.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel_1 = mViewModel;
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel_1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.getEnableSubmit()
                        viewModelEnableSubmit = viewModel_1.getEnableSubmit();
                    }


                    updateLiveDataRegistration(5, viewModelEnableSubmit);


                    if((viewModelEnableSubmit) != (null)) {
                        // read viewModel.getEnableSubmit().getValue()
                        viewModelEnableSubmitGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableSubmit.getValue());
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel_1 = mViewModel;
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel_1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.getErrorCategory()
                        viewModelErrorCategory = viewModel_1.getErrorCategory();
                    }


                    updateLiveDataRegistration(7, viewModelErrorCategory);


                    if((viewModelErrorCategory) != (null)) {
                        // read viewModel.getErrorCategory().getValue()
                        viewModelErrorCategoryGetValue = viewModelErrorCategory.getValue();
                    }
            }
            // The two text watchers and the notice click listener are plain return values, not
            // LiveData. They are read again only when the view model is set or everything is
            // invalidated.
            if ((dirtyFlags & 0x300L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel_1 = mViewModel;
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel_1) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.onTypePrice()
                        viewModelOnTypePriceTextWatcher = viewModel_1.onTypePrice();


                        // read viewModel.onTypeName()
                        viewModelOnTypeNameTextWatcher = viewModel_1.onTypeName();


                        // read viewModel.onClickNoticeURL()
                        viewModelOnClickNoticeURLAndroidViewViewOnClickListener = viewModel_1.onClickNoticeURL();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x320L) != 0) {

            // The submit button follows the view model's enableSubmit value. It stays disabled
            // whenever that value, its LiveData or the view model is null.
            this.btnSubmit.setEnabled(viewModelEnableSubmitGetValue);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // This wiring runs only on a full invalidate, which the constructor triggers. A later
            // setViewModel leaves it in place, and the click callbacks and inverse listeners read
            // mViewModel when they fire, so they reach the current view model.
            this.btnDelete.setOnClickListener(mDeleteCallback);
            this.btnSubmit.setOnClickListener(mSubmitCallback);
            // Only the final argument is set, so the category field's watcher reports each text
            // change to the inverse listener that writes it into viewModel.category.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductCategory, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductCategoryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductPrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductPriceandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // This writes the category LiveData's value into its field on a category change or
            // view-model change; it also does so after an edit in that field, because the inverse
            // listener sets the same LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductCategory, viewModelCategoryString);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductName, viewModelNameString);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // This attaches the view model's own name and price watchers through
            // CustomSetterBindingList and passes null for both when there is no view model.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etProductName, viewModelOnTypeNameTextWatcher);
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etProductPrice, viewModelOnTypePriceTextWatcher);
            // The notice text is built from two string resources, and the click listener passes
            // null when there is no view model.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextSpanClickable(this.tvNotice, this.tvNotice.getResources().getString(R.string.manage_product_notice), this.tvNotice.getResources().getString(R.string.manage_product_notice_clickable), viewModelOnClickNoticeURLAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductPrice, viewModelPriceString);
        }
        if ((dirtyFlags & 0x348L) != 0) {

            // This reloads the image from the current name and image strings whenever either of
            // them, or the view model, changes.
            com.quarerio.pos.newpos.CustomSetterBindingList.setProductImage(this.ivProduct, viewModelNameString, viewModelImageString);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Each TextInputLayout gets its error text from the matching error LiveData. It gets
            // null when the view model or that LiveData is null.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTexInputErrorMessage(this.tilProductCategory, viewModelErrorCategoryGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.quarerio.pos.newpos.CustomSetterBindingList.setTexInputErrorMessage(this.tilProductName, viewModelErrorNameGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.quarerio.pos.newpos.CustomSetterBindingList.setTexInputErrorMessage(this.tilProductPrice, viewModelErrorPriceGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackView) {
        // The sourceId comes from the constructor's listeners, where 1 means delete and 2 means
        // submit. The click is ignored while no view model is set.
        switch(sourceId) {
            case 1: {
                // mViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // mViewModel
                com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
                // mViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickDelete();
                }
                break;
            }
            case 2: {
                // mViewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // mViewModel
                com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
                // mViewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickSubmit();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.errorPrice
        flag 1 (0x2L): viewModel.category
        flag 2 (0x4L): viewModel.price
        flag 3 (0x8L): viewModel.image
        flag 4 (0x10L): viewModel.errorName
        flag 5 (0x20L): viewModel.enableSubmit
        flag 6 (0x40L): viewModel.name
        flag 7 (0x80L): viewModel.errorCategory
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): invalidateAll
    flag mapping end*/
}
