/*
 * Holds typed references to the views of the tablet payment-method report layout, plus the
 * SalesReportViewModel to bind, and leaves setViewModel for a concrete subclass to implement.
 * Every static inflate and bind overload ends in a ViewDataBinding call with
 * R.layout.fragment_payment_method_report_tablet. The overloads without a component argument fill
 * in DataBindingUtil.getDefaultComponent(). Callers get an instance from inflate or bind, then
 * hand it a view model through setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.report.fragment.sales.SalesReportViewModel;

public abstract class FragmentPaymentMethodReportTabletBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPaymentMethod;

  @NonNull
  public final CustomTextView ctvTextTotalSales;

  @NonNull
  public final View horizonLine1;

  @NonNull
  public final RecyclerView rVPaymentType;

  /**
   * Stays null until setViewModel runs; the subclass assigns it there and getViewModel returns it
   * unchanged.
   */
  @Bindable
  public SalesReportViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable values the subclass tracks; the
   * views arrive already located and are only stored.
   */
  public FragmentPaymentMethodReportTabletBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clPaymentMethod, CustomTextView ctvTextTotalSales,
      View horizonLine1, RecyclerView rVPaymentType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPaymentMethod = clPaymentMethod;
    this.ctvTextTotalSales = ctvTextTotalSales;
    this.horizonLine1 = horizonLine1;
    this.rVPaymentType = rVPaymentType;
  }

  public abstract void setViewModel(@Nullable SalesReportViewModel viewModel);

  @Nullable
  public SalesReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPaymentMethodReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentMethodReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentPaymentMethodReportTabletBinding>inflateInternal(inflater, R.layout.fragment_payment_method_report_tablet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPaymentMethodReportTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentMethodReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the layout root gets no parent-derived layout parameters until
    // it is added somewhere.
    return ViewDataBinding.<FragmentPaymentMethodReportTabletBinding>inflateInternal(inflater, R.layout.fragment_payment_method_report_tablet, null, false, component);
  }

  public static FragmentPaymentMethodReportTabletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPaymentMethodReportTabletBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view already inflated from this layout; the cast assumes the binding found for it
    // is of this type.
    return (FragmentPaymentMethodReportTabletBinding)bind(component, view, R.layout.fragment_payment_method_report_tablet);
  }
}
