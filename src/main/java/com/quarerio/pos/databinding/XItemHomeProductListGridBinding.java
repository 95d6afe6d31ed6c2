/*
 * Declares the binding contract for the x_item_home_product_list_grid layout. It holds final
 * references to the layout's views, bindable fields that a subclass binds to those views, getters
 * that read the fields directly, and abstract setters that a subclass implements. Every static
 * inflate and bind method ends in ViewDataBinding.inflateInternal or bind with that layout id, and
 * DataBindingUtil's default component is used when no component is given.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class XItemHomeProductListGridBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clImageOverlay;

  @NonNull
  public final CardView cvProduct;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final ImageView ivProductOverlay;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductStock;

  /**
   * The bindable fields are public. Assigning one directly bypasses its setter and any rebind that
   * setter would request, but the getter still returns the new value.
   */
  @Bindable
  public String mImageURL;

  @Bindable
  public String mName;

  @Bindable
  public String mPrice;

  /**
   * mQty and mStockFromSaved are primitive doubles, so they default to 0.0 and can never be null,
   * unlike the Boolean and String fields.
   */
  @Bindable
  public double mQty;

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

  /**
   * A subclass passes in the views it found in the inflated layout. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  public XItemHomeProductListGridBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDetail, ConstraintLayout clImageOverlay,
      CardView cvProduct, ImageView ivProductImage, ImageView ivProductOverlay, TextView tvProductName,
      TextView tvProductPrice, TextView tvProductStock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDetail = clDetail;
    this.clImageOverlay = clImageOverlay;
    this.cvProduct = cvProduct;
    this.ivProductImage = ivProductImage;
    this.ivProductOverlay = ivProductOverlay;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductStock = tvProductStock;
  }

  /**
   * Setters are abstract, so each implementing binding decides which values mark views dirty; the
   * matching getters only return the stored field.
   */
  public abstract void setImageURL(@Nullable String imageURL);

  @Nullable
  public String getImageURL() {
    return mImageURL;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setPrice(@Nullable String price);

  @Nullable
  public String getPrice() {
    return mPrice;
  }

  public abstract void setQty(double qty);

  public double getQty() {
    return mQty;
  }

  public abstract void setShowPrice(@Nullable Boolean showPrice);

  @Nullable
  public Boolean getShowPrice() {
    return mShowPrice;
  }

  public abstract void setShowStock(@Nullable Boolean showStock);

  @Nullable
  public Boolean getShowStock() {
    return mShowStock;
  }

  public abstract void setStock(@Nullable String stock);

  @Nullable
  public String getStock() {
    return mStock;
  }

  public abstract void setStockFromSaved(double stockFromSaved);

  public double getStockFromSaved() {
    return mStockFromSaved;
  }

  public abstract void setUnavailable(@Nullable Boolean unavailable);

  @Nullable
  public Boolean getUnavailable() {
    return mUnavailable;
  }

  /**
   * This overload and the other two non-deprecated ones forward to the deprecated versions,
   * passing DataBindingUtil's default component.
   */
  @NonNull
  public static XItemHomeProductListGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static XItemHomeProductListGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static XItemHomeProductListGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XItemHomeProductListGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the grid layout and returns its binding, typed by the explicit type
    // argument, so that layout must produce this binding type.
    return ViewDataBinding.<XItemHomeProductListGridBinding>inflateInternal(inflater, R.layout.x_item_home_product_list_grid, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XItemHomeProductListGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XItemHomeProductListGridBinding>inflateInternal(inflater, R.layout.x_item_home_product_list_grid, null, false, component);
  }

  @Deprecated
  public static XItemHomeProductListGridBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from the grid layout; the cast assumes the view came
    // from that layout.
    return (XItemHomeProductListGridBinding)bind(component, view, R.layout.x_item_home_product_list_grid);
  }
}
