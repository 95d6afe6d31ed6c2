/*
 * Binds the product-add form to a ManageProductAddViewModel by tracking changes in a long bitmask,
 * mDirtyFlags. Bits 0–7 each stand for one LiveData, bit 8 for the view model itself and bit 9 for
 * a full refresh. setViewModel, onFieldChange and invalidateAll only set bits and request a
 * rebind. executeBindings then takes and clears the bits under a lock, re-reads only the LiveData
 * whose bit is set, re-registers observers and pushes values into the views. Edits in the name,
 * category and price fields flow back into the view model's MutableLiveData through the three
 * inverse listeners, and the submit button's click is forwarded to onClickSubmit.
 */
package com.quarerio.pos.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

/**
 * Implementing the click-callback Listener lets submitClickListener, created with callback id 1,
 * route clicks back into _internalCallbackOnClick.
 */
public class ActivityManageProductAddBindingImpl extends ActivityManageProductAddBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    /**
     * This layout includes no sub-layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry ids but no binding expressions, so they are placed at fixed slots 10,
        // 11 and 12 of the bindings array, after the root at 0 and the expression views at 1–9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.toolbarLayout, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.clContent, 11);
        sViewsWithIds.put(com.quarerio.pos.R.id.svContent, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener submitClickListener;

    public ActivityManageProductAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 13-slot array, and the private constructor then
        // picks views out of it by index; changing the layout means keeping these indexes in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityManageProductAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observer slots, one per LiveData, matching cases 0–7 in
        // onFieldChange. The barrier is passed as null because no slot is mapped for it.
        super(bindingComponent, root, 8
            , null, (Button) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[11], (com.google.android.material.textfield.TextInputEditText) bindings[5], (com.google.android.material.textfield.TextInputEditText) bindings[3], (com.google.android.material.textfield.TextInputEditText) bindings[7], (android.widget.ImageView) bindings[1], (android.widget.ScrollView) bindings[12], (com.google.android.material.textfield.TextInputLayout) bindings[4], (com.google.android.material.textfield.TextInputLayout) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[6], (android.view.View) bindings[10], (android.widget.TextView) bindings[8]
            );
        // Clears the tags mapBindings used to locate each view, leaving the views' tags empty for
        // other uses.
        this.btnSubmit.setTag(null);
            this.etProductCategory.setTag(null);
            this.etProductName.setTag(null);
            this.etProductPrice.setTag(null);
            this.ivProduct.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tilProductCategory.setTag(null);
        this.tilProductName.setTag(null);
        this.tilProductPrice.setTag(null);
        this.tvNotice.setTag(null);
        // Stores this binding on the root view so the static bind and lookup helpers can find it
        // again.
        setRootTag(root);
        // listeners
        submitClickListener = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 9 alone is enough, because every mask tested in
                // executeBindings includes 0x200; for example 0x200 & 0x301 is non-zero, so every
                // block runs.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means at least one view is stale until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the id setViewModel reports through notifyPropertyChanged; any other id leaves the
        // binding untouched and returns false.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 is part of every field mask (for example 0x304 includes 0x100), so a new view
            // model makes every LiveData be re-read and re-observed on the next pass.
            mDirtyFlags |= 0x100L;
        }
        // Observers of this binding hear about the new view model before the views are refreshed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and
        // case n sets flag 1 << n. An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCategory((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelImagePath((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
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
        // Only fieldId 0, the whole-value change a LiveData reports, marks the flag. Returning
        // true tells the base class to request a rebind, so a price error update sets 0x1 and
        // refreshes only the price field's error.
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
    private boolean onChangeViewModelImagePath(androidx.lifecycle.LiveData<java.lang.String> ViewModelImagePath, int fieldId) {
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
     * This flag drives only btnSubmit's enabled state.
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
        // Copying and zeroing under the lock means a change arriving mid-pass sets fresh bits for
        // the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelErrorPriceValue = null;
        java.lang.String viewModelCategoryValue = null;
        // mViewModel is read once so that a concurrent setViewModel cannot swap models partway
        // through this pass.
        com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel viewModel = mViewModel;
        android.text.TextWatcher viewModelOnTypePrice = null;
        java.lang.String viewModelErrorNameValue = null;
        java.lang.String viewModelPriceValue = null;
        android.text.TextWatcher viewModelOnTypeName = null;
        boolean common_fnKtSafetyGet = false;
        java.lang.Boolean viewModelEnableSubmitValue = null;
        java.lang.String viewModelImagePathValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorPrice = null;
        java.lang.String viewModelErrorCategoryValue = null;
        java.lang.String viewModelNameValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrice = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableSubmit = null;
        android.view.View.OnClickListener viewModelOnClickNoticeURL = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImagePath = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCategory = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorCategory = null;

        // 0x3ff covers all ten flags; with none set, only the later setters run, and each of them
        // is also gated by its own mask.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each field block's mask is its own bit ORed with 0x100 and 0x200, so it runs on the
            // first bind, on a view model swap, or when its own LiveData changes.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorPrice
                        viewModelErrorPrice = viewModel.getErrorPrice();
                    }
                    // With no view model the LiveData is null, which detaches slot 0's observer
                    // and leaves the value null for the setter below.
                    updateLiveDataRegistration(0, viewModelErrorPrice);


                    if (viewModelErrorPrice != null) {
                        // read viewModel.errorPrice.getValue()
                        viewModelErrorPriceValue = viewModelErrorPrice.getValue();
                    }
            }
            // Category is a MutableLiveData field read directly, not through a getter, because the
            // inverse listener also writes into it.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.category
                        viewModelCategory = viewModel.category;
                    }
                    updateLiveDataRegistration(1, viewModelCategory);


                    if (viewModelCategory != null) {
                        // read viewModel.category.getValue()
                        viewModelCategoryValue = viewModelCategory.getValue();
                    }
            }
            // Mask 0x300 has no field bit, so the text watchers and the notice click handler are
            // fetched again only on the first bind or a view model swap, never on a LiveData
            // change.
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
            // Price uses observer slot 2 and flag 0x4; the same slot-to-flag pattern holds for
            // each block below.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.price
                        viewModelPrice = viewModel.price;
                    }
                    updateLiveDataRegistration(2, viewModelPrice);


                    if (viewModelPrice != null) {
                        // read viewModel.price.getValue()
                        viewModelPriceValue = viewModelPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imagePath
                        viewModelImagePath = viewModel.getImagePath();
                    }
                    updateLiveDataRegistration(3, viewModelImagePath);


                    if (viewModelImagePath != null) {
                        // read viewModel.imagePath.getValue()
                        viewModelImagePathValue = viewModelImagePath.getValue();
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
                        viewModelErrorNameValue = viewModelErrorName.getValue();
                    }
            }
            // Slot 5 feeds the submit button; a missing LiveData leaves the boxed value null.
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableSubmit
                        viewModelEnableSubmit = viewModel.getEnableSubmit();
                    }
                    updateLiveDataRegistration(5, viewModelEnableSubmit);


                    if (viewModelEnableSubmit != null) {
                        // read viewModel.enableSubmit.getValue()
                        viewModelEnableSubmitValue = viewModelEnableSubmit.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.name;
                    }
                    updateLiveDataRegistration(6, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameValue = viewModelName.getValue();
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
                        viewModelErrorCategoryValue = viewModelErrorCategory.getValue();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x320L) != 0) {
            // unbox viewModel.enableSubmit.getValue(), null becomes false
            common_fnKtSafetyGet = ViewDataBinding.safeUnbox(viewModelEnableSubmitValue);

            // Because of the unboxing above, a missing view model or a null value leaves the
            // button disabled.
            this.btnSubmit.setEnabled(common_fnKtSafetyGet);
        }
        // Bit 9 is set only by invalidateAll, so the click listener and the three inverse watchers
        // are attached once. They read mViewModel when an event fires, so a later model swap needs
        // no reattachment.
        if ((dirtyFlags & 0x200L) != 0) {

            this.btnSubmit.setOnClickListener(submitClickListener);
            // The inverse watcher copies each edit into the matching MutableLiveData; that write
            // returns through onFieldChange and then setText below, forming a two-way loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductCategory, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductCategoryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductPrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductPriceandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The library setter leaves the view alone when the text already matches, which keeps
            // the edit, LiveData, setText round trip from resetting the field while the user
            // types.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductCategory, viewModelCategoryValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductName, viewModelNameValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Name and price get the view model's own watchers on top of the inverse ones;
            // category has only the inverse watcher.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etProductName, viewModelOnTypeName);
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etProductPrice, viewModelOnTypePrice);
            // Both the full notice text and its clickable part come from string resources, and the
            // click action comes from the view model.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextSpanClickable(this.tvNotice, this.tvNotice.getResources().getString(com.quarerio.pos.R.string.manage_product_notice), this.tvNotice.getResources().getString(com.quarerio.pos.R.string.manage_product_notice_clickable), viewModelOnClickNoticeURL);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductPrice, viewModelPriceValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The upload_foto drawable is resolved from the image view's context on every pass and
            // handed over together with the image path.
            com.quarerio.pos.newpos.CustomSetterBindingList.setImage(this.ivProduct, viewModelImagePathValue, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivProduct.getContext(), R.drawable.upload_foto));
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Each TextInputLayout gets its error string from its own LiveData; a missing view
            // model passes null.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTexInputErrorMessage(this.tilProductCategory, viewModelErrorCategoryValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.quarerio.pos.newpos.CustomSetterBindingList.setTexInputErrorMessage(this.tilProductName, viewModelErrorNameValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.quarerio.pos.newpos.CustomSetterBindingList.setTexInputErrorMessage(this.tilProductPrice, viewModelErrorPriceValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is ignored because submitClickListener is the only callback. A click before any
        // view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClickSubmit();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etProductCategoryandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Takes the EditText's current text and writes it into viewModel.category. The edit is
        // dropped if the view model or its category LiveData is null. The write arrives back as
        // slot 1 and flag 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.category.getValue()
            //         is viewModel.category.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProductCategory);
            // localize variables for thread safety
            // viewModelCategory != null
            boolean viewModelCategoryJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.category
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCategory = null;
            // viewModel
            com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCategory = viewModel.category;

                viewModelCategoryJavaLangObjectNull = (viewModelCategory) != (null);
                if (viewModelCategoryJavaLangObjectNull) {




                    viewModelCategory.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etProductNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the name field: the text goes into viewModel.name and arrives back as
        // slot 6 and flag 0x40.
        @Override
        public void onChange() {
            // Inverse of viewModel.name.getValue()
            //         is viewModel.name.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProductName);
            // localize variables for thread safety
            // viewModelName != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.name
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel
            com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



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
    private androidx.databinding.InverseBindingListener etProductPriceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the price field: the text goes into viewModel.price and arrives back as
        // slot 2 and flag 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.price.getValue()
            //         is viewModel.price.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etProductPrice);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModelPrice != null
            boolean viewModelPriceJavaLangObjectNull = false;
            // viewModel.price
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrice = null;
            // viewModel
            com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPrice = viewModel.price;

                viewModelPriceJavaLangObjectNull = (viewModelPrice) != (null);
                if (viewModelPriceJavaLangObjectNull) {




                    viewModelPrice.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.errorPrice
        flag 1 (0x2L): viewModel.category
        flag 2 (0x4L): viewModel.price
        flag 3 (0x8L): viewModel.imagePath
        flag 4 (0x10L): viewModel.errorName
        flag 5 (0x20L): viewModel.enableSubmit
        flag 6 (0x40L): viewModel.name
        flag 7 (0x80L): viewModel.errorCategory
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
