/*
 * Declares the views and variables shared by the home-category bindings, so callers can hold
 * either implementation in this package through one type. Subclass constructors pass the mapped
 * views up, and subclass setters write mIsTab and mViewModel. The static inflate and bind methods
 * hand the layout id x_fragment_home_category to the library and cast what comes back to this
 * type.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;

/**
 * Each view field is final and assigned once in the constructor. Which mapped slot feeds which
 * field is decided by the subclass that calls it.
 */
public abstract class XFragmentHomeCategoryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageButton btnToggleScan;
    @NonNull
    public final ImageButton btnToggleSearch;
    @NonNull
    public final ConstraintLayout clLeft;
    @NonNull
    public final ConstraintLayout clSearchControl;
    @NonNull
    public final CardView cvCategory;
    @NonNull
    public final CardView cvSearchControl;
    @NonNull
    public final RecyclerView rvCategories;
    // variables
    @Bindable
    public Boolean mIsTab;
    /**
     * Both variables are meant to change through the subclass setters, which also set a dirty bit
     * and request a rebind. Assigning these public fields directly would skip that rebind.
     */
    @Bindable
    public com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel mViewModel;

    // methods
    public abstract void setIsTab(@Nullable Boolean IsTab);
    /**
     * A null passed to either setter is accepted. In the shown subclasses, a null isTab is later
     * read as false and a null view model leaves the toggle buttons without listeners.
     */
    public abstract void setViewModel(@Nullable com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel ViewModel);

    // variable getters
    @Nullable
    public Boolean getIsTab() {
        // Returns the last value stored by setIsTab, which may be null.
        return mIsTab;
    }
    @Nullable
    public com.quarerio.pos.main.ui.transaction.home.category.HomeCategoryViewModel getViewModel() {
        return mViewModel;
    }

    // constructor
    public XFragmentHomeCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnToggleScan
        , ImageButton btnToggleSearch
        , ConstraintLayout clLeft
        , ConstraintLayout clSearchControl
        , CardView cvCategory
        , CardView cvSearchControl
        , RecyclerView rvCategories
    ) {
        // _localFieldCount reserves observable slots in the base class. The shown subclasses pass
        // 2, one for each LiveData flag of the view model.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnToggleScan = btnToggleScan;
        this.btnToggleSearch = btnToggleSearch;
        this.clLeft = clLeft;
        this.clSearchControl = clSearchControl;
        this.cvCategory = cvCategory;
        this.cvSearchControl = cvSearchControl;
        this.rvCategories = rvCategories;
    }

    // bind methods
    @NonNull
    public static XFragmentHomeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which is null unless one was installed through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static XFragmentHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static XFragmentHomeCategoryBinding bind(@NonNull View view) {
        // Expects a view tree already inflated from x_fragment_home_category.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    // static parse methods
    @Deprecated
    @NonNull
    public static XFragmentHomeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.x_fragment_home_category, with or without attaching it
        // to root, and creates its binding.
        return (XFragmentHomeCategoryBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_home_category, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static XFragmentHomeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (XFragmentHomeCategoryBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.x_fragment_home_category, null, false, bindingComponent);
    }
    @Deprecated
    public static XFragmentHomeCategoryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Delegates to the inherited static ViewDataBinding.bind with this layout id to obtain the
        // binding for an existing view tree.
        return (XFragmentHomeCategoryBinding)bind(bindingComponent, view, R.layout.x_fragment_home_category);
    }

}
