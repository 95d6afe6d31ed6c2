/*
 * Binds a voucher-entry dialog layout to a HomeViewModel, keeping the voucher text box, its input
 * wrapper's visibility and the use-voucher button's label and click handler in step with the view
 * model. Setters and LiveData callbacks only mark bits in mDirtyFlags and ask for a rebind.
 * executeBindings then snapshots and clears those bits under the object lock and writes only the
 * affected views. Edits in the text box travel back into redeemVoucherCode through an inverse
 * listener, so that field is bound both ways.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

public class XDialogFragmentAddVoucherBindingSw600dpImpl extends XDialogFragmentAddVoucherBinding  {

    /**
     * This layout merges no included layouts, so the include table is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get a fixed slot in the bindings array so
        // mapBindings can place them by id; slots 0 to 3 hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 4);
        sViewsWithIds.put(R.id.qrcode, 5);
        sViewsWithIds.put(R.id.cl_button, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The root container and the input wrapper are held here, not passed to the superclass;
     * mboundView1's visibility follows isShowInputVoucherCode.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView1;
    // listeners
    private InverseBindingListener editTextVoucherandroidTextAttrChanged = new InverseBindingListener() {
        // Invoked on each text change of the edit box, since executeBindings registers it with the
        // text watcher, and copies the current text into viewModel.redeemVoucherCode.
        @Override
        public void onChange() {
            // Inverse of viewModel.redeemVoucherCode.getValue()
            //         is viewModel.redeemVoucherCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextVoucher);
            // localize variables for thread safety
            // viewModel
            com.quarerio.pos.main.ui.transaction.home.HomeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.redeemVoucherCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRedeemVoucherCode = null;
            // viewModel.redeemVoucherCode != null
            boolean viewModelRedeemVoucherCodeJavaLangObjectNull = false;



            // With no view model, or a null redeemVoucherCode, the text goes nowhere and stays
            // only in the box.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRedeemVoucherCode = viewModel.redeemVoucherCode;

                viewModelRedeemVoucherCodeJavaLangObjectNull = (viewModelRedeemVoucherCode) != (null);
                if (viewModelRedeemVoucherCodeJavaLangObjectNull) {




                    // setValue triggers this binding's slot-0 observer, which sets flag 0x1 and
                    // writes the text back; TextViewBindingAdapter.setText skips the view when the
                    // text has not changed, which prevents an edit loop.
                    viewModelRedeemVoucherCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Public constructor: mapBindings scans the root into a seven-element array (indices 0 to 6)
     * that the private constructor casts into views.
     */
    public XDialogFragmentAddVoucherBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private XDialogFragmentAddVoucherBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots and matches slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange; the cast indices must match sViewsWithIds
        // and the layout.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[3]
            );
        // Removes the tags mapBindings relied on to locate the bound views.
        this.editTextVoucher.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.useVoucher.setTag(null);
        // Links the root view to this binding before invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flag 0x20 alone triggers a full refresh, because each mask in executeBindings (0x31, 0x32,
     * 0x34, 0x30) includes it and it is the only flag that installs the text watcher. The all-ones
     * initial value is overwritten here during construction.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit has not yet been consumed by executeBindings.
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
     * Routes a variable by numeric id: 12 and 41 are handled, and any other id yields false so the
     * caller learns this layout lacks it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setIsTab((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value only; it neither marks a dirty bit nor schedules a rebind, and
     * executeBindings does not read mIsTab.
     */
    @Override
    public void setIsTab(@Nullable java.lang.Boolean IsTab) {
        this.mIsTab = IsTab;
    }
    /**
     * Flag 0x10 appears in every mask in executeBindings, so swapping or clearing the view model
     * re-reads all three LiveData fields and the click handler, without reinstalling the text
     * watcher.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Observers of property id 41 are notified before the rebind request.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Receives change callbacks for the LiveData registered in slots 0 to 2; any other slot
     * returns false and schedules nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRedeemVoucherCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonTextVoucher((com.quarerio.pos.newpos.SingleLiveEvent<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsShowInputVoucherCode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData value change arrives as fieldId 0 and sets flag 0x1, which limits the refresh to
     * the edit box text; other field ids are ignored.
     */
    private boolean onChangeViewModelRedeemVoucherCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRedeemVoucherCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 works the same way, with flag 0x2 limiting the refresh to the button label.
     */
    private boolean onChangeViewModelButtonTextVoucher(com.quarerio.pos.newpos.SingleLiveEvent<java.lang.String> ViewModelButtonTextVoucher, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets flag 0x4, so only the wrapper visibility is recomputed.
     */
    private boolean onChangeViewModelIsShowInputVoucherCode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShowInputVoucherCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and resetting the flags inside the lock means a change made during this pass sets new
     * bits and leads to another pass rather than being dropped.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.onUseVoucherButtonClicked()
        OnSafeClickListener viewModelOnUseVoucherButtonClicked = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.buttonTextVoucher.getValue()
        java.lang.String viewModelButtonTextVoucherValue = null;
        // viewModel
        com.quarerio.pos.main.ui.transaction.home.HomeViewModel viewModel = mViewModel;
        // viewModel.redeemVoucherCode.getValue()
        java.lang.String viewModelRedeemVoucherCodeValue = null;
        // viewModel.buttonTextVoucher
        com.quarerio.pos.newpos.SingleLiveEvent<java.lang.String> viewModelButtonTextVoucher = null;
        // viewModel.isShowInputVoucherCode
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShowInputVoucherCode = null;
        // viewModel.redeemVoucherCode != null
        boolean viewModelRedeemVoucherCodeJavaLangObjectNull = false;
        // viewModel.buttonTextVoucher != null
        boolean viewModelButtonTextVoucherJavaLangObjectNull = false;
        // viewModel.isShowInputVoucherCode.getValue()
        boolean viewModelIsShowInputVoucherCodeGetValue = false;
        // viewModel.redeemVoucherCode
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRedeemVoucherCode = null;
        // viewModel.isShowInputVoucherCode != null
        boolean viewModelIsShowInputVoucherCodeJavaLangObjectNull = false;
        // viewModel.isShowInputVoucherCode.getValue() ? View.VISIBLE : View.GONE
        int viewModelIsShowInputVoucherCodeViewVISIBLEViewGONE = 0;


        // Mask 0x37 includes every bit that can be pending at this point, so any change enters the
        // read phase; values are gathered into locals before any view is written.
        if ((dirtyFlags & 0x37L) != 0) {



                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            // Example: after setViewModel only, dirtyFlags is 0x10, which matches 0x31, 0x32, 0x34
            // and 0x30, so every read block runs, but the text watcher block further down does
            // not.
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelJavaLangObjectNull) {
                        // read viewModel.redeemVoucherCode
                        viewModelRedeemVoucherCode = viewModel.redeemVoucherCode;
                }
                // Registering slot 0 on each pass tracks whichever LiveData the current view model
                // holds; null is passed when there is none, dropping the earlier registration.
                updateLiveDataRegistration(0, viewModelRedeemVoucherCode);


                // read viewModel.redeemVoucherCode != null
                viewModelRedeemVoucherCodeJavaLangObjectNull = (viewModelRedeemVoucherCode) != (null);
                if(viewModelRedeemVoucherCodeJavaLangObjectNull) {




                    // read viewModel.redeemVoucherCode.getValue()
                    viewModelRedeemVoucherCodeValue = viewModelRedeemVoucherCode.getValue();
                }
            }
            // The label is read from a SingleLiveEvent; without a view model or event the label
            // value stays null.
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelJavaLangObjectNull) {
                        // read viewModel.buttonTextVoucher
                        viewModelButtonTextVoucher = viewModel.buttonTextVoucher;
                }
                updateLiveDataRegistration(1, viewModelButtonTextVoucher);


                // read viewModel.buttonTextVoucher != null
                viewModelButtonTextVoucherJavaLangObjectNull = (viewModelButtonTextVoucher) != (null);
                if(viewModelButtonTextVoucherJavaLangObjectNull) {




                    // read viewModel.buttonTextVoucher.getValue()
                    viewModelButtonTextVoucherValue = viewModelButtonTextVoucher.getValue();
                }
            }
            // safeUnbox maps a null Boolean to false, so the wrapper is GONE unless
            // isShowInputVoucherCode explicitly holds true.
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelJavaLangObjectNull) {
                        // read viewModel.isShowInputVoucherCode
                        viewModelIsShowInputVoucherCode = viewModel.isShowInputVoucherCode;
                }
                updateLiveDataRegistration(2, viewModelIsShowInputVoucherCode);


                // read viewModel.isShowInputVoucherCode != null
                viewModelIsShowInputVoucherCodeJavaLangObjectNull = (viewModelIsShowInputVoucherCode) != (null);
                if(viewModelIsShowInputVoucherCodeJavaLangObjectNull) {




                    // read viewModel.isShowInputVoucherCode.getValue()
                    viewModelIsShowInputVoucherCodeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowInputVoucherCode.getValue());
                }
                // These bits go only into the local copy and note which visibility branch was
                // chosen.
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsShowInputVoucherCodeGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.isShowInputVoucherCode.getValue() ? View.VISIBLE : View.GONE
                viewModelIsShowInputVoucherCodeViewVISIBLEViewGONE = ((viewModelIsShowInputVoucherCodeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Because 0x30 has no LiveData bit, the click handler is re-read only on a full
            // refresh or a view model change; a null view model passes a null handler.
            if((dirtyFlags & 0x30L) != 0) {



                if(viewModelJavaLangObjectNull) {
                    // read viewModel.onUseVoucherButtonClicked()
                    viewModelOnUseVoucherButtonClicked = viewModel.onUseVoucherButtonClicked();
                }
            }
        }
        // Write phase: each view is updated only when one of its flags is set, using the locals
        // gathered above.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextVoucher, viewModelRedeemVoucherCodeValue);
        }
        // The change listener is attached only under the full-refresh flag, once per
        // invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextVoucher, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextVoucherandroidTextAttrChanged);
        }
        // Sets the input wrapper to VISIBLE or GONE as computed above.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView1.setVisibility(viewModelIsShowInputVoucherCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useVoucher, viewModelButtonTextVoucherValue);
        }
        // Hooks the view model's handler to the use-voucher button through setSingleOnClick.
        if ((dirtyFlags & 0x30L) != 0) {

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.useVoucher, viewModelOnUseVoucherButtonClicked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.redeemVoucherCode
        flag 1 (0x2L): viewModel.buttonTextVoucher
        flag 2 (0x4L): viewModel.isShowInputVoucherCode
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isShowInputVoucherCode.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isShowInputVoucherCode.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
