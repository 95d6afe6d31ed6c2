/*
 * Binds the product-edit screen to its ManageProductEditViewModel through a bitmask of dirty
 * flags. Changes to the model's LiveData reach onFieldChange, and assigning a model goes through
 * setViewModel; each of these sets bits in mDirtyFlags and asks for a rebind. executeBindings then
 * takes those bits and updates only the views whose masks overlap them. Traffic also runs the
 * other way. The three inverse listeners copy edited text back into the model's MutableLiveData,
 * and the two click callbacks send button taps through _internalCallbackOnClick to onClickSubmit
 * or onClickDelete. All changes to mDirtyFlags happen under a lock on this object.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

public class ActivityManageProductEditBindingImpl extends ActivityManageProductEditBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included layouts that would need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views found by id rather than by tag. These
     * are the toolbar, content layout and scroll view, in slots 11 to 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 11);
        sViewsWithIds.put(R.id.clContent, 12);
        sViewsWithIds.put(R.id.svContent, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Asks mapBindings for 14 slots, which covers indices 0 to 13 used by the private constructor
     * below.
     */
    public ActivityManageProductEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityManageProductEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 matches the LiveData slots 0–7 registered in executeBindings. Barrier gets null,
        // and each other view comes from its slot; for example slot 10 is the delete button and
        // slot 9 the submit button.
        super(bindingComponent, root, 8
            , null
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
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
        // Clears the tags that the layout used to locate these views, so later code that reads
        // view tags does not see them.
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
        // Ties the root view to this binding so that a later bind on the same root can find this
        // binding.
        setRootTag(root);
        // listeners
        mCallback6 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // mCallback6 above uses source id 1 and this one uses id 2. _internalCallbackOnClick
        // switches on these ids, so they must stay in step with its cases.
        mCallback7 = new com.quarerio.pos.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial value of mDirtyFlags with just the invalidateAll bit and
        // schedules the first full binding pass.
        invalidateAll();
    }

    /**
     * Sets only bit 0x200, yet every mask tested in executeBindings (0x3ff, 0x301, 0x348 and so
     * on) includes 0x200. A full invalidation therefore re-reads the model and rewrites every
     * view, and it is also the only path that attaches the click listeners and inverse text
     * watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set, meaning some binding has been requested but executeBindings has
     * not yet cleared it.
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
     * Only variable id 41 is accepted, the same id setViewModel reports through
     * notifyPropertyChanged. Any other id leaves this binding untouched and returns false, so
     * callers can tell the variable belongs to another binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x100, which is part of every model-dependent mask. The next pass therefore
     * re-reads all eight LiveData fields from the new model and moves each observer slot onto
     * them, and passing null unbinds every field.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number that executeBindings passes to updateLiveDataRegistration,
     * so slot 0 is errorPrice, slot 5 is enableSubmit, and so on. A true result tells the base
     * class that a rebind is needed. Ids outside 0–7 return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * fieldId 0 means the observed LiveData's value changed. The bit set is 1 shifted left by the
     * slot number, 0x1 for slot 0. Each handler below follows the same pattern, with 0x2 through
     * 0x80 for slots 1 to 7.
     */
    private boolean onChangeViewModelErrorPrice(androidx.lifecycle.LiveData<java.lang.String> ViewModelErrorPrice, int fieldId) {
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
    /**
     * Bit 0x20 only affects the submit button's enabled state, through mask 0x320.
     */
    private boolean onChangeViewModelEnableSubmit(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 touches two masks: 0x340 rewrites the name field's text, and 0x348 also reloads the
     * product image, which depends on the name.
     */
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

    /**
     * Copies the flags and zeroes them in one locked step. A change that arrives during this pass
     * sets fresh bits and causes another pass instead of being wiped out at the end.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at null or false. When no model is bound, the views are therefore
        // given empty text, no error, no listeners and a disabled submit button.
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorPrice = null;
        java.lang.String viewModelErrorPriceGetValue = null;
        java.lang.String viewModelCategoryGetValue = null;
        java.lang.String viewModelPriceGetValue = null;
        java.lang.String viewModelImageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorName = null;
        com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
        boolean viewModelEnableSubmitGetValue = false;
        java.lang.String viewModelErrorNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableSubmit = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorCategory = null;
        java.lang.String viewModelErrorCategoryGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCategory = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrice = null;
        android.text.TextWatcher viewModelOnTypePrice = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        android.view.View.OnClickListener viewModelOnClickNoticeURL = null;
        android.text.TextWatcher viewModelOnTypeName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelImage = null;
        java.lang.String viewModelNameGetValue = null;

        // 0x3ff covers all ten flags, so nothing model-dependent is read when only unrelated bits
        // are set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is the errorPrice bit plus the model-assigned and invalidateAll bits. Each
            // block below uses the same scheme with its own field bit.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.errorPrice
                        viewModelErrorPrice = viewModel.getErrorPrice();
                    }
                    // Points observer slot 0 at the current LiveData, or drops it when that is
                    // null. Without this, a replaced model's old LiveData would keep triggering
                    // rebinds and the new one never would.
                    updateLiveDataRegistration(0, viewModelErrorPrice);


                    if (viewModelErrorPrice != null) {
                        // read viewModel.errorPrice.getValue()
                        viewModelErrorPriceGetValue = viewModelErrorPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.category
                        viewModelCategory = viewModel.category;
                    }
                    updateLiveDataRegistration(1, viewModelCategory);


                    if (viewModelCategory != null) {
                        // read viewModel.category.getValue()
                        viewModelCategoryGetValue = viewModelCategory.getValue();
                    }
            }
            // Only 0x300 because these listener objects are plain method results, not LiveData;
            // they are fetched again only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x300L) != 0) {





                    if (viewModel != null) {
                        // read viewModel.onClickNoticeURL()
                        viewModelOnClickNoticeURL = viewModel.onClickNoticeURL();
                        // read viewModel.onTypePrice()
                        viewModelOnTypePrice = viewModel.onTypePrice();
                        // read viewModel.onTypeName()
                        viewModelOnTypeName = viewModel.onTypeName();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.price
                        viewModelPrice = viewModel.price;
                    }
                    updateLiveDataRegistration(2, viewModelPrice);


                    if (viewModelPrice != null) {
                        // read viewModel.price.getValue()
                        viewModelPriceGetValue = viewModelPrice.getValue();
                    }
            }
            // Image and name are read together because setProductImage needs both. For example, an
            // image change (0x8) falls inside 0x348, so the name is re-read as well, even though
            // the name text itself is only rewritten under 0x340.
            if ((dirtyFlags & 0x348L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.image
                        viewModelImage = viewModel.image;
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateLiveDataRegistration(3, viewModelImage);
                    updateLiveDataRegistration(6, viewModelName);


                    if (viewModelImage != null) {
                        // read viewModel.image.getValue()
                        viewModelImageGetValue = viewModelImage.getValue();
                    }
                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.errorName
                        viewModelErrorName = viewModel.getErrorName();
                    }
                    updateLiveDataRegistration(4, viewModelErrorName);


                    if (viewModelErrorName != null) {
                        // read viewModel.errorName.getValue()
                        viewModelErrorNameGetValue = viewModelErrorName.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enableSubmit
                        viewModelEnableSubmit = viewModel.getEnableSubmit();
                    }
                    updateLiveDataRegistration(5, viewModelEnableSubmit);


                    // safeUnbox turns a null Boolean into false, so the submit button stays
                    // disabled until enableSubmit holds a value.
                    if (viewModelEnableSubmit != null) {
                        // read viewModel.enableSubmit.getValue()
                        viewModelEnableSubmitGetValue = safeUnbox(viewModelEnableSubmit.getValue());
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.errorCategory
                        viewModelErrorCategory = viewModel.getErrorCategory();
                    }
                    updateLiveDataRegistration(7, viewModelErrorCategory);


                    if (viewModelErrorCategory != null) {
                        // read viewModel.errorCategory.getValue()
                        viewModelErrorCategoryGetValue = viewModelErrorCategory.getValue();
                    }
            }
        }
        // Runs only on a full invalidation, not when the model changes. The click callbacks and
        // inverse listeners read mViewModel each time they fire, so they follow a new model
        // without being attached again.
        if ((dirtyFlags & 0x200L) != 0) {

            this.btnDelete.setOnClickListener(mCallback7);
            this.btnSubmit.setOnClickListener(mCallback6);
            // These watchers fire the inverse listeners that copy typed text into the model.
            // TextViewBindingAdapter.setText skips text that has not changed, so the LiveData
            // update that follows does not rewrite the field and start a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductCategory, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductCategoryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductPrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductPriceandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Enabled state follows enableSubmit; a null model or null value leaves the button
            // disabled.
            this.btnSubmit.setEnabled(viewModelEnableSubmitGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductCategory, viewModelCategoryGetValue);
        }
        // Rewritten on a name change or a model change only. A bare image change (0x8) re-reads
        // the name for the image but does not reset this field's text.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductName, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // These are further TextWatchers taken from the model, separate from the
            // inverse-binding watchers added under 0x200. They are passed again, possibly as null,
            // each time the model is assigned.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etProductName, viewModelOnTypeName);
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etProductPrice, viewModelOnTypePrice);
            // Passes the full notice text, the part to make clickable, and the model's click
            // handler; with no model the handler is null.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextSpanClickable(this.tvNotice, this.tvNotice.getResources().getString(R.string.manage_product_notice), this.tvNotice.getResources().getString(R.string.manage_product_notice_clickable), viewModelOnClickNoticeURL);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductPrice, viewModelPriceGetValue);
        }
        if ((dirtyFlags & 0x348L) != 0) {

            // Receives both name and image values, so it is updated when either one changes or the
            // model changes.
            com.quarerio.pos.newpos.CustomSetterBindingList.setProductImage(this.ivProduct, viewModelNameGetValue, viewModelImageGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // A null value reaches the setter when the model or errorCategory is null or unset;
            // the same holds for the name and price error setters below.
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
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Reached from mCallback6, which the submit button carries.
                    viewModel.onClickSubmit();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Reached from mCallback7, which the delete button carries.
                    viewModel.onClickDelete();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etProductCategoryandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires after the category text changes and writes the field's current text into
        // viewModel.category. The setValue call then marks flag 0x2 through onFieldChange, and the
        // rebind leaves equal text alone. Nothing is written if the model or its category LiveData
        // is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.category.getValue()
            java.lang.String categoryInVM = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProductCategory);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
            // viewModel.category != null
            boolean viewModelCategoryJavaLangObjectNull = false;
            // viewModel.category
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCategory = null;



            // The model and its LiveData are checked separately because either may be null; in
            // either case the typed text stays only in the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCategory = viewModel.category;

                viewModelCategoryJavaLangObjectNull = (viewModelCategory) != (null);
                if (viewModelCategoryJavaLangObjectNull) {




                    viewModelCategory.setValue(((java.lang.String) (categoryInVM)));
                }
            }
        }
    };
    /**
     * Same flow as the category listener, writing into viewModel.name. That change then sets flag
     * 0x40 and reloads the product image as well as the name text.
     */
    private androidx.databinding.InverseBindingListener etProductNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.getValue()
            java.lang.String nameInVM = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProductName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.name
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.name;

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {




                    viewModelName.setValue(((java.lang.String) (nameInVM)));
                }
            }
        }
    };
    /**
     * Same flow as the category listener, writing the price field's text unchanged as a string
     * into viewModel.price, which then sets flag 0x4.
     */
    private androidx.databinding.InverseBindingListener etProductPriceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.price.getValue()
            java.lang.String priceInVM = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProductPrice);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditViewModel viewModel = mViewModel;
            // viewModel.price != null
            boolean viewModelPriceJavaLangObjectNull = false;
            // viewModel.price
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrice = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPrice = viewModel.price;

                viewModelPriceJavaLangObjectNull = (viewModelPrice) != (null);
                if (viewModelPriceJavaLangObjectNull) {




                    viewModelPrice.setValue(((java.lang.String) (priceInVM)));
                }
            }
        }
    };
    // Listeners
    // callback
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // callback
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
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
