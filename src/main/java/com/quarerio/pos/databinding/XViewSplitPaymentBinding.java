/*
 * Declares the binding type for the x_view_split_payment layout. It exposes the three text views
 * and the included list binding as final fields, which the constructor fills once. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout. The overloads without a
 * component use DataBindingUtil's default component. The bind overloads wrap a view that is
 * already inflated.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;

public abstract class XViewSplitPaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView titlePayment;

  @NonNull
  public final TextView tvAddPaymentMethod;

  @NonNull
  public final TextView tvTotal;

  /**
   * Binding of the included list layout, not a plain view; it has its own views and pending work.
   */
  @NonNull
  public final XContentListSplitPaymentBinding xContentListSplitPayment;

  /**
   * _localFieldCount tells the base class how many observed objects this binding tracks;
   * subclasses pass it through unchanged.
   */
  public XViewSplitPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titlePayment, TextView tvAddPaymentMethod, TextView tvTotal,
      XContentListSplitPaymentBinding xContentListSplitPayment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlePayment = titlePayment;
    this.tvAddPaymentMethod = tvAddPaymentMethod;
    this.tvTotal = tvTotal;
    this.xContentListSplitPayment = xContentListSplitPayment;
  }

  @NonNull
  public static XViewSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XViewSplitPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, because the component overload it calls
    // passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XViewSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XViewSplitPaymentBinding>inflateInternal(inflater, R.layout.x_view_split_payment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static XViewSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XViewSplitPaymentBinding>inflateInternal(inflater, R.layout.x_view_split_payment, root, attachToRoot, component);
  }

  public static XViewSplitPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XViewSplitPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for the view using the layout id, and the result is cast
    // to this type.
    return (XViewSplitPaymentBinding)bind(component, view, R.layout.x_view_split_payment);
  }
}
