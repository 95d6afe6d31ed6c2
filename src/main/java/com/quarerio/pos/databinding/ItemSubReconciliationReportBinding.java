/*
 * Declares the binding for the item_sub_reconciliation_report layout, exposing its container and
 * two text views as final fields, and offers static bind and inflate helpers. The helpers without
 * a component argument pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads bind or inflate R.layout.item_sub_reconciliation_report and cast the result to this
 * type.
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

/**
 * ItemSubReconciliationReportBindingImpl supplies these views from its mapped bindings array.
 */
public abstract class ItemSubReconciliationReportBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSalesContent;

  @NonNull
  public final CustomTextView ctvProductName;

  @NonNull
  public final CustomTextView ctvTotalAmount;

  /**
   * _localFieldCount is the number of observed fields the base class tracks;
   * ItemSubReconciliationReportBindingImpl passes 0.
   */
  public ItemSubReconciliationReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSalesContent, CustomTextView ctvProductName,
      CustomTextView ctvTotalAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSalesContent = clSalesContent;
    this.ctvProductName = ctvProductName;
    this.ctvTotalAmount = ctvTotalAmount;
  }

  public static ItemSubReconciliationReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is non-null and attachToRoot is false, root only supplies layout parameters,
   * following LayoutInflater's rules.
   */
  @NonNull
  public static ItemSubReconciliationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubReconciliationReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of item_sub_reconciliation_report.
    return (ItemSubReconciliationReportBinding) bind(component, view, R.layout.item_sub_reconciliation_report);
  }

  @Deprecated
  @NonNull
  public static ItemSubReconciliationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSubReconciliationReportBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_reconciliation_report, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubReconciliationReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no parent layout parameters until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSubReconciliationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemSubReconciliationReportBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_reconciliation_report, null, false, component);
  }
}
