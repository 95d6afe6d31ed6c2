/*
 * Keeps the home screen layout in step with a HomeViewModel: it holds the views found in the
 * inflated layout, observes seven LiveData values of the view model, and writes their values into
 * visibility, enabled state, text and click handlers. setViewModel, invalidateAll and the onChange
 * handlers record what changed as bits in mDirtyFlags and then ask for a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose bits are set. The slot
 * numbers passed to updateLiveDataRegistration must match the localFieldId cases in onFieldChange,
 * because that index is how a LiveData change finds its bit.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

/**
 * Binding for the home layout whose view fields and mViewModel come from XFragmentHomeBinding;
 * this class supplies the dirty-bit bookkeeping and the code that copies view model state into
 * those views.
 */
public class XFragmentHomeBindingImpl extends XFragmentHomeBinding  {

    /**
     * Stays null, so mapBindings looks for no included layouts inside this one.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array, for views that are reached only by
     * their id and have no bound expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13 to 18 sit after the thirteen expression-bound views at slots 0 to 12, so the
        // bindings array needs 19 entries in all.
        sViewsWithIds.put(R.id.fc_product, 13);
        sViewsWithIds.put(R.id.cv_edit_product_cart, 14);
        sViewsWithIds.put(R.id.ll_frame_container, 15);
        sViewsWithIds.put(R.id.nv_right, 16);
        sViewsWithIds.put(R.id.discount_menu_tier, 17);
        sViewsWithIds.put(R.id.name_menu_tier, 18);
    }

    public XFragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 19-slot array; each cast in the private
        // constructor depends on the slot numbers here and in sViewsWithIds staying in line with
        // the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already mapped views and passes them to the parent in that class's field order;
     * the count 7 is the number of LiveData slots, matching localFieldId 0 to 6 in onFieldChange.
     */
    private XFragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , null
            , (com.quarerio.pos.newpos.view.EditProductCart) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            , (androidx.fragment.app.FragmentContainerView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (com.google.android.material.navigation.NavigationView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            );
        // Clears the tags of the thirteen views at slots 0 to 12, the ones whose values this class
        // sets, so those views are left with no tag after binding.
        this.btnCancelTransaction.setTag(null);
        this.btnName.setTag(null);
        this.btnOpenDrawer.setTag(null);
        this.btnPromo.setTag(null);
        this.btnTambahDiskon.setTag(null);
        this.btnTambahVoucher.setTag(null);
        this.drawerLayout.setTag(null);
        this.fcAddon.setTag(null);
        this.fcCart.setTag(null);
        this.fcCategory.setTag(null);
        this.promoMenuTier.setTag(null);
        this.tvNoTransaksi.setTag(null);
        this.voucherMenuTier.setTag(null);
        // Tags the root so the binding can be found again from its view.
        setRootTag(root);
        // Runs after every view field is assigned, so the first executeBindings pass finds the
        // views it writes to already in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
        // 41 is the binding id of the viewModel variable
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.HomeViewModel) variable);
        }
        else {
            // A variable id this layout does not declare is not an error; the caller just learns
            // it was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 7 appears in every mask from 0x181 to 0x1c0, so a new view model causes all
            // seven LiveData values and all six click listeners to be read again.
            mDirtyFlags |= 0x80L;
        }
        // Lets anything observing this binding's viewModel property hear about the swap before the
        // views are refreshed.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVoucherMenuTierIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPromoMenuTierIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowOpenCart((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShowOpenSearchProduct((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelShowOpenDrawer((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelCurrentOrderNumberString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelEnableDiscount((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot sets no bit and reports no change.
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData's whole value, is acted on; it sets bit 0, and
     * returning true tells the caller a rebind is needed.
     */
    private boolean onChangeViewModelVoucherMenuTierIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVoucherMenuTierIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the promo icon LiveData, marking bit 1.
     */
    private boolean onChangeViewModelPromoMenuTierIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPromoMenuTierIconVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 2, which the 0x184 mask in executeBindings uses to refresh only the visibility of
     * fcCart.
     */
    private boolean onChangeViewModelShowOpenCart(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowOpenCart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 3, which drives fcAddon and fcCategory together.
     */
    private boolean onChangeViewModelShowOpenSearchProduct(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowOpenSearchProduct, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 4, which drives only btnOpenDrawer's visibility.
     */
    private boolean onChangeViewModelShowOpenDrawer(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowOpenDrawer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 5, which refreshes the order number text in tvNoTransaksi.
     */
    private boolean onChangeViewModelCurrentOrderNumberString(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentOrderNumberString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 6, which refreshes only btnTambahDiskon's enabled state.
     */
    private boolean onChangeViewModelEnableDiscount(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnableDiscount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies the bits and zeroes them under the lock, so a change that arrives while views are
        // being updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // at the same time.
        com.quarerio.pos.main.ui.transaction.home.HomeViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVoucherMenuTierIconVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPromoMenuTierIconVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowOpenCart = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowOpenSearchProduct = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowOpenDrawer = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentOrderNumberString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnableDiscount = null;
        OnSafeClickListener viewModelOnOpenDrawerMenuSelected = null;
        OnSafeClickListener viewModelOnPromoMenuSelected = null;
        OnSafeClickListener viewModelOnAddDiscountMenuSelected = null;
        OnSafeClickListener viewModelOnNameMenuSelected = null;
        OnSafeClickListener viewModelOnCancelTransactionMenuSelected = null;
        OnSafeClickListener viewModelOnAddVoucherMenuSelected = null;
        boolean viewModelVoucherMenuTierIconVisibleGetValue = false;
        int viewModelVoucherMenuTierIconVisibleGetValueBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelPromoMenuTierIconVisibleGetValue = false;
        int viewModelPromoMenuTierIconVisibleGetValueBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelShowOpenCartGetValue = false;
        int viewModelShowOpenCartGetValueBooleanViewVISIBLEViewGONE = 0;
        boolean viewModelShowOpenSearchProductGetValue = false;
        int viewModelShowOpenSearchProductGetValueBooleanViewGONEViewVISIBLE = 0;
        boolean viewModelShowOpenDrawerGetValue = false;
        int viewModelShowOpenDrawerGetValueBooleanViewVISIBLEViewGONE = 0;
        java.lang.String viewModelCurrentOrderNumberStringGetValue = null;
        boolean viewModelEnableDiscountGetValue = false;

        // 0x1ff covers all nine tracked bits; when none is set, no value is read and every view
        // update below is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.voucherMenuTierIconVisible
                        viewModelVoucherMenuTierIconVisible = viewModel.getVoucherMenuTierIconVisible();
                    }
                    // Runs even when the view model is null; a null LiveData leaves slot 0 with
                    // nothing observed, and a different LiveData moves the observation to it, so
                    // the slot always matches the current view model.
                    updateLiveDataRegistration(0, viewModelVoucherMenuTierIconVisible);

                    // read viewModel.voucherMenuTierIconVisible.getValue()
                    viewModelVoucherMenuTierIconVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVoucherMenuTierIconVisible != null ? viewModelVoucherMenuTierIconVisible.getValue() : null);

                    if((dirtyFlags & 0x181L) != 0) {
                        if(viewModelVoucherMenuTierIconVisibleGetValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    // read viewModel.voucherMenuTierIconVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelVoucherMenuTierIconVisibleGetValueBooleanViewVISIBLEViewGONE = ((viewModelVoucherMenuTierIconVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same steps for the promo icon in slot 1: unset or false gives GONE, true gives
            // VISIBLE.
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.promoMenuTierIconVisible
                        viewModelPromoMenuTierIconVisible = viewModel.getPromoMenuTierIconVisible();
                    }
                    updateLiveDataRegistration(1, viewModelPromoMenuTierIconVisible);

                    // read viewModel.promoMenuTierIconVisible.getValue()
                    viewModelPromoMenuTierIconVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPromoMenuTierIconVisible != null ? viewModelPromoMenuTierIconVisible.getValue() : null);

                    if((dirtyFlags & 0x182L) != 0) {
                        if(viewModelPromoMenuTierIconVisibleGetValue) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    // read viewModel.promoMenuTierIconVisible.getValue() ? View.VISIBLE : View.GONE
                    viewModelPromoMenuTierIconVisibleGetValueBooleanViewVISIBLEViewGONE = ((viewModelPromoMenuTierIconVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 2 reads the showOpenCart field directly rather than through a getter; unset or
            // false hides fcCart.
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showOpenCart
                        viewModelShowOpenCart = viewModel.showOpenCart;
                    }
                    updateLiveDataRegistration(2, viewModelShowOpenCart);

                    // read viewModel.showOpenCart.getValue()
                    viewModelShowOpenCartGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowOpenCart != null ? viewModelShowOpenCart.getValue() : null);

                    if((dirtyFlags & 0x184L) != 0) {
                        if(viewModelShowOpenCartGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // read viewModel.showOpenCart.getValue() ? View.VISIBLE : View.GONE
                    viewModelShowOpenCartGetValueBooleanViewVISIBLEViewGONE = ((viewModelShowOpenCartGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            }
            // Slot 3 is inverted from the others: true yields GONE and false or unset yields
            // VISIBLE, so opening the product search hides the addon and category containers.
            if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showOpenSearchProduct
                        viewModelShowOpenSearchProduct = viewModel.showOpenSearchProduct;
                    }
                    updateLiveDataRegistration(3, viewModelShowOpenSearchProduct);

                    // read viewModel.showOpenSearchProduct.getValue()
                    viewModelShowOpenSearchProductGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowOpenSearchProduct != null ? viewModelShowOpenSearchProduct.getValue() : null);

                    if((dirtyFlags & 0x188L) != 0) {
                        if(viewModelShowOpenSearchProductGetValue) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // read viewModel.showOpenSearchProduct.getValue() ? View.GONE : View.VISIBLE
                    viewModelShowOpenSearchProductGetValueBooleanViewGONEViewVISIBLE = ((viewModelShowOpenSearchProductGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

            }
            // Slot 4: btnOpenDrawer is shown only while showOpenDrawer holds true.
            if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showOpenDrawer
                        viewModelShowOpenDrawer = viewModel.showOpenDrawer;
                    }
                    updateLiveDataRegistration(4, viewModelShowOpenDrawer);

                    // read viewModel.showOpenDrawer.getValue()
                    viewModelShowOpenDrawerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowOpenDrawer != null ? viewModelShowOpenDrawer.getValue() : null);

                    if((dirtyFlags & 0x190L) != 0) {
                        if(viewModelShowOpenDrawerGetValue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read viewModel.showOpenDrawer.getValue() ? View.VISIBLE : View.GONE
                    viewModelShowOpenDrawerGetValueBooleanViewVISIBLEViewGONE = ((viewModelShowOpenDrawerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            }
            // Slot 5 holds text, so the value is not unboxed; with no view model or no value the
            // string stays null.
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.currentOrderNumberString
                        viewModelCurrentOrderNumberString = viewModel.getCurrentOrderNumberString();
                    }
                    updateLiveDataRegistration(5, viewModelCurrentOrderNumberString);

                    // Reads getValue only when the LiveData exists, since there is nothing to read
                    // on a null reference.
                    if (viewModelCurrentOrderNumberString != null) {
                        // read viewModel.currentOrderNumberString.getValue()
                        viewModelCurrentOrderNumberStringGetValue = viewModelCurrentOrderNumberString.getValue();
                    }
            }
            // Slot 6: with no value the discount button is disabled, because safeUnbox yields
            // false.
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enableDiscount
                        viewModelEnableDiscount = viewModel.enableDiscount;
                    }
                    updateLiveDataRegistration(6, viewModelEnableDiscount);

                    // read viewModel.enableDiscount.getValue()
                    viewModelEnableDiscountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableDiscount != null ? viewModelEnableDiscount.getValue() : null);
            }
            // Listeners are not LiveData, so they are fetched only when the view model changes or
            // on a full rebind, never when one of the seven LiveData values changes.
            if ((dirtyFlags & 0x180L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onOpenDrawerMenuSelected()
                    viewModelOnOpenDrawerMenuSelected = viewModel.onOpenDrawerMenuSelected();
                    // read viewModel.onPromoMenuSelected()
                    viewModelOnPromoMenuSelected = viewModel.onPromoMenuSelected();
                    // read viewModel.onAddDiscountMenuSelected()
                    viewModelOnAddDiscountMenuSelected = viewModel.onAddDiscountMenuSelected();
                    // read viewModel.onNameMenuSelected()
                    viewModelOnNameMenuSelected = viewModel.onNameMenuSelected();
                    // read viewModel.onCancelTransactionMenuSelected()
                    viewModelOnCancelTransactionMenuSelected = viewModel.onCancelTransactionMenuSelected();
                    // read viewModel.onAddVoucherMenuSelected()
                    viewModelOnAddVoucherMenuSelected = viewModel.onAddVoucherMenuSelected();
                }
            }
        }
        // Attaches each view model listener through setSingleOnClick; with a null view model every
        // listener passed is null.
        if ((dirtyFlags & 0x180L) != 0) {

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnCancelTransaction, viewModelOnCancelTransactionMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnName, viewModelOnNameMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnOpenDrawer, viewModelOnOpenDrawerMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPromo, viewModelOnPromoMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnTambahDiskon, viewModelOnAddDiscountMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnTambahVoucher, viewModelOnAddVoucherMenuSelected);
        }
        // Writes only when bit 4, 7 or 8 was set, so an unrelated LiveData change leaves the
        // button's visibility untouched.
        if ((dirtyFlags & 0x190L) != 0) {

            this.btnOpenDrawer.setVisibility(viewModelShowOpenDrawerGetValueBooleanViewVISIBLEViewGONE);
        }
        // Enabled state follows enableDiscount; it is refreshed on its own bit 6 or on a view
        // model or full rebind.
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.btnTambahDiskon.setEnabled(viewModelEnableDiscountGetValue);
        }
        // One computed value feeds both containers, so fcAddon and fcCategory are always shown or
        // hidden together.
        if ((dirtyFlags & 0x188L) != 0) {

            this.fcAddon.setVisibility(viewModelShowOpenSearchProductGetValueBooleanViewGONEViewVISIBLE);
            this.fcCategory.setVisibility(viewModelShowOpenSearchProductGetValueBooleanViewGONEViewVISIBLE);
        }
        // fcCart is shown only while showOpenCart holds true.
        if ((dirtyFlags & 0x184L) != 0) {

            this.fcCart.setVisibility(viewModelShowOpenCartGetValueBooleanViewVISIBLEViewGONE);
        }
        // The promo icon follows promoMenuTierIconVisible, bit 1.
        if ((dirtyFlags & 0x182L) != 0) {

            this.promoMenuTier.setVisibility(viewModelPromoMenuTierIconVisibleGetValueBooleanViewVISIBLEViewGONE);
        }
        // Uses the TextViewBindingAdapter setText with the order number string, which may be null
        // when there is no view model or no value yet.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoTransaksi, viewModelCurrentOrderNumberStringGetValue);
        }
        // The voucher icon follows voucherMenuTierIconVisible, bit 0, and is the last view this
        // pass writes.
        if ((dirtyFlags & 0x181L) != 0) {

            this.voucherMenuTier.setVisibility(viewModelVoucherMenuTierIconVisibleGetValueBooleanViewVISIBLEViewGONE);
        }
    }
    // dirty flag: bits 0-6 track the observed live data fields, bit 7 the view model, bit 8 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
