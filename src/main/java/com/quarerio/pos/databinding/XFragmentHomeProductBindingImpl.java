/*
 * Connects the home product layout to a HomeProductViewModel: setting the view model, or a change
 * in its isPhone or showScanProduct LiveData, sets bits in mDirtyFlags and asks for a rebind, and
 * executeBindings later reads and clears those bits to update only the affected views.
 * showScanProduct switches between the scan card and the product fragment container, isPhone shows
 * or hides the close icon, and the view model's close handler is attached to that icon. Every read
 * and write of mDirtyFlags happens under the instance lock, so bits set by observers and setters
 * are not lost.
 */
package com.quarerio.pos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

public class XFragmentHomeProductBindingImpl extends XFragmentHomeProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions; mapBindings puts them in slots 4 to 7,
        // after the root at 0 and the bound views at 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_scanner, 4);
        sViewsWithIds.put(R.id.label_barcode, 5);
        sViewsWithIds.put(R.id.scanner, 6);
        sViewsWithIds.put(R.id.viewBlank, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XFragmentHomeProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private XFragmentHomeProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the LiveData registrations in
        // executeBindings: slot 0 for isPhone, slot 1 for showScanProduct.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.quarerio.pos.newpos.customview.base.CustomTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (eu.livotov.zxscan.ScannerView) bindings[6]
            , (android.view.View) bindings[7]
            );
        // Only the bound views and the root have their tags cleared; setRootTag then tags the root
        // with this binding.
        this.cvScanProduct.setTag(null);
        this.fcProducts.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind; with no view model yet, cvScanProduct ends GONE, fcProducts
        // VISIBLE and ivClose GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x10 alone passes every mask tested in executeBindings
                // (0x18, 0x19, 0x1a, 0x1b), so every bound view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave variableSet false, telling the caller the variable does not belong to
        // this layout.
        if (12 == variableId) {
            setIsTab((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsTab(@Nullable java.lang.Boolean IsTab) {
        // Only stores the value: no dirty bit is set and executeBindings never reads mIsTab, so
        // the views do not change.
        this.mIsTab = IsTab;
    }
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 passes the 0x18, 0x19 and 0x1a masks, so a new view model re-reads the close
            // handler and both LiveData fields and registers observers on them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration; a true return
        // makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPhone((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowScanProduct((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPhone(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPhone, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks the flag; any other id
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowScanProduct(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowScanProduct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change that arrives during this pass sets
            // fresh bits and causes another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPhone = null;
        java.lang.Boolean viewModelIsPhoneGetValue = null;
        int viewModelIsPhoneViewVISIBLEViewGONE = 0;
        int viewModelShowScanProductViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowScanProduct = null;
        java.lang.Boolean viewModelShowScanProductGetValue = null;
        OnSafeClickListener viewModelOnClickBtnCloseKotlinOverdraw = null;
        com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel viewModel = mViewModel;
        int viewModelShowScanProductViewGONEViewVISIBLE = 0;

        // 0x1b is 0x1 | 0x2 | 0x8 | 0x10, so this block runs when any of the sources changed.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onClickBtnClose()
                    viewModelOnClickBtnCloseKotlinOverdraw = viewModel.onClickBtnClose();
                }
            }

            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPhone
                    viewModelIsPhone = viewModel.isPhone;
                }
                // Registers slot 0 on whichever LiveData is current, so after a view model swap
                // the new view model's isPhone is the one observed.
                updateLiveDataRegistration(0, viewModelIsPhone);

                if (viewModelIsPhone != null) {
                    viewModelIsPhoneGetValue = viewModelIsPhone.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPhone.getValue())
                boolean viewModelIsPhoneJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPhoneGetValue);
                if(viewModelIsPhoneJavaLangBooleanFalse) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPhone.getValue()) ? View.VISIBLE : View.GONE
                viewModelIsPhoneViewVISIBLEViewGONE = ((viewModelIsPhoneJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.showScanProduct
                    viewModelShowScanProduct = viewModel.showScanProduct;
                }
                // Same pattern on slot 1, so a later change to showScanProduct reaches
                // onChangeViewModelShowScanProduct.
                updateLiveDataRegistration(1, viewModelShowScanProduct);

                if (viewModelShowScanProduct != null) {
                    viewModelShowScanProductGetValue = viewModelShowScanProduct.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showScanProduct.getValue())
                boolean viewModelShowScanProductJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowScanProductGetValue);
                if(viewModelShowScanProductJavaLangBooleanFalse) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showScanProduct.getValue()) ? View.VISIBLE : View.GONE
                viewModelShowScanProductViewVISIBLEViewGONE = ((viewModelShowScanProductJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showScanProduct.getValue()) ? View.GONE : View.VISIBLE
                viewModelShowScanProductViewGONEViewVISIBLE = ((viewModelShowScanProductJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Each setter uses the same mask as its read above; without that guard a view would
        // receive the default 0 (VISIBLE) instead of a computed value.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.cvScanProduct.setVisibility(viewModelShowScanProductViewVISIBLEViewGONE);
            this.fcProducts.setVisibility(viewModelShowScanProductViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The listener is re-applied only on a view model change or a full rebind, because
            // onClickBtnClose is not backed by an observed field.
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.ivClose, viewModelOnClickBtnCloseKotlinOverdraw);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.ivClose.setVisibility(viewModelIsPhoneViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.isPhone
        0x2L: viewModel.showScanProduct
        0x8L: viewModel
        0x10L: full rebind
        0x20L - 0x400L: branches taken on the unboxed values
    flag mapping end*/
}
