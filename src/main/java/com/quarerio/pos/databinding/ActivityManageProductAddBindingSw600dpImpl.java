/*
 * Binds the large-screen product-add form to a ManageProductAddViewModel: eight LiveData values
 * flow one way into the views, and the name, category and price text also flow back into the view
 * model. LiveData changes and setViewModel set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and refreshes only the views
 * whose bits are set. Edits come back through the three InverseBindingListener fields, and submit
 * clicks arrive in _internalCallbackOnClick via mCallback17. The constructor must map the view
 * tree before invalidateAll schedules the first full bind.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel;

/**
 * Implements the callback listener interface so that one shared OnClickListener object, created
 * with id 1, can route the submit button's clicks back into this binding.
 */
public class ActivityManageProductAddBindingSw600dpImpl extends ActivityManageProductAddBinding implements com.quarerio.pos.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of views without binding expressions to slots 10 to 13, after the
        // expression-bound views in slots 0 to 9; that gives 14 slots, the size passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 10);
        sViewsWithIds.put(R.id.clContent, 11);
        sViewsWithIds.put(R.id.svContent, 12);
        sViewsWithIds.put(R.id.barrier, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Two-way path for the category field: it reads the EditText's current text and writes it into
     * viewModel.category. If the view model or its category LiveData is null, the edit is dropped
     * and the view model is not updated.
     */
    private InverseBindingListener etProductCategoryandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.category.value
            //         is viewModel.category.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etProductCategory);
            // localize variables for thread safety
            // viewModel.category != null
            boolean viewModelCategoryJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ManageProductAddViewModel viewModel = mViewModel;
            // viewModel.category
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCategory = null;
            // viewModel.category.setValue((java.lang.String) callbackArg_0)


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCategory = viewModel.category;

                viewModelCategoryJavaLangObjectNull = (viewModelCategory) != (null);
                if (viewModelCategoryJavaLangObjectNull) {




                    // Setting the value fires onChangeViewModelCategory, which marks bit 0x2 and
                    // pushes the same text back to etProductCategory.
                    // TextViewBindingAdapter.setText skips unchanged text, so the write does not
                    // loop.
                    viewModelCategory.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same two-way pattern as the category listener, here between etProductName and
     * viewModel.name.
     */
    private InverseBindingListener etProductNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.value
            //         is viewModel.name.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etProductName);
            // localize variables for thread safety
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.name
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name.setValue((java.lang.String) callbackArg_0)


            // viewModel
            ManageProductAddViewModel viewModel = mViewModel;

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
     * Same two-way pattern for etProductPrice. The price is stored as the raw String typed, with
     * no parsing or validation here.
     */
    private InverseBindingListener etProductPriceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.price.value
            //         is viewModel.price.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etProductPrice);
            // localize variables for thread safety
            // viewModel.price != null
            boolean viewModelPriceJavaLangObjectNull = false;
            // viewModel
            ManageProductAddViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.price
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrice = null;
            // viewModel.price.setValue((java.lang.String) callbackArg_0)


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

    /**
     * mapBindings walks the root view and fills a 14-slot array with the views it finds by binding
     * tag or by the id table above.
     */
    public ActivityManageProductAddBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 8 as the number of observed LiveData fields, which are local ids 0 to 7 in
     * onFieldChange. Each array index must match the slot the layout assigned to that view.
     */
    private ActivityManageProductAddBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ScrollView) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        // The tags only marked views for mapBindings; clearing them leaves each view's tag free
        // once mapping is done.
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
        // Stores this binding on the root view so later lookups for the same root find it.
        setRootTag(root);
        // listeners
        mCallback17 = new com.quarerio.pos.generated.callback.OnClickListener(this, 1);
        // Must run last, after every field and mCallback17 are assigned, because the pass it
        // schedules reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9, the full-bind bit. Every mask tested in executeBindings
                // includes it, so every view refreshes and the one-time listeners guarded by 0x200
                // are installed. Plain assignment is enough because any other pending bits are
                // covered anyway.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is pending; this layout has no included bindings to check
            // as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 is the only variable id this binding accepts, and it sets the view model. Any other
        // id returns false and changes nothing.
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
        // Bit 0x100 is in every mask except the bare 0x200 check. A new view model therefore
        // re-reads all values and re-registers all LiveData, but does not reinstall the click and
        // inverse listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells anyone observing this binding that the view-model property with id 41 changed.
        notifyPropertyChanged(41);
        // Only schedules executeBindings; the views are not updated within this call.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the one passed to updateLiveDataRegistration in executeBindings,
        // so ids 0 to 7 map straight to dirty bits 0x1 to 0x80. A true return marks the binding
        // dirty.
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
    /**
     * Reacts only to fieldId 0, the id a LiveData value change reports. For example, an errorPrice
     * change sets 0x1, and the next pass matches only the 0x301 masks, updating tilProductPrice's
     * error alone.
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
    /**
     * Sets bit 0x2, which refreshes etProductCategory's text through the 0x302 masks.
     */
    private boolean onChangeViewModelCategory(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCategory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which refreshes etProductPrice's text through the 0x304 masks.
     */
    private boolean onChangeViewModelPrice(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which reloads ivProduct through the 0x308 masks.
     */
    private boolean onChangeViewModelImagePath(androidx.lifecycle.LiveData<java.lang.String> ViewModelImagePath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which updates tilProductName's error through the 0x310 masks.
     */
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
     * Sets bit 0x20, which re-evaluates btnSubmit's enabled state through the 0x320 masks.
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
     * Sets bit 0x40, which refreshes etProductName's text through the 0x340 masks.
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
    /**
     * Sets bit 0x80, which updates tilProductCategory's error through the 0x380 masks.
     */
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
     * @param sourceView1 The id of the callback that fired.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceView1, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel viewModel = mViewModel;



            // viewModel.onClickSubmit()
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Only one callback id, 1, exists, so sourceView1 is not checked. A click made while
            // no view model is set does nothing.
            if (viewModelJavaLangObjectNull) {


                viewModel.onClickSubmit();
            }

    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass, rather than being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelErrorPriceJavaLangObjectNullViewModelErrorPriceGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnableSubmit = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCategory = null;
        java.lang.Boolean viewModelEnableSubmitGetValue = null;
        java.lang.String viewModelImagePathJavaLangObjectNullViewModelImagePathGetValue = null;
        // Despite its name, this holds the value of viewModel.errorName, which is used as
        // tilProductName's error message.
        java.lang.String viewModelNameJavaLangObjectNullViewModelNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorName = null;
        // Despite its name, this holds the value of viewModel.errorCategory, which is used as
        // tilProductCategory's error message.
        java.lang.String viewModelCategoryGetValue = null;
        boolean viewModelEnableSubmitGetValueBoxed = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorPrice = null;
        java.lang.String viewModelCategoryJavaLangObjectNullViewModelCategoryGetValue = null;
        android.view.View.OnClickListener viewModelOnClickNoticeURLJavaLangObjectNullViewModelOnClickNoticeURL = null;
        com.quarerio.pos.newpos.manageproduct.add.ManageProductAddViewModel viewModel = mViewModel;
        android.text.TextWatcher viewModelOnTypePriceJavaLangObjectNullViewModelOnTypePrice = null;
        java.lang.String viewModelPriceJavaLangObjectNullViewModelPriceGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImagePath = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrice = null;
        android.text.TextWatcher viewModelOnTypeNameJavaLangObjectNullViewModelOnTypeName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorCategory = null;
        java.lang.String viewModelNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;

        // 0x3ff covers bits 0 to 9, so any pending change enters the read phase. Each block below
        // reads one value when its own bit, the view-model bit or the full-bind bit is set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    // read viewModel != null ? viewModel.errorPrice : null
                    viewModelErrorPrice = ((viewModel) != (null)) ? (viewModel.getErrorPrice()) : (null);
                    // Moves the observer for local field 0 onto the current LiveData, or drops it
                    // when that is null. After a view-model swap, the old errorPrice no longer
                    // marks this binding dirty.
                    updateLiveDataRegistration(0, viewModelErrorPrice);


                    if (viewModelErrorPrice != null) {
                        // read viewModel.errorPrice.getValue()
                        viewModelErrorPriceJavaLangObjectNullViewModelErrorPriceGetValue = viewModelErrorPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    // read viewModel != null ? viewModel.category : null
                    viewModelCategory = ((viewModel) != (null)) ? (viewModel.category) : (null);
                    updateLiveDataRegistration(1, viewModelCategory);


                    if (viewModelCategory != null) {
                        // read viewModel.category.getValue()
                        viewModelCategoryJavaLangObjectNullViewModelCategoryGetValue = viewModelCategory.getValue();
                    }
            }
            // The click listener and text watchers are not observed, so they are fetched again
            // only when the view model changes or on a full bind.
            if ((dirtyFlags & 0x300L) != 0) {

                    // read viewModel != null ? viewModel.onClickNoticeURL() : null
                    viewModelOnClickNoticeURLJavaLangObjectNullViewModelOnClickNoticeURL = ((viewModel) != (null)) ? (viewModel.onClickNoticeURL()) : (null);
                    // read viewModel != null ? viewModel.onTypePrice() : null
                    viewModelOnTypePriceJavaLangObjectNullViewModelOnTypePrice = ((viewModel) != (null)) ? (viewModel.onTypePrice()) : (null);
                    // read viewModel != null ? viewModel.onTypeName() : null
                    viewModelOnTypeNameJavaLangObjectNullViewModelOnTypeName = ((viewModel) != (null)) ? (viewModel.onTypeName()) : (null);
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    // read viewModel != null ? viewModel.price : null
                    viewModelPrice = ((viewModel) != (null)) ? (viewModel.price) : (null);
                    updateLiveDataRegistration(2, viewModelPrice);


                    if (viewModelPrice != null) {
                        // read viewModel.price.getValue()
                        viewModelPriceJavaLangObjectNullViewModelPriceGetValue = viewModelPrice.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    // read viewModel != null ? viewModel.imagePath : null
                    viewModelImagePath = ((viewModel) != (null)) ? (viewModel.getImagePath()) : (null);
                    updateLiveDataRegistration(3, viewModelImagePath);


                    if (viewModelImagePath != null) {
                        // read viewModel.imagePath.getValue()
                        viewModelImagePathJavaLangObjectNullViewModelImagePathGetValue = viewModelImagePath.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    // read viewModel != null ? viewModel.errorName : null
                    viewModelErrorName = ((viewModel) != (null)) ? (viewModel.getErrorName()) : (null);
                    updateLiveDataRegistration(4, viewModelErrorName);


                    if (viewModelErrorName != null) {
                        // read viewModel.errorName.getValue()
                        viewModelNameJavaLangObjectNullViewModelNameGetValue = viewModelErrorName.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    // read viewModel != null ? viewModel.enableSubmit : null
                    viewModelEnableSubmit = ((viewModel) != (null)) ? (viewModel.getEnableSubmit()) : (null);
                    updateLiveDataRegistration(5, viewModelEnableSubmit);


                    if (viewModelEnableSubmit != null) {
                        // read viewModel.enableSubmit.getValue()
                        viewModelEnableSubmitGetValue = viewModelEnableSubmit.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableSubmit.getValue())
                    viewModelEnableSubmitGetValueBoxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableSubmitGetValue);
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    // read viewModel != null ? viewModel.name : null
                    viewModelName = ((viewModel) != (null)) ? (viewModel.name) : (null);
                    updateLiveDataRegistration(6, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    // read viewModel != null ? viewModel.errorCategory : null
                    viewModelErrorCategory = ((viewModel) != (null)) ? (viewModel.getErrorCategory()) : (null);
                    updateLiveDataRegistration(7, viewModelErrorCategory);


                    if (viewModelErrorCategory != null) {
                        // read viewModel.errorCategory.getValue()
                        viewModelCategoryGetValue = viewModelErrorCategory.getValue();
                    }
            }
        }
        // Write phase. Every value was read above, and each view is touched only when its own mask
        // matches.
        if ((dirtyFlags & 0x320L) != 0) {

            // safeUnbox turns a null enableSubmit value into false, so the button stays disabled
            // until the LiveData holds true.
            this.btnSubmit.setEnabled(viewModelEnableSubmitGetValueBoxed);
        }
        // Only the full-bind bit reaches this block, so the click listener and inverse text
        // watchers are installed on the first bind and after invalidateAll, not on every change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.btnSubmit.setOnClickListener(mCallback17);
            // Passing null for the before, on and after hooks leaves the inverse listener as the
            // watcher's only action: any text change calls it, and it writes the text back into
            // the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductCategory, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductCategoryandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etProductPrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etProductPriceandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // Writing text here fires the watcher installed above, which sets the same value back
            // into viewModel.category.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductCategory, viewModelCategoryJavaLangObjectNullViewModelCategoryGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductName, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Attaches the view model's own text watchers to the name and price fields. These come
            // in addition to the inverse listeners, through the custom setter.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etProductName, viewModelOnTypeNameJavaLangObjectNullViewModelOnTypeName);
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextWatcher(this.etProductPrice, viewModelOnTypePriceJavaLangObjectNullViewModelOnTypePrice);
            // The notice is built from two string resources, the full text and its clickable part,
            // together with the view model's click listener for that part.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTextSpanClickable(this.tvNotice, this.tvNotice.getResources().getString(R.string.manage_product_notice), this.tvNotice.getResources().getString(R.string.manage_product_notice_clickable), viewModelOnClickNoticeURLJavaLangObjectNullViewModelOnClickNoticeURL);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductPrice, viewModelPriceJavaLangObjectNullViewModelPriceGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Passes the image path and the upload_foto drawable; CustomSetterBindingList.setImage
            // decides which one ivProduct shows.
            com.quarerio.pos.newpos.CustomSetterBindingList.setImage(this.ivProduct, viewModelImagePathJavaLangObjectNullViewModelImagePathGetValue, AppCompatResources.getDrawable(ivProduct.getContext(), R.drawable.upload_foto));
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // The category error comes from errorCategory, held in viewModelCategoryGetValue. A
            // null value is passed through as is.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTexInputErrorMessage(this.tilProductCategory, viewModelCategoryGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // The name error comes from errorName, held in the local whose name mentions name
            // rather than errorName.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTexInputErrorMessage(this.tilProductName, viewModelNameJavaLangObjectNullViewModelNameGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The price error is refreshed from errorPrice when bit 0x1, the view-model bit or the
            // full-bind bit is set.
            com.quarerio.pos.newpos.CustomSetterBindingList.setTexInputErrorMessage(this.tilProductPrice, viewModelErrorPriceJavaLangObjectNullViewModelErrorPriceGetValue);
        }
    }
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
