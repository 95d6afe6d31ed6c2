/*
 * Binds the home-category layout to a Boolean isTab and a HomeCategoryViewModel. They drive the
 * click handlers and icon tints of the scan and search toggle buttons, and whether the
 * search-control card is shown. Setters and LiveData observers only set bits in mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits under a lock, reads the
 * variables, and updates only the views whose inputs changed. Every mask it tests includes 0x10,
 * the bit invalidateAll sets, so a full invalidation refreshes every view.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

/**
 * Here the card cvSearchControl is tagged slot 1 and receives the visibility, while
 * cl_search_control is only looked up by id.
 */
public class XFragmentHomeCategoryBindingImpl extends XFragmentHomeCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views with ids but no binding expressions are listed, at slots 4 to 7. Slots 1 to 3
        // hold the views that expressions update, which mapBindings locates through their binding
        // tags instead.
        sViewsWithIds.put(R.id.cl_left, 4);
        sViewsWithIds.put(R.id.cv_category, 5);
        sViewsWithIds.put(R.id.rv_categories, 6);
        sViewsWithIds.put(R.id.cl_search_control, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XFragmentHomeCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: index 0 for the root, slots 1 to 3 from tags and slots 4 to 7 from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private XFragmentHomeCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field ids 0 and 1 for the showSearchProduct and showScanProduct
        // LiveData registered in executeBindings. The casts follow the base constructor's
        // parameter order, so slot 3 becomes btnToggleScan, slot 2 btnToggleSearch and slot 1
        // cvSearchControl.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Once mapped, the three tagged views have their tags reset to null.
        this.btnToggleScan.setTag(null);
        this.btnToggleSearch.setTag(null);
        this.cvSearchControl.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with root so it can be retrieved from that view later.
        setRootTag(root);
        // Must come after every view field is assigned, since the pass it schedules writes to
        // them. It also replaces the all-ones initial flag value with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 belongs to no variable, but every mask in executeBindings includes it, so
                // this single bit forces all views to be recomputed. It overwrites rather than
                // ORs, because any finer bit it drops is already covered.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits added by setters or observers since
            // the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 goes to setIsTab and id 41 to setViewModel. A value of the wrong type fails the
        // cast with ClassCastException, and any other id returns false.
        if (12 == variableId) {
            setIsTab((Boolean) variable);
        }
        else if (41 == variableId) {
            setViewModel((com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTab(@Nullable Boolean IsTab) {
        this.mIsTab = IsTab;
        synchronized(this) {
            // Bit 0x4 is tested only through mask 0x14, so isTab affects nothing but the card's
            // visibility. Example: setIsTab(true) sets 0x4. Then 0x4 & 0x14 is nonzero, so the
            // card becomes VISIBLE, while 0x4 & 0x1b is zero, so the view-model branch is skipped.
            mDirtyFlags |= 0x4L;
        }
        // Notifies property-change listeners on this binding that variable 12 changed before the
        // rebind is queued.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 appears in masks 0x18, 0x19 and 0x1a. A new view model therefore refreshes
            // both listeners, both tints and both LiveData registrations in one pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls: 0 is showSearchProduct and 1 is
        // showScanProduct. Other ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowSearchProduct((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowScanProduct((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowSearchProduct(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowSearchProduct, int fieldId) {
        // A LiveData value change arrives with fieldId 0. Only then is bit 0x1 set and true
        // returned, which lets the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowScanProduct(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowScanProduct, int fieldId) {
        // Same pattern for the scan flag with bit 0x2, which only masks 0x1a and 0x1b contain.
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
            // Copying and zeroing inside the lock means a setter or observer firing during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals so the whole pass works from one snapshot, even
        // if a setter runs meanwhile.
        java.lang.Boolean isTab = mIsTab;
        com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel viewModel = mViewModel;
        // These defaults hold when the view model or a LiveData is null: both toggle flags read
        // false and both listeners stay null.
        java.lang.Boolean viewModelShowSearchProductGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTab = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsTab1 = 0;
        boolean ViewModelShowSearchProduct = false;
        boolean ViewModelShowScanProduct = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowScanProduct = null;
        OnSafeClickListener viewModelToggleSearch = null;
        OnSafeClickListener viewModelToggleScan = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowSearchProduct = null;
        java.lang.Boolean viewModelShowScanProductGetValue = false;
        int btnToggleSearchAndroidColorDesignDefaultColorOnSurfaceBtnToggleSearchAndroidColorDesignDefaultColorPrimary = 0;
        int btnToggleScanAndroidColorDesignDefaultColorOnSurfaceBtnToggleScanAndroidColorDesignDefaultColorPrimary = 0;

        // safeUnbox turns a null isTab into false, so the card stays GONE until isTab is set to
        // true.
        if ((dirtyFlags & 0x14L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isTab)
            androidxDatabindingViewDataBindingSafeUnboxIsTab = androidx.databinding.ViewDataBinding.safeUnbox(isTab);
            if((dirtyFlags & 0x14L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsTab) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(isTab) ? android.view.View.VISIBLE : android.view.View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxIsTab1 = ((androidxDatabindingViewDataBindingSafeUnboxIsTab) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x1b is the union of the three view-model masks below, so this block is skipped when
        // only isTab changed.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Listeners are fetched only when the view model or the full-invalidate bit changed.
            // With a null view model both stay null.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::toggleScan
                        viewModelToggleScan = viewModel.toggleScan();
                        // read viewModel::toggleSearch
                        viewModelToggleSearch = viewModel.toggleSearch();
                    }
            }
            // Entered for a showSearchProduct change (0x1), a new view model (0x8) or a full
            // invalidation (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showSearchProduct
                            viewModelShowSearchProduct = viewModel.showSearchProduct;
                        }
                        // Called even with null. The observer on local id 0 then follows the
                        // current LiveData, or is removed when there is none, and later value
                        // changes return through onFieldChange.
                        updateLiveDataRegistration(0, viewModelShowSearchProduct);


                        // A missing LiveData, or one with no value yet, yields null, which
                        // safeUnbox reads as false, giving the on-surface color.
                        if (viewModelShowSearchProduct != null) {
                            // read viewModel.showSearchProduct.getValue()
                            viewModelShowSearchProductGetValue = viewModelShowSearchProduct.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSearchProduct.getValue())
                        ViewModelShowSearchProduct = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSearchProductGetValue);
                        if((dirtyFlags & 0x19L) != 0) {
                            if(ViewModelShowSearchProduct) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSearchProduct.getValue()) ? com.quarerio.pos.R.color.design_default_color_primary : com.quarerio.pos.R.color.design_default_color_on_surface
                        btnToggleSearchAndroidColorDesignDefaultColorOnSurfaceBtnToggleSearchAndroidColorDesignDefaultColorPrimary = ((ViewModelShowSearchProduct) ? (androidx.databinding.ViewDataBinding.getColorFromResource(btnToggleSearch, R.color.design_default_color_primary)) : (androidx.databinding.ViewDataBinding.getColorFromResource(btnToggleSearch, R.color.design_default_color_on_surface)));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showScanProduct
                            viewModelShowScanProduct = viewModel.showScanProduct;
                        }
                        // Same registration for local id 1, so scan-flag changes come back as
                        // onFieldChange(1, …).
                        updateLiveDataRegistration(1, viewModelShowScanProduct);


                        if (viewModelShowScanProduct != null) {
                            // read viewModel.showScanProduct.getValue()
                            viewModelShowScanProductGetValue = viewModelShowScanProduct.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showScanProduct.getValue())
                        ViewModelShowScanProduct = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowScanProductGetValue);
                        if((dirtyFlags & 0x1aL) != 0) {
                            if(ViewModelShowScanProduct) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showScanProduct.getValue()) ? com.quarerio.pos.R.color.design_default_color_primary : com.quarerio.pos.R.color.design_default_color_on_surface
                        btnToggleScanAndroidColorDesignDefaultColorOnSurfaceBtnToggleScanAndroidColorDesignDefaultColorPrimary = ((ViewModelShowScanProduct) ? (androidx.databinding.ViewDataBinding.getColorFromResource(btnToggleScan, R.color.design_default_color_primary)) : (androidx.databinding.ViewDataBinding.getColorFromResource(btnToggleScan, R.color.design_default_color_on_surface)));
            }
        }
        // Listeners are reapplied only for a new view model or a full invalidation. A LiveData
        // change never replaces them, and a null view model passes null to setSingleOnClick.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnToggleScan, viewModelToggleScan);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnToggleSearch, viewModelToggleSearch);
        }
        // Only a scan-flag change, a new view model or a full invalidation reaches here. Example:
        // the scan LiveData becomes true, onFieldChange sets 0x2, and this pass applies the
        // primary color to btnToggleScan alone, because 0x2 & 0x19 is zero.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 21

            if (getBuildSdkInt() >= 21) {
                // setImageTintList exists from API level 21, so on older devices the computed
                // color is not applied.
                this.btnToggleScan.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(btnToggleScanAndroidColorDesignDefaultColorOnSurfaceBtnToggleScanAndroidColorDesignDefaultColorPrimary));
            }
        }
        // Mirrors the scan tint for btnToggleSearch, driven by bit 0x1 instead of 0x2.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 21

            if (getBuildSdkInt() >= 21) {
                this.btnToggleSearch.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(btnToggleSearchAndroidColorDesignDefaultColorOnSurfaceBtnToggleSearchAndroidColorDesignDefaultColorPrimary));
            }
        }
        // Uses the same mask as the first block, so the visibility applied here is always the
        // value computed there.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            this.cvSearchControl.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsTab1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showSearchProduct
        flag 1 (0x2L): viewModel.showScanProduct
        flag 2 (0x4L): isTab
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): isTab.safe ? View.VISIBLE : View.GONE
        flag 6 (0x40L): isTab.safe ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.showScanProduct.safe ? @color/design_default_color_primary : @color/design_default_color_on_surface
        flag 8 (0x100L): viewModel.showScanProduct.safe ? @color/design_default_color_primary : @color/design_default_color_on_surface
        flag 9 (0x200L): viewModel.showSearchProduct.safe ? @color/design_default_color_primary : @color/design_default_color_on_surface
        flag 10 (0x400L): viewModel.showSearchProduct.safe ? @color/design_default_color_primary : @color/design_default_color_on_surface
    flag mapping end*/
}
