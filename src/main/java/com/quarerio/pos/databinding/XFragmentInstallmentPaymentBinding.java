/*
 * Declares the typed handle for the installment payment layout: three public fields hold the
 * bindings of its included sections and mViewModel holds the screen's view model. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the same layout id, so callers get a binding without naming the layout. A concrete subclass
 * supplies setViewModel and resolves the three includes before this constructor runs.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.installment.InstallmentSetupViewModel;

public abstract class XFragmentInstallmentPaymentBinding extends ViewDataBinding {
  @NonNull
  public final XContentBottomInstallmentBinding xContentBottomInstallment;

  @NonNull
  public final XContentListPaymentBinding xContentListPayment;

  @NonNull
  public final XContentTopInstallmentPaymentBinding xContentTopInstallmentPayment;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns it as is, so it reads null
   * until a model is set.
   */
  @Bindable
  public InstallmentSetupViewModel mViewModel;

  /**
   * The include bindings arrive already resolved by the subclass and are kept in final fields;
   * _localFieldCount goes to the base class as the number of observable fields the subclass
   * watches.
   */
  public XFragmentInstallmentPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, XContentBottomInstallmentBinding xContentBottomInstallment,
      XContentListPaymentBinding xContentListPayment,
      XContentTopInstallmentPaymentBinding xContentTopInstallmentPayment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.xContentBottomInstallment = xContentBottomInstallment;
    this.xContentListPayment = xContentListPayment;
    this.xContentTopInstallmentPayment = xContentTopInstallmentPayment;
  }

  public abstract void setViewModel(@Nullable InstallmentSetupViewModel viewModel);

  @Nullable
  public InstallmentSetupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XFragmentInstallmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default component with no parent, so the inflated view is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentInstallmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; when attachToRoot is true the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XFragmentInstallmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here, always with the installment payment layout id.
    return ViewDataBinding.<XFragmentInstallmentPaymentBinding>inflateInternal(inflater, R.layout.x_fragment_installment_payment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XFragmentInstallmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no layout params come from a parent and nothing is attached.
    return ViewDataBinding.<XFragmentInstallmentPaymentBinding>inflateInternal(inflater, R.layout.x_fragment_installment_payment, null, false, component);
  }

  public static XFragmentInstallmentPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentInstallmentPaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast relies on the view coming from
    // x_fragment_installment_payment.
    return (XFragmentInstallmentPaymentBinding)bind(component, view, R.layout.x_fragment_installment_payment);
  }
}
