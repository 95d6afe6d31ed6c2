/*
 * Gives typed references to every view of the part_view_edit_product_cart_left layout, plus a
 * bindable HomeCartViewModel slot. The static inflate and bind methods hand the layout id to
 * ViewDataBinding, which returns the matching concrete binding. That binding resolves each view
 * and passes it into the constructor, where every reference is fixed once. Callers inflate or bind
 * first, may then call setViewModel, and reach the views directly through the public final fields.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Abstract because setViewModel and the binding passes come from a subclass; this class holds only
 * the view references and the factory methods.
 */
public abstract class PartViewEditProductCartLeftBinding extends ViewDataBinding {
  @NonNull
  public final CustomEdittext cetNotes;

  @NonNull
  public final CustomEdittext cetPrice;

  @NonNull
  public final CustomEdittext cetQuantity;

  @NonNull
  public final CustomButton ctvAdd;

  @NonNull
  public final CustomTextView ctvCurrency;

  @NonNull
  public final CustomTextView ctvDiskon;

  @NonNull
  public final CustomButton ctvMin;

  @NonNull
  public final CustomTextView ctvNamaProduk;

  @NonNull
  public final CustomTextView ctvUbahModifier;

  @NonNull
  public final LinearLayout layoutProduct;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout llPrice;

  /**
   * Its type is RoundedView, not LinearLayout, so only RoundedView and View methods apply without
   * a cast.
   */
  @NonNull
  public final RoundedView llSimpan;

  /**
   * Its type is CustomButton, so it takes click listeners like the other CustomButton fields.
   */
  @NonNull
  public final CustomButton rvHapusProduk;

  @NonNull
  public final RoundedView rvUbahModifier;

  @NonNull
  public final CustomTextView tvMod;

  @NonNull
  public final CustomTextView tvStaff;

  /**
   * Public, but set through setViewModel; it stays null until a view model has been stored.
   */
  @Bindable
  public HomeCartViewModel mViewModel;

  /**
   * Each view argument must already be resolved from the inflated layout, and the fields are
   * final, so the references cannot change later. _localFieldCount tells ViewDataBinding how many
   * observed slots to allocate.
   */
  public PartViewEditProductCartLeftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEdittext cetNotes, CustomEdittext cetPrice,
      CustomEdittext cetQuantity, CustomButton ctvAdd, CustomTextView ctvCurrency,
      CustomTextView ctvDiskon, CustomButton ctvMin, CustomTextView ctvNamaProduk,
      CustomTextView ctvUbahModifier, LinearLayout layoutProduct, LinearLayout llDiscount,
      LinearLayout llNote, LinearLayout llPrice, RoundedView llSimpan, CustomButton rvHapusProduk,
      RoundedView rvUbahModifier, CustomTextView tvMod, CustomTextView tvStaff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetNotes = cetNotes;
    this.cetPrice = cetPrice;
    this.cetQuantity = cetQuantity;
    this.ctvAdd = ctvAdd;
    this.ctvCurrency = ctvCurrency;
    this.ctvDiskon = ctvDiskon;
    this.ctvMin = ctvMin;
    this.ctvNamaProduk = ctvNamaProduk;
    this.ctvUbahModifier = ctvUbahModifier;
    this.layoutProduct = layoutProduct;
    this.llDiscount = llDiscount;
    this.llNote = llNote;
    this.llPrice = llPrice;
    this.llSimpan = llSimpan;
    this.rvHapusProduk = rvHapusProduk;
    this.rvUbahModifier = rvUbahModifier;
    this.tvMod = tvMod;
    this.tvStaff = tvStaff;
  }

  /**
   * The subclass implements this by storing the reference that getViewModel returns.
   */
  public abstract void setViewModel(@Nullable HomeCartViewModel viewModel);

  @Nullable
  public HomeCartViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component from DataBindingUtil. If root is given it supplies layout
   * parameters, and with attachToRoot true the inflated view is also added to it.
   */
  @NonNull
  public static PartViewEditProductCartLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartViewEditProductCartLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast inside inflateInternal is unchecked and holds only because this layout id belongs
    // to this binding type.
    return ViewDataBinding.<PartViewEditProductCartLeftBinding>inflateInternal(inflater, R.layout.part_view_edit_product_cart_left, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PartViewEditProductCartLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent layout parameters
    // until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartViewEditProductCartLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<PartViewEditProductCartLeftBinding>inflateInternal(inflater, R.layout.part_view_edit_product_cart_left, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to a view already inflated from this layout instead of inflating a new one;
   * if the view already carries a binding, DataBindingUtil returns that one.
   */
  public static PartViewEditProductCartLeftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PartViewEditProductCartLeftBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast assumes the view came from part_view_edit_product_cart_left; a view from another
    // layout resolves to a different binding type.
    return (PartViewEditProductCartLeftBinding)bind(bindingComponent, view, R.layout.part_view_edit_product_cart_left);
  }
}
