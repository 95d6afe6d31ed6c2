/*
 * Declares the view handles for the tablet payment-type report row and the static factories for
 * it. All overloads route to ViewDataBinding.bind or inflateInternal with
 * R.layout.item_sub_payment_type_report_tablet. They substitute
 * DataBindingUtil.getDefaultComponent() where no component is passed. Unlike the phone row, the
 * root ConstraintLayout has no public field here; the subclass keeps it privately.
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

public abstract class ItemSubPaymentTypeReportTabletBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSalesContent;

  @NonNull
  public final CustomTextView ctvAmount;

  @NonNull
  public final CustomTextView ctvName;

  public ItemSubPaymentTypeReportTabletBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSalesContent, CustomTextView ctvAmount,
      CustomTextView ctvName) {
    // The subclass passes 0 here, so no observable objects are tracked for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSalesContent = clSalesContent;
    this.ctvAmount = ctvAmount;
    this.ctvName = ctvName;
  }

  public static ItemSubPaymentTypeReportTabletBinding bind(@NonNull View view) {
    // The view must have been inflated from the tablet layout, because the result of bind is cast
    // to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSubPaymentTypeReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubPaymentTypeReportTabletBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSubPaymentTypeReportTabletBinding)bind(component, view, R.layout.item_sub_payment_type_report_tablet);
  }

  @Deprecated
  @NonNull
  public static ItemSubPaymentTypeReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSubPaymentTypeReportTabletBinding)inflateInternal(inflater, R.layout.item_sub_payment_type_report_tablet, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubPaymentTypeReportTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSubPaymentTypeReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, and LayoutInflater then
    // ignores the layout params declared on it; use the three-argument overload to keep them.
    return (ItemSubPaymentTypeReportTabletBinding)inflateInternal(inflater, R.layout.item_sub_payment_type_report_tablet, null, false, component);
  }
}
