/*
 * Declares typed view handles for the payment-type report row layout and the static entry points
 * that produce a binding for it. Every bind and inflate overload ends in ViewDataBinding.bind or
 * inflateInternal with R.layout.item_sub_payment_type_report. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The concrete subclass supplies the views
 * through the constructor, which only stores them.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class ItemSubPaymentTypeReportBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clSalesContent;

  @NonNull
  public final CustomTextView ctvAmount;

  @NonNull
  public final CustomTextView ctvName;

  public ItemSubPaymentTypeReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, ConstraintLayout clSalesContent,
      CustomTextView ctvAmount, CustomTextView ctvName) {
    // _localFieldCount sizes ViewDataBinding's tracking of observable objects; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clSalesContent = clSalesContent;
    this.ctvAmount = ctvAmount;
    this.ctvName = ctvName;
  }

  public static ItemSubPaymentTypeReportBinding bind(@NonNull View view) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSubPaymentTypeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubPaymentTypeReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic result is cast to this type, so the view must have been inflated from this
    // layout.
    return (ItemSubPaymentTypeReportBinding)bind(component, view, R.layout.item_sub_payment_type_report);
  }

  @Deprecated
  @NonNull
  public static ItemSubPaymentTypeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSubPaymentTypeReportBinding)inflateInternal(inflater, R.layout.item_sub_payment_type_report, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubPaymentTypeReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSubPaymentTypeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root comes back detached, and LayoutInflater drops the layout params
    // declared on the root element; use the overload taking a ViewGroup to keep them.
    return (ItemSubPaymentTypeReportBinding)inflateInternal(inflater, R.layout.item_sub_payment_type_report, null, false, component);
  }
}
