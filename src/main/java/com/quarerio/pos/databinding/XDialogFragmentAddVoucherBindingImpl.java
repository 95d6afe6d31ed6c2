/*
 * Binds a voucher-entry dialog layout to a HomeViewModel. Three LiveData fields drive the voucher
 * text box, the visibility of its input wrapper and the label of the use-voucher button, and the
 * view model's click handler is attached to that button. Setters and LiveData callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and refreshes only the views whose bits are set. Text typed into the edit
 * box flows back through an inverse listener into redeemVoucherCode, which makes that field
 * two-way.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

public class XDialogFragmentAddVoucherBindingImpl extends XDialogFragmentAddVoucherBinding  {

    /**
     * No included layouts are merged into this binding, so the include table stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are recorded here with their slot in the
        // bindings array, so mapBindings can place them by id; slots 0 to 3 hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close, 4);
        sViewsWithIds.put(R.id.qrcode, 5);
        sViewsWithIds.put(R.id.cl_button, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The outer container and the text-input wrapper are kept in this class rather than passed to
     * the superclass constructor; mboundView1 takes its visibility from isShowInputVoucherCode.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView1;
    // listeners
    private InverseBindingListener editTextVoucherandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the edit box text changes, because executeBindings installs it as the text
        // watcher's change listener, and pushes the current text into viewModel.redeemVoucherCode.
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



            // If no view model is set, or its redeemVoucherCode is null, the typed text is stored
            // nowhere and the box simply keeps it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRedeemVoucherCode = viewModel.redeemVoucherCode;

                viewModelRedeemVoucherCodeJavaLangObjectNull = (viewModelRedeemVoucherCode) != (null);
                if (viewModelRedeemVoucherCodeJavaLangObjectNull) {




                    // setValue fires this binding's own slot-0 observer, which sets flag 0x1 so
                    // the text is written back into the box; TextViewBindingAdapter.setText leaves
                    // the view alone when the text is unchanged, so no edit loop forms.
                    viewModelRedeemVoucherCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Public entry point for inflating or binding the layout: mapBindings walks the root and fills
     * a seven-slot array (indices 0 to 6), which the private constructor then casts into views.
     */
    public XDialogFragmentAddVoucherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private XDialogFragmentAddVoucherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots and matches LiveData slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange; the array indices in the casts must stay
        // aligned with sViewsWithIds and the layout.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used to find the bound views.
        this.editTextVoucher.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.useVoucher.setTag(null);
        // setRootTag links the root view to this binding, then invalidateAll schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting only flag 0x20 is enough for a full refresh: every mask tested in executeBindings
     * (0x31, 0x32, 0x34, 0x30) contains 0x20, and 0x20 alone installs the text watcher. During
     * construction this replaces the all-ones initial value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings to clear it.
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
     * Dispatches a variable by its numeric id. Only ids 12 and 41 are accepted; any other id
     * returns false so the caller knows this layout does not declare it.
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
     * Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads mIsTab.
     */
    @Override
    public void setIsTab(@Nullable java.lang.Boolean IsTab) {
        this.mIsTab = IsTab;
    }
    /**
     * Flag 0x10 is part of every mask in executeBindings, so a new or null view model re-reads all
     * three LiveData fields and the click handler. The text watcher is not reinstalled because
     * 0x20 stays clear.
     */
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Property observers of id 41 are told about the change before the rebind is scheduled.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Called when the observed LiveData in slot localFieldId changes; slot numbers match the first
     * argument of updateLiveDataRegistration. Unknown slots return false and refresh nothing.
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
     * fieldId 0 is what a LiveData observer reports for a value change; it sets flag 0x1 so only
     * the edit box text is refreshed, and other field ids are ignored.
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
     * Same pattern for slot 1: flag 0x2 refreshes only the button label.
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
     * Slot 2 sets flag 0x4, which refreshes only the input wrapper's visibility.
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
     * Copying and zeroing mDirtyFlags under the lock means a change that arrives while views are
     * being updated sets fresh bits and causes another pass instead of being lost.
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


        // Mask 0x37 covers every bit that is ever set before this point, so any pending change
        // enters this read phase; all values are read into locals first and written to views
        // afterwards.
        if ((dirtyFlags & 0x37L) != 0) {



                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            // Example: a change of redeemVoucherCode alone gives dirtyFlags 0x1. Since 0x1 & 0x31
            // is non-zero only this block runs, while the 0x32, 0x34 and 0x30 blocks are skipped.
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelJavaLangObjectNull) {
                        // read viewModel.redeemVoucherCode
                        viewModelRedeemVoucherCode = viewModel.redeemVoucherCode;
                }
                // Re-registering slot 0 on each pass follows the current LiveData instance; with a
                // null view model the slot receives null, and the previously observed LiveData is
                // dropped.
                updateLiveDataRegistration(0, viewModelRedeemVoucherCode);


                // read viewModel.redeemVoucherCode != null
                viewModelRedeemVoucherCodeJavaLangObjectNull = (viewModelRedeemVoucherCode) != (null);
                if(viewModelRedeemVoucherCodeJavaLangObjectNull) {




                    // read viewModel.redeemVoucherCode.getValue()
                    viewModelRedeemVoucherCodeValue = viewModelRedeemVoucherCode.getValue();
                }
            }
            // The button label comes from a SingleLiveEvent; a null view model or a null event
            // leaves the label value null.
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
            // safeUnbox turns a null Boolean into false, so a missing view model, a null LiveData
            // or a null value all give GONE; only an explicit true gives VISIBLE.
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
                // These bits are set only in the local copy and record which side of the
                // visibility choice was taken.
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
            // Mask 0x30 has no LiveData bit, so the click handler is fetched only on a full
            // refresh or a view model change; with a null view model a null handler is passed on.
            if((dirtyFlags & 0x30L) != 0) {



                if(viewModelJavaLangObjectNull) {
                    // read viewModel.onUseVoucherButtonClicked()
                    viewModelOnUseVoucherButtonClicked = viewModel.onUseVoucherButtonClicked();
                }
            }
        }
        // Write phase: each view is touched only when a flag it depends on is set, using the
        // values read above.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextVoucher, viewModelRedeemVoucherCodeValue);
        }
        // Only the full-refresh flag installs the change listener, so it is attached once per
        // invalidateAll and not on every rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextVoucher, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextVoucherandroidTextAttrChanged);
        }
        // Applies VISIBLE or GONE, as chosen above, to the text-input wrapper.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView1.setVisibility(viewModelIsShowInputVoucherCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useVoucher, viewModelButtonTextVoucherValue);
        }
        // Attaches the view model's handler to the use-voucher button through the app's
        // setSingleOnClick adapter.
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
