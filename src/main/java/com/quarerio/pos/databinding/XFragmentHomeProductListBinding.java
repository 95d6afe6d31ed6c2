/*
 * Holds typed references to the views of the home product list layout, including the nested
 * content-state binding vState, plus two bindable variables, a tab flag and a
 * HomeProductListViewModel. Every inflate and bind overload ends in a ViewDataBinding base helper
 * given the x_fragment_home_product_list layout id, and uses the default binding component when
 * the caller passes none. The subclass decides how the setters trigger rebinding; the getters
 * return the stored fields unchanged.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.product.list.HomeProductListViewModel;
import com.quarerio.pos.main.util.customviews.CustomSearchView;

public abstract class XFragmentHomeProductListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CardView cvSearchProduct;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final CustomSearchView svProduct;

  /**
   * A nested binding for an included layout, so that layout's views and variables are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final XContentStateBinding vState;

  @Bindable
  public Boolean mIsTab;

  @Bindable
  public HomeProductListViewModel mViewModel;

  /**
   * _localFieldCount is forwarded to size the observable slots; the views, including the nested
   * vState binding, arrive resolved from the inflated hierarchy.
   */
  public XFragmentHomeProductListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, CardView cvSearchProduct,
      ConstraintLayout rootLayout, RecyclerView rvProducts, CustomSearchView svProduct,
      XContentStateBinding vState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.cvSearchProduct = cvSearchProduct;
    this.rootLayout = rootLayout;
    this.rvProducts = rvProducts;
    this.svProduct = svProduct;
    this.vState = vState;
  }

  public abstract void setIsTab(@Nullable Boolean isTab);

  @Nullable
  public Boolean getIsTab() {
    return mIsTab;
  }

  public abstract void setViewModel(@Nullable HomeProductListViewModel viewModel);

  @Nullable
  public HomeProductListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XFragmentHomeProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflation with no parent and attachToRoot false, so the caller must add the returned
    // root to its container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentHomeProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root joins the parent during inflation; with false the parent
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XFragmentHomeProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XFragmentHomeProductListBinding>inflateInternal(inflater, R.layout.x_fragment_home_product_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XFragmentHomeProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XFragmentHomeProductListBinding>inflateInternal(inflater, R.layout.x_fragment_home_product_list, null, false, component);
  }

  public static XFragmentHomeProductListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentHomeProductListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of the x_fragment_home_product_list layout.
    return (XFragmentHomeProductListBinding)bind(component, view, R.layout.x_fragment_home_product_list);
  }
}
