/*
 * Binds a second version of the home-category layout to a Boolean isTab and a
 * HomeCategoryViewModel. It drives the toggle buttons' click handlers and icon tints, and whether
 * the ConstraintLayout clSearchControl is shown. Setters and LiveData observers only OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under a lock, then
 * rewrites only the views whose inputs changed. Every mask includes 0x10 from invalidateAll, so
 * one full invalidation refreshes all views.
 */
package com.quarerio.pos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;

import app.util.OnSafeClickListener;

/**
 * Unlike the other implementation, tagged slot 1 is the container clSearchControl and receives the
 * visibility, while the card cv_search_control is only looked up by id.
 */
public class XFragmentHomeCategoryBindingSw600dpImpl extends XFragmentHomeCategoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 7 are views reached only by id. Slots 1 to 3 are the expression-bound views
        // that mapBindings locates through their binding tags.
        sViewsWithIds.put(R.id.cl_left, 4);
        sViewsWithIds.put(R.id.cv_category, 5);
        sViewsWithIds.put(R.id.rv_categories, 6);
        sViewsWithIds.put(R.id.cv_search_control, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public XFragmentHomeCategoryBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven views above it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private XFragmentHomeCategoryBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local ids 0 and 1 for the two LiveData flags. Casts follow the base
        // constructor's order, so slot 1 feeds clSearchControl here and slot 7 feeds
        // cvSearchControl.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // After mapping, the tags on the three expression-bound views are reset to null.
        this.btnToggleScan.setTag(null);
        this.btnToggleSearch.setTag(null);
        this.clSearchControl.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets this binding be retrieved later from the root view.
        setRootTag(root);
        // Placed after all field assignments because the pass it schedules writes to those views.
        // It also overwrites the all-ones initial value with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x10. Every mask in executeBindings contains it, so the next pass
                // recomputes every expression regardless of which finer bits were set before.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass is still owed, whether from invalidateAll, a setter or an
            // observed LiveData.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 maps to isTab and id 41 to the view model. A mistyped value throws
        // ClassCastException, and an unknown id returns false.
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
            // Bit 0x4 is only in mask 0x14. Example: setIsTab(null) sets 0x4, the pass reads it as
            // false, and clSearchControl becomes GONE without touching the buttons, since 0x4 &
            // 0x1b is zero.
            mDirtyFlags |= 0x4L;
        }
        // Property-change listeners on the binding hear about variable 12 before the rebind is
        // requested.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x18, 0x19 and 0x1a, so swapping the view model rebinds
            // both listeners, both tints and both LiveData observers together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the showSearchProduct registration and 1 is showScanProduct. Anything else
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowSearchProduct((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowScanProduct((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowSearchProduct(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowSearchProduct, int fieldId) {
        // Only fieldId 0, the value change of the LiveData, sets bit 0x1. Returning true makes the
        // base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowScanProduct(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowScanProduct, int fieldId) {
        // Bit 0x2 for the scan flag is read only by masks 0x1a and 0x1b, so it retints
        // btnToggleScan and nothing else.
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
            // The flags are copied and zeroed atomically, so a change arriving mid-pass leaves new
            // bits for the next pass rather than being overwritten.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the variables once keeps this pass consistent if a setter replaces them
        // concurrently.
        java.lang.Boolean isTab = mIsTab;
        com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel viewModel = mViewModel;
        // Fallbacks for a null view model or LiveData: both flags false and both listeners null.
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

        // safeUnbox reads a null isTab as false, giving GONE for clSearchControl.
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
        // Skipped when only isTab changed, because 0x1b holds just bits 0x1, 0x2, 0x8 and 0x10.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Listeners are reread only when the view model itself or the full-invalidate bit
            // changed.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::toggleScan
                        viewModelToggleScan = viewModel.toggleScan();
                        // read viewModel::toggleSearch
                        viewModelToggleSearch = viewModel.toggleSearch();
                    }
            }
            // Bits 0x1, 0x8 or 0x10 lead here: a search-flag change, a new view model or a full
            // invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showSearchProduct
                            viewModelShowSearchProduct = viewModel.showSearchProduct;
                        }
                        // Registration runs even for null, so the observer on local id 0 follows
                        // the current LiveData or is removed, and value changes come back through
                        // onFieldChange.
                        updateLiveDataRegistration(0, viewModelShowSearchProduct);


                        // No LiveData, or one still holding null, gives false after safeUnbox and
                        // so the on-surface color.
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
                        // Local id 1 tracks showScanProduct the same way.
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
        // Set only for a new view model or a full invalidation. A null view model passes null
        // listeners to setSingleOnClick.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnToggleScan, viewModelToggleScan);
            com.quarerio.pos.main.util.databinding.SetterBindingAdapters.setSingleOnClick(this.btnToggleSearch, viewModelToggleSearch);
        }
        // Example: the scan LiveData turns false, bit 0x2 is set, and only this branch runs,
        // giving btnToggleScan the on-surface color. The search tint is untouched because 0x2 &
        // 0x19 is zero.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 21

            if (getBuildSdkInt() >= 21) {
                // The API 21 check guards setImageTintList, which older platform levels lack, so
                // there the computed color is not applied.
                this.btnToggleScan.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(btnToggleScanAndroidColorDesignDefaultColorOnSurfaceBtnToggleScanAndroidColorDesignDefaultColorPrimary));
            }
        }
        // Search-icon tint, driven by bit 0x1 in place of 0x2.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 21

            if (getBuildSdkInt() >= 21) {
                this.btnToggleSearch.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(btnToggleSearchAndroidColorDesignDefaultColorOnSurfaceBtnToggleSearchAndroidColorDesignDefaultColorPrimary));
            }
        }
        // Same mask as the first block, so the value applied here is the one computed there.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            this.clSearchControl.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsTab1);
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
