/*
 * Declares the five views of the installment payment header layout, plus static factories that
 * return a binding for it. The inflate overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the overload that takes one. That overload
 * calls inflateInternal with R.layout.x_content_top_installment_payment, and bind attaches to an
 * already inflated view in the same way. The class is abstract, so a subclass finds the views and
 * passes them to the constructor.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.CurrencyEditText;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XContentTopInstallmentPaymentBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView billedAmountText;

  @NonNull
  public final CustomTextView customerName;

  @NonNull
  public final CurrencyEditText downPayment;

  @NonNull
  public final Spinner periodInstallment;

  @NonNull
  public final Spinner totalInstallment;

  /**
   * Stores the views as given. _localFieldCount goes to ViewDataBinding as the number of observed
   * fields a subclass tracks, which is 0 in both implementations here.
   */
  public XContentTopInstallmentPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView billedAmountText, CustomTextView customerName,
      CurrencyEditText downPayment, Spinner periodInstallment, Spinner totalInstallment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billedAmountText = billedAmountText;
    this.customerName = customerName;
    this.downPayment = downPayment;
    this.periodInstallment = periodInstallment;
    this.totalInstallment = totalInstallment;
  }

  /**
   * Follows LayoutInflater rules: with attachToRoot true the inflated layout is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static XContentTopInstallmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned binding's root is detached.
   */
  @NonNull
  public static XContentTopInstallmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XContentTopInstallmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (XContentTopInstallmentPaymentBinding)ViewDataBinding.<XContentTopInstallmentPaymentBinding>inflateInternal(inflater, R.layout.x_content_top_installment_payment, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static XContentTopInstallmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (XContentTopInstallmentPaymentBinding)ViewDataBinding.<XContentTopInstallmentPaymentBinding>inflateInternal(inflater, R.layout.x_content_top_installment_payment, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view hierarchy already inflated from this layout instead of inflating a new one.
   */
  public static XContentTopInstallmentPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XContentTopInstallmentPaymentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (XContentTopInstallmentPaymentBinding)bind(bindingComponent, view, R.layout.x_content_top_installment_payment);
  }
}
