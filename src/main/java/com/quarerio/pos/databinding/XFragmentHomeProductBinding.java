/*
 * Holds typed references to the views of the home product screen layout and two bindable
 * variables, a tab flag and a HomeProductViewModel, and offers static factories that either
 * inflate that layout or attach to an already inflated view. Every inflate and bind overload ends
 * in a ViewDataBinding base helper given the x_fragment_home_product layout id, and uses the
 * default binding component when the caller passes none. The subclass implements the two setters
 * and so decides whether a new value triggers a rebind; the getters only return the stored fields.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import eu.livotov.zxscan.ScannerView;

public abstract class XFragmentHomeProductBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvScanProduct;

  @NonNull
  public final FragmentContainerView fcProducts;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomTextView labelBarcode;

  @NonNull
  public final RelativeLayout rlScanner;

  @NonNull
  public final ScannerView scanner;

  @NonNull
  public final View viewBlank;

  /**
   * Read through getIsTab and written only through the abstract setIsTab, so any rebinding a new
   * value causes depends on the subclass.
   */
  @Bindable
  public Boolean mIsTab;

  @Bindable
  public HomeProductViewModel mViewModel;

  /**
   * The view arguments arrive already resolved from the inflated hierarchy; _localFieldCount is
   * forwarded to size the observable slots that the subclass later registers.
   */
  public XFragmentHomeProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvScanProduct, FragmentContainerView fcProducts, ImageView ivClose,
      CustomTextView labelBarcode, RelativeLayout rlScanner, ScannerView scanner,
      View viewBlank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvScanProduct = cvScanProduct;
    this.fcProducts = fcProducts;
    this.ivClose = ivClose;
    this.labelBarcode = labelBarcode;
    this.rlScanner = rlScanner;
    this.scanner = scanner;
    this.viewBlank = viewBlank;
  }

  public abstract void setIsTab(@Nullable Boolean isTab);

  @Nullable
  public Boolean getIsTab() {
    return mIsTab;
  }

  public abstract void setViewModel(@Nullable HomeProductViewModel viewModel);

  @Nullable
  public HomeProductViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XFragmentHomeProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and attachToRoot false,
    // so the caller must add the returned root view to its container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentHomeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root joins the parent during inflation; with false the parent
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XFragmentHomeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XFragmentHomeProductBinding>inflateInternal(inflater, R.layout.x_fragment_home_product, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XFragmentHomeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XFragmentHomeProductBinding>inflateInternal(inflater, R.layout.x_fragment_home_product, null, false, component);
  }

  public static XFragmentHomeProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentHomeProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of the x_fragment_home_product layout.
    return (XFragmentHomeProductBinding)bind(component, view, R.layout.x_fragment_home_product);
  }
}
