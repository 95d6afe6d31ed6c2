/*
 * Declares the binding for the cart layout x_fragment_home_cart, which holds final references to
 * its views and a bindable HomeCartViewModel. The static inflate and bind methods pass the layout
 * id to ViewDataBinding, which builds the concrete binding and hands the views to this
 * constructor. The concrete binding implements setViewModel, which stores the ViewModel that
 * getViewModel returns.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;

/**
 * Callers work with this abstract type; the concrete binding for the layout decides how the
 * ViewModel is pushed into the views.
 */
public abstract class XFragmentHomeCartBinding extends ViewDataBinding {
  // variables
  @Bindable public HomeCartViewModel mViewModel;

  /**
   * The seven Barrier fields are constraint helpers within the layout; the binding only keeps
   * references to them.
   */
  @NonNull public final Barrier barrierAdminFee;
  @NonNull public final Barrier barrierDiscount;
  @NonNull public final Barrier barrierRounding;
  @NonNull public final Barrier barrierService;
  @NonNull public final Barrier barrierSubtotal;
  @NonNull public final Barrier barrierTax;
  @NonNull public final Barrier barrierTotal;
  @NonNull public final MaterialButton btnPay;
  @NonNull public final MaterialButton btnSave;
  @NonNull public final CardView cvContent;
  @NonNull public final CardView cvFooter;
  @NonNull public final CardView cvInfoTable;
  @NonNull public final ImageView imageView5;
  @NonNull public final RecyclerView rvCart;
  @NonNull public final View shadow;
  @NonNull public final TextView tvAdminFee;
  @NonNull public final TextView tvAdminFeeLabel;
  @NonNull public final TextView tvDiscount;
  @NonNull public final TextView tvDiscountLabel;
  @NonNull public final TextView tvInfoTable;
  @NonNull public final TextView tvNoOrder;
  @NonNull public final TextView tvRounding;
  @NonNull public final TextView tvRoundingLabel;
  @NonNull public final TextView tvService;
  @NonNull public final TextView tvServiceLabel;
  @NonNull public final TextView tvSubtotal;
  @NonNull public final TextView tvSubtotalLabel;
  @NonNull public final TextView tvTax;
  @NonNull public final TextView tvTaxLabel;
  @NonNull public final TextView tvTotal;
  @NonNull public final TextView tvTotalLabel;

  /**
   * _localFieldCount is the number of observer slots the base class reserves for this binding. The
   * views arrive already cast by the concrete binding, in the same order as the fields.
   */
  public XFragmentHomeCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierAdminFee, Barrier barrierDiscount, Barrier barrierRounding,
      Barrier barrierService, Barrier barrierSubtotal, Barrier barrierTax, Barrier barrierTotal,
      MaterialButton btnPay, MaterialButton btnSave, CardView cvContent, CardView cvFooter,
      CardView cvInfoTable, ImageView imageView5, RecyclerView rvCart, View shadow,
      TextView tvAdminFee, TextView tvAdminFeeLabel, TextView tvDiscount,
      TextView tvDiscountLabel, TextView tvInfoTable, TextView tvNoOrder, TextView tvRounding,
      TextView tvRoundingLabel, TextView tvService, TextView tvServiceLabel, TextView tvSubtotal,
      TextView tvSubtotalLabel, TextView tvTax, TextView tvTaxLabel, TextView tvTotal,
      TextView tvTotalLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierAdminFee = barrierAdminFee;
    this.barrierDiscount = barrierDiscount;
    this.barrierRounding = barrierRounding;
    this.barrierService = barrierService;
    this.barrierSubtotal = barrierSubtotal;
    this.barrierTax = barrierTax;
    this.barrierTotal = barrierTotal;
    this.btnPay = btnPay;
    this.btnSave = btnSave;
    this.cvContent = cvContent;
    this.cvFooter = cvFooter;
    this.cvInfoTable = cvInfoTable;
    this.imageView5 = imageView5;
    this.rvCart = rvCart;
    this.shadow = shadow;
    this.tvAdminFee = tvAdminFee;
    this.tvAdminFeeLabel = tvAdminFeeLabel;
    this.tvDiscount = tvDiscount;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvInfoTable = tvInfoTable;
    this.tvNoOrder = tvNoOrder;
    this.tvRounding = tvRounding;
    this.tvRoundingLabel = tvRoundingLabel;
    this.tvService = tvService;
    this.tvServiceLabel = tvServiceLabel;
    this.tvSubtotal = tvSubtotal;
    this.tvSubtotalLabel = tvSubtotalLabel;
    this.tvTax = tvTax;
    this.tvTaxLabel = tvTaxLabel;
    this.tvTotal = tvTotal;
    this.tvTotalLabel = tvTotalLabel;
  }

  /**
   * The concrete binding stores the ViewModel in mViewModel and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable HomeCartViewModel viewModel);

  @Nullable
  public HomeCartViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XFragmentHomeCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by using the default DataBindingComponent, so the caller must
    // attach the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentHomeCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false root is only used for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XFragmentHomeCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id to inflateInternal, which inflates the layout and returns its binding
    // cast to this type.
    return ViewDataBinding.<XFragmentHomeCartBinding>inflateInternal(inflater, R.layout.x_fragment_home_cart, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XFragmentHomeCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached.
    return ViewDataBinding.<XFragmentHomeCartBinding>inflateInternal(inflater, R.layout.x_fragment_home_cart, null, false, component);
  }

  public static XFragmentHomeCartBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated from x_fragment_home_cart, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentHomeCartBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the cast relies on the view coming from this
    // layout.
    return (XFragmentHomeCartBinding)bind(component, view, R.layout.x_fragment_home_cart);
  }
}
