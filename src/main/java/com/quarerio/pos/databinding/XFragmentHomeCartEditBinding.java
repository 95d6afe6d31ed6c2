/*
 * Declares the binding for the cart-item edit layout x_fragment_home_cart_edit, which keeps final
 * references to its views and a bindable HomeCartViewModel. The static inflate and bind methods
 * pass the layout id to ViewDataBinding, which builds the concrete binding that fills these
 * fields. The concrete binding implements setViewModel, and getViewModel returns the stored value.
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
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Shares HomeCartViewModel with the cart binding above, so both cart screens can be bound to the
 * same ViewModel.
 */
public abstract class XFragmentHomeCartEditBinding extends ViewDataBinding {
  // variables
  @Bindable public HomeCartViewModel mViewModel;

  /**
   * The fields use CustomEdittext, CustomButton and CustomTextView rather than the plain widgets,
   * so callers get those types without casting.
   */
  @NonNull public final CustomEdittext cetNotes;
  @NonNull public final CustomEdittext cetPrice;
  @NonNull public final CustomEdittext cetQuantity;
  @NonNull public final CustomButton ctvAdd;
  @NonNull public final CustomTextView ctvCurrency;
  @NonNull public final CustomButton ctvDelete;
  @NonNull public final CustomTextView ctvDiscount;
  @NonNull public final CustomButton ctvMin;
  @NonNull public final CustomButton ctvModifierButton;
  @NonNull public final CustomTextView ctvModifierValue;
  @NonNull public final CustomTextView ctvProductName;
  @NonNull public final CustomButton ctvSave;
  @NonNull public final LinearLayout layoutProduct;
  @NonNull public final LinearLayout llDiscount;
  @NonNull public final LinearLayout llNote;
  @NonNull public final LinearLayout llPrice;

  /**
   * _localFieldCount sets how many observer slots the base class reserves. The views must be
   * passed in the same order as the fields they are assigned to.
   */
  public XFragmentHomeCartEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEdittext cetNotes, CustomEdittext cetPrice,
      CustomEdittext cetQuantity, CustomButton ctvAdd, CustomTextView ctvCurrency,
      CustomButton ctvDelete, CustomTextView ctvDiscount, CustomButton ctvMin,
      CustomButton ctvModifierButton, CustomTextView ctvModifierValue, CustomTextView ctvProductName,
      CustomButton ctvSave, LinearLayout layoutProduct, LinearLayout llDiscount,
      LinearLayout llNote, LinearLayout llPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetNotes = cetNotes;
    this.cetPrice = cetPrice;
    this.cetQuantity = cetQuantity;
    this.ctvAdd = ctvAdd;
    this.ctvCurrency = ctvCurrency;
    this.ctvDelete = ctvDelete;
    this.ctvDiscount = ctvDiscount;
    this.ctvMin = ctvMin;
    this.ctvModifierButton = ctvModifierButton;
    this.ctvModifierValue = ctvModifierValue;
    this.ctvProductName = ctvProductName;
    this.ctvSave = ctvSave;
    this.layoutProduct = layoutProduct;
    this.llDiscount = llDiscount;
    this.llNote = llNote;
    this.llPrice = llPrice;
  }

  /**
   * The concrete binding stores the ViewModel and schedules a rebind of the views.
   */
  public abstract void setViewModel(@Nullable HomeCartViewModel viewModel);

  @Nullable
  public HomeCartViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XFragmentHomeCartEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentHomeCartEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and is the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XFragmentHomeCartEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the matching binding cast to this
    // type.
    return ViewDataBinding.<XFragmentHomeCartEditBinding>inflateInternal(inflater, R.layout.x_fragment_home_cart_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XFragmentHomeCartEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated root detached for the caller to place.
    return ViewDataBinding.<XFragmentHomeCartEditBinding>inflateInternal(inflater, R.layout.x_fragment_home_cart_edit, null, false, component);
  }

  public static XFragmentHomeCartEditBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentHomeCartEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from x_fragment_home_cart_edit.
    return (XFragmentHomeCartEditBinding)bind(component, view, R.layout.x_fragment_home_cart_edit);
  }
}
