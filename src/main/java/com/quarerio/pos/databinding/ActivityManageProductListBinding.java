/*
 * Declares the view references and the inflate and bind entry points for the product list screen's
 * layout, along with a ManageProductListViewModel variable that subclasses apply in setViewModel.
 * Every static factory resolves to ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_manage_product_list, using DataBindingUtil's default component when the caller
 * passes none.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.manageproduct.list.ManageProductListViewModel;

public abstract class ActivityManageProductListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clContent;
    /**
     * divider, flProductDetail and guideline may be null; ActivityManageProductListBindingImpl
     * passes null for all three.
     */
    @Nullable
    public final View divider;
    @Nullable
    public final FrameLayout flProductDetail;
    @Nullable
    public final Guideline guideline;
    @NonNull
    public final RecyclerView rvProducts;
    @NonNull
    public final SearchView svProduct;
    @NonNull
    public final View toolbarLayout;
    /**
     * Only subclasses assign this field, in setViewModel, and getViewModel returns it as stored.
     */
    @Bindable
    public ManageProductListViewModel mViewModel;

    /**
     * _localFieldCount is the number of observation slots the subclass uses;
     * ActivityManageProductListBindingImpl passes 0.
     */
    public ActivityManageProductListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clContent, View divider, FrameLayout flProductDetail, Guideline guideline, RecyclerView rvProducts, SearchView svProduct, View toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.divider = divider;
        this.flProductDetail = flProductDetail;
        this.guideline = guideline;
        this.rvProducts = rvProducts;
        this.svProduct = svProduct;
        this.toolbarLayout = toolbarLayout;
    }

    public abstract void setViewModel(@Nullable ManageProductListViewModel viewModel);

    @Nullable
    public ManageProductListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityManageProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root is added to root; passing null for root leaves
        // the view unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityManageProductListBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates without a parent, so the returned root is not attached to any view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityManageProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityManageProductListBinding>inflateInternal(inflater, R.layout.activity_manage_product_list, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ActivityManageProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityManageProductListBinding>inflateInternal(inflater, R.layout.activity_manage_product_list, root, attachToRoot, component);
    }

    /**
     * This binds a view that has already been inflated from activity_manage_product_list, using
     * the default binding component.
     */
    public static ActivityManageProductListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityManageProductListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityManageProductListBinding)bind(component, view, R.layout.activity_manage_product_list);
    }
}
