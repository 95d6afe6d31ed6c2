/*
 * Declares the binding type for a product list item on the home screen. It exposes the layout's
 * views as public final fields and keeps the bound data, such as name, prices, stock, quantity and
 * a HomeCartViewModel, as @Bindable fields. The static inflate and bind methods build an instance
 * from the x_item_home_product_list layout through ViewDataBinding. Reads go through the plain
 * getters here, while every setter is abstract and must be supplied by a subclass that also
 * performs the view updates.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XItemHomeProductListBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final ConstraintLayout clImageOverlay;

  @NonNull
  public final CardView cvProduct;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final ImageView ivProductOverlay;

  @Nullable
  public final RelativeLayout rlQtyContainer;

  @Nullable
  public final RelativeLayout rlQtyMinus;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductPriceBeforePromo;

  @NonNull
  public final TextView tvProductStock;

  @Nullable
  public final CustomTextView tvTotalQty;

  @Nullable
  public final View vCircle;

  @Bindable
  public String mImageURL;

  @Bindable
  public Boolean mIsBundling;

  @Bindable
  public String mName;

  @Bindable
  public String mPrice;

  @Bindable
  public String mPriceBeforePromo;

  @Bindable
  public String mProductId;

  /**
   * Primitive double, so it starts at 0.0 and its getter can never return null. mStockFromSaved
   * behaves the same way.
   */
  @Bindable
  public double mQty;

  @Bindable
  public String mSQty;

  @Bindable
  public Boolean mShowPrice;

  @Bindable
  public Boolean mShowStock;

  @Bindable
  public String mStock;

  @Bindable
  public double mStockFromSaved;

  @Bindable
  public Boolean mUnavailable;

  @Bindable
  public HomeCartViewModel mViewModel;

  /**
   * Only stores the views it is given. The local field count tells ViewDataBinding how many
   * observable fields the subclass will track.
   */
  public XItemHomeProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierHeader, Barrier barrierLeft, ConstraintLayout clImageOverlay, CardView cvProduct,
      ImageView ivProductImage, ImageView ivProductOverlay, RelativeLayout rlQtyContainer,
      RelativeLayout rlQtyMinus, TextView tvProductName, TextView tvProductPrice,
      TextView tvProductPriceBeforePromo, TextView tvProductStock, CustomTextView tvTotalQty,
      View vCircle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierHeader = barrierHeader;
    this.barrierLeft = barrierLeft;
    this.clImageOverlay = clImageOverlay;
    this.cvProduct = cvProduct;
    this.ivProductImage = ivProductImage;
    this.ivProductOverlay = ivProductOverlay;
    this.rlQtyContainer = rlQtyContainer;
    this.rlQtyMinus = rlQtyMinus;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductPriceBeforePromo = tvProductPriceBeforePromo;
    this.tvProductStock = tvProductStock;
    this.tvTotalQty = tvTotalQty;
    this.vCircle = vCircle;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the inflated view is added to
   * root, and root then also supplies the layout parameters.
   */
  @NonNull
  public static XItemHomeProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XItemHomeProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id to inflateInternal, which returns the binding for that layout or throws
   * if the inflated view does not match it.
   */
  @Deprecated
  @NonNull
  public static XItemHomeProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XItemHomeProductListBinding>inflateInternal(inflater, R.layout.x_item_home_product_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XItemHomeProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<XItemHomeProductListBinding>inflateInternal(inflater, R.layout.x_item_home_product_list, null, false, component);
  }

  /**
   * The view must be the root of an inflated x_item_home_product_list layout, because bind checks
   * the layout id before casting.
   */
  public static XItemHomeProductListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XItemHomeProductListBinding bind(@NonNull View view, @Nullable Object component) {
    return (XItemHomeProductListBinding)bind(component, view, R.layout.x_item_home_product_list);
  }

  @Nullable
  public String getImageURL() {
    return mImageURL;
  }

  @Nullable
  public Boolean getIsBundling() {
    return mIsBundling;
  }

  @Nullable
  public String getName() {
    return mName;
  }

  @Nullable
  public String getPrice() {
    return mPrice;
  }

  @Nullable
  public String getPriceBeforePromo() {
    return mPriceBeforePromo;
  }

  @Nullable
  public String getProductId() {
    return mProductId;
  }

  public double getQty() {
    return mQty;
  }

  @Nullable
  public String getSQty() {
    return mSQty;
  }

  @Nullable
  public Boolean getShowPrice() {
    return mShowPrice;
  }

  @Nullable
  public Boolean getShowStock() {
    return mShowStock;
  }

  @Nullable
  public String getStock() {
    return mStock;
  }

  public double getStockFromSaved() {
    return mStockFromSaved;
  }

  @Nullable
  public Boolean getUnavailable() {
    return mUnavailable;
  }

  @Nullable
  public HomeCartViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Each setter is left to a subclass, which stores the value in the field above and schedules the
   * rebind that updates the views.
   */
  public abstract void setImageURL(@Nullable String imageURL);

  public abstract void setIsBundling(@Nullable Boolean isBundling);

  public abstract void setName(@Nullable String name);

  public abstract void setPrice(@Nullable String price);

  public abstract void setPriceBeforePromo(@Nullable String priceBeforePromo);

  public abstract void setProductId(@Nullable String productId);

  public abstract void setQty(double qty);

  public abstract void setSQty(@Nullable String sQty);

  public abstract void setShowPrice(@Nullable Boolean showPrice);

  public abstract void setShowStock(@Nullable Boolean showStock);

  public abstract void setStock(@Nullable String stock);

  public abstract void setStockFromSaved(double stockFromSaved);

  public abstract void setUnavailable(@Nullable Boolean unavailable);

  public abstract void setViewModel(@Nullable HomeCartViewModel viewModel);
}
