/*
 * Binds a HomeViewModel to the wide-screen home layout by tracking which inputs changed in a bit
 * mask and copying only the affected values into the views. setViewModel sets bit 0x20, and a
 * change in any of the five observed LiveData sources sets bits 0x1 to 0x10 through onFieldChange;
 * both paths lead to a rebind request. executeBindings takes the mask and clears it under the
 * object lock. It then reads only the ViewModel members whose bits are set, re-registers the
 * LiveData observers, and updates the click listeners, visibilities, enabled state and
 * order-number text that depend on those bits. invalidateAll sets bit 0x40, which every read and
 * apply mask contains, so it forces a full pass.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.main.ui.transaction.home.HomeViewModel;

import app.util.OnSafeClickListener;

/**
 * Concrete binding for the sw600dp variant of the home layout; the view fields it writes to are
 * declared on XFragmentHomeBinding.
 */
public class XFragmentHomeBindingSw600dpImpl extends XFragmentHomeBinding  {

    /**
     * Null because this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression; mapBindings puts each one in the slot given
     * here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10 to 19 of the 20-slot bindings array are filled from this id table, and slots 0
        // to 9 hold the views that carry bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quarerio.pos.R.id.fc_category, 10);
        sViewsWithIds.put(com.quarerio.pos.R.id.fc_product, 11);
        sViewsWithIds.put(com.quarerio.pos.R.id.cl_right, 12);
        sViewsWithIds.put(com.quarerio.pos.R.id.fc_addon, 13);
        sViewsWithIds.put(com.quarerio.pos.R.id.fc_cart, 14);
        sViewsWithIds.put(com.quarerio.pos.R.id.cv_edit_product_cart, 15);
        sViewsWithIds.put(com.quarerio.pos.R.id.ll_frame_container, 16);
        sViewsWithIds.put(com.quarerio.pos.R.id.nv_right, 17);
        sViewsWithIds.put(com.quarerio.pos.R.id.discount_menu_tier, 18);
        sViewsWithIds.put(com.quarerio.pos.R.id.name_menu_tier, 19);
    }

    // control flags
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the view tree under root once and returns a 20-element array, which the
     * private constructor then casts slot by slot into the typed fields.
     */
    public XFragmentHomeBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private XFragmentHomeBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count: the five LiveData observer slots, 0 to 4, that
        // onFieldChange and updateLiveDataRegistration use. The slot order in the casts below must
        // match the order of the superclass constructor parameters.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.quarerio.pos.newpos.view.EditProductCart) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.fragment.app.FragmentContainerView) bindings[13]
            , (androidx.fragment.app.FragmentContainerView) bindings[14]
            , (androidx.fragment.app.FragmentContainerView) bindings[10]
            , (androidx.fragment.app.FragmentContainerView) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (com.google.android.material.navigation.NavigationView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tags on the ten views that carry bindings, which mapBindings used to find
        // them, before the binding takes over.
        this.btnCancelTransaction.setTag(null);
        this.btnName.setTag(null);
        this.btnOpenDrawer.setTag(null);
        this.btnPromo.setTag(null);
        this.btnTambahDiskon.setTag(null);
        this.btnTambahVoucher.setTag(null);
        this.drawerLayout.setTag(null);
        this.promoMenuTier.setTag(null);
        this.tvNoTransaksi.setTag(null);
        this.voucherMenuTier.setTag(null);
        // Attaches this binding to the root view so the data binding library can look it up from
        // that view later.
        setRootTag(root);
        // Schedules the first full bind; without it the views keep their layout defaults until
        // some input changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x40, but every mask tested in executeBindings includes 0x40, so
                // all values are re-read. For example, 0x40 & 0x61 = 0x40, which is nonzero.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings to run later rather than binding right away; several changes
        // before that run merge into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock that writers use, so a bit set on another thread is
        // not missed.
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
        // 41 is the variable id for viewModel, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false so the caller knows this layout has no
        // such variable.
        if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.HomeViewModel ViewModel) {
        // The field is assigned before the bit is set, so the pass triggered by this call reads
        // the new ViewModel.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every read mask, so a new or null ViewModel makes all listeners,
            // LiveData registrations and values be read again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings:
        // 0 voucher icon, 1 promo icon, 2 open drawer, 3 order number, 4 discount. Each handler
        // only sets that slot's bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVoucherMenuTierIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPromoMenuTierIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowOpenDrawer((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentOrderNumberString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelEnableDiscount((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot returns false, and no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelVoucherMenuTierIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVoucherMenuTierIconVisible, int fieldId) {
        // Sets the bit only when the notification is for all fields (BR._all). Returning true
        // tells the base class to request a rebind; any other fieldId returns false and changes
        // nothing.
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPromoMenuTierIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPromoMenuTierIconVisible, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowOpenDrawer(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowOpenDrawer, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentOrderNumberString(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentOrderNumberString, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableDiscount(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnableDiscount, int fieldId) {
        if (fieldId == com.quarerio.pos.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared in one locked step, so a change that arrives while this
        // method runs sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModel = mViewModel;
        int viewModelVoucherMenuTierIconVisibleViewVISIBLEViewGONE = 0;
        int viewModelPromoMenuTierIconVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelCurrentOrderNumberStringGetValue = null;
        int viewModelShowOpenDrawerViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelVoucherMenuTierIconVisibleGetValue = null;
        boolean viewModelVoucherMenuTierIconVisibleAndroidXDatabindingViewDataBindingSafeUnboxViewModelGetVoucherMenuTierIconVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVoucherMenuTierIconVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPromoMenuTierIconVisible = null;
        java.lang.Boolean viewModelPromoMenuTierIconVisibleGetValue = null;
        boolean viewModelPromoMenuTierIconVisibleAndroidXDatabindingViewDataBindingSafeUnboxViewModelPromoMenuTierIconVisible = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowOpenDrawer = null;
        java.lang.Boolean viewModelShowOpenDrawerGetValue = null;
        boolean viewModelShowOpenDrawerAndroidXDatabindingViewDataBindingSafeUnboxViewModelShowOpenDrawerGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentOrderNumberString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnableDiscount = null;
        java.lang.Boolean viewModelEnableDiscountGetValue = null;
        boolean viewModelEnableDiscountAndroidXDatabindingViewDataBindingSafeUnboxViewModelEnableDiscountGetValue = false;
        OnSafeClickListener viewModelOnOpenDrawerMenuSelected = null;
        OnSafeClickListener viewModelOnPromoMenuSelected = null;
        OnSafeClickListener viewModelOnAddDiscountMenuSelected = null;
        OnSafeClickListener viewModelOnNameMenuSelected = null;
        OnSafeClickListener viewModelOnCancelTransactionMenuSelected = null;
        OnSafeClickListener viewModelOnAddVoucherMenuSelected = null;

        // 0x7f covers bits 0 to 6, meaning any input or a full invalidate; the later bits 0x80 to
        // 0x1000 are not part of this test.
        if ((dirtyFlags & 0x7fL) != 0) {


            // The six click listeners depend only on the ViewModel reference (0x20) or a full
            // invalidate (0x40), so a LiveData change does not re-read them. With a null ViewModel
            // they stay null and null is passed to setSingleOnClick.
            if ((dirtyFlags & 0x60L) != 0) {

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
            // 0x61 means the voucher icon LiveData changed (0x1), the ViewModel changed (0x20), or
            // all inputs are invalid (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getVoucherMenuTierIconVisible()
                            viewModelVoucherMenuTierIconVisible = viewModel.getVoucherMenuTierIconVisible();
                        }

                        // Points observer slot 0 at the current LiveData and drops the previous
                        // one. It also runs with a null ViewModel, so a LiveData that was swapped
                        // out stops triggering rebinds.
                        updateLiveDataRegistration(0, viewModelVoucherMenuTierIconVisible);

                        // A null LiveData or a null value leaves the Boolean null, and safeUnbox
                        // turns null into false, so the icon becomes GONE.
                        if (viewModelVoucherMenuTierIconVisible != null) {
                            // read viewModel.getVoucherMenuTierIconVisible().getValue()
                            viewModelVoucherMenuTierIconVisibleGetValue = viewModelVoucherMenuTierIconVisible.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getVoucherMenuTierIconVisible().getValue())
                        viewModelVoucherMenuTierIconVisibleAndroidXDatabindingViewDataBindingSafeUnboxViewModelGetVoucherMenuTierIconVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVoucherMenuTierIconVisibleGetValue);
                    // Records which branch was taken (0x400 true, 0x200 false) in the local copy
                    // only; mDirtyFlags is not touched.
                    if((dirtyFlags & 0x61L) != 0) {
                        if(viewModelVoucherMenuTierIconVisibleAndroidXDatabindingViewDataBindingSafeUnboxViewModelGetVoucherMenuTierIconVisibleGetValue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                        // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getVoucherMenuTierIconVisible().getValue())) ? (View.VISIBLE) : (View.GONE)
                        viewModelVoucherMenuTierIconVisibleViewVISIBLEViewGONE = ((viewModelVoucherMenuTierIconVisibleAndroidXDatabindingViewDataBindingSafeUnboxViewModelGetVoucherMenuTierIconVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern for the promo icon on slot 1: bit 0x2, or the ViewModel, or a full
            // invalidate.
            if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPromoMenuTierIconVisible()
                            viewModelPromoMenuTierIconVisible = viewModel.getPromoMenuTierIconVisible();
                        }

                        updateLiveDataRegistration(1, viewModelPromoMenuTierIconVisible);

                        if (viewModelPromoMenuTierIconVisible != null) {
                            // read viewModel.getPromoMenuTierIconVisible().getValue()
                            viewModelPromoMenuTierIconVisibleGetValue = viewModelPromoMenuTierIconVisible.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getPromoMenuTierIconVisible().getValue())
                        viewModelPromoMenuTierIconVisibleAndroidXDatabindingViewDataBindingSafeUnboxViewModelPromoMenuTierIconVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPromoMenuTierIconVisibleGetValue);
                    if((dirtyFlags & 0x62L) != 0) {
                        if(viewModelPromoMenuTierIconVisibleAndroidXDatabindingViewDataBindingSafeUnboxViewModelPromoMenuTierIconVisible) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                        // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getPromoMenuTierIconVisible().getValue())) ? (View.VISIBLE) : (View.GONE)
                        viewModelPromoMenuTierIconVisibleViewVISIBLEViewGONE = ((viewModelPromoMenuTierIconVisibleAndroidXDatabindingViewDataBindingSafeUnboxViewModelPromoMenuTierIconVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showOpenDrawer is read as a field rather than through a getter and is observed on
            // slot 2. A null or false value hides the open-drawer button with GONE.
            if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showOpenDrawer
                            viewModelShowOpenDrawer = viewModel.showOpenDrawer;
                        }

                        updateLiveDataRegistration(2, viewModelShowOpenDrawer);

                        if (viewModelShowOpenDrawer != null) {
                            // read viewModel.showOpenDrawer.getValue()
                            viewModelShowOpenDrawerGetValue = viewModelShowOpenDrawer.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showOpenDrawer.getValue())
                        viewModelShowOpenDrawerAndroidXDatabindingViewDataBindingSafeUnboxViewModelShowOpenDrawerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowOpenDrawerGetValue);
                    if((dirtyFlags & 0x64L) != 0) {
                        if(viewModelShowOpenDrawerAndroidXDatabindingViewDataBindingSafeUnboxViewModelShowOpenDrawerGetValue) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                        // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showOpenDrawer.getValue())) ? (View.VISIBLE) : (View.GONE)
                        viewModelShowOpenDrawerViewVISIBLEViewGONE = ((viewModelShowOpenDrawerAndroidXDatabindingViewDataBindingSafeUnboxViewModelShowOpenDrawerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The order number string is observed on slot 3. It stays null when the ViewModel,
                // the LiveData or its value is null.
                if ((dirtyFlags & 0x68L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.getCurrentOrderNumberString()
                            viewModelCurrentOrderNumberString = viewModel.getCurrentOrderNumberString();
                        }

                        updateLiveDataRegistration(3, viewModelCurrentOrderNumberString);


                        if (viewModelCurrentOrderNumberString != null) {
                            // read viewModel.getCurrentOrderNumberString().getValue()
                            viewModelCurrentOrderNumberStringGetValue = viewModelCurrentOrderNumberString.getValue();
                        }
                }
                // enableDiscount is observed on slot 4, and safeUnbox maps a missing value to
                // false, which disables the discount button.
                if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.enableDiscount
                            viewModelEnableDiscount = viewModel.enableDiscount;
                        }

                        updateLiveDataRegistration(4, viewModelEnableDiscount);


                        if (viewModelEnableDiscount != null) {
                            // read viewModel.enableDiscount.getValue()
                            viewModelEnableDiscountGetValue = viewModelEnableDiscount.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableDiscount.getValue())
                        viewModelEnableDiscountAndroidXDatabindingViewDataBindingSafeUnboxViewModelEnableDiscountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableDiscountGetValue);
                }
        }
        // Each apply block uses the same mask as the read block that computed its value. This
        // matters because the locals default to 0, which equals View.VISIBLE. For example, if only
        // 0x8 is set, the 0x64 block is skipped, so the drawer button is not made visible by a
        // default value.
        if ((dirtyFlags & 0x60L) != 0) {

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnCancelTransaction, viewModelOnCancelTransactionMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnName, viewModelOnNameMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnOpenDrawer, viewModelOnOpenDrawerMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnPromo, viewModelOnPromoMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnTambahDiskon, viewModelOnAddDiscountMenuSelected);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnTambahVoucher, viewModelOnAddVoucherMenuSelected);
        }
        // Only when slot 2, the ViewModel or a full invalidate is dirty; otherwise the button
        // keeps its last visibility.
        if ((dirtyFlags & 0x64L) != 0) {

            this.btnOpenDrawer.setVisibility(viewModelShowOpenDrawerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The enabled state follows enableDiscount; with no value the button is disabled.
            this.btnTambahDiskon.setEnabled(viewModelEnableDiscountAndroidXDatabindingViewDataBindingSafeUnboxViewModelEnableDiscountGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.promoMenuTier.setVisibility(viewModelPromoMenuTierIconVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Goes through the data binding text adapter rather than calling TextView.setText
            // directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoTransaksi, viewModelCurrentOrderNumberStringGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Voucher icon visibility, computed in the 0x61 block above from slot 0.
            this.voucherMenuTier.setVisibility(viewModelVoucherMenuTierIconVisibleViewVISIBLEViewGONE);
        }
    }
     /* flag mapping
        flag 0 (0x1L): viewModel.voucherMenuTierIconVisible
        flag 1 (0x2L): viewModel.promoMenuTierIconVisible
        flag 2 (0x4L): viewModel.showOpenDrawer
        flag 3 (0x8L): viewModel.currentOrderNumberString
        flag 4 (0x10L): viewModel.enableDiscount
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): safeUnbox(viewModel.showOpenDrawer.getValue()) is false
        flag 8 (0x100L): safeUnbox(viewModel.showOpenDrawer.getValue()) is true
        flag 9 (0x200L): safeUnbox(viewModel.getVoucherMenuTierIconVisible().getValue()) is false
        flag 10 (0x400L): safeUnbox(viewModel.getVoucherMenuTierIconVisible().getValue()) is true
        flag 11 (0x800L): safeUnbox(viewModel.getPromoMenuTierIconVisible().getValue()) is false
        flag 12 (0x1000L): safeUnbox(viewModel.getPromoMenuTierIconVisible().getValue()) is true
    flag mapping end*/
}
