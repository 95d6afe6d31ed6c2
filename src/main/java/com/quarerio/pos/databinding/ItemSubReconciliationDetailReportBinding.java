/*
 * Declares typed handles for every identified view in the reconciliation detail report layout,
 * plus a bindable view-model reference and the static factories for that layout. Each bind and
 * inflate overload ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.item_sub_reconciliation_detail_report. DataBindingUtil.getDefaultComponent() is used
 * when no component is given. The constructor only stores the views it receives, and the subclass
 * implements setViewModel. getViewModel returns the field, which is null until it is assigned.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel;

public abstract class ItemSubReconciliationDetailReportBinding extends ViewDataBinding {
  /**
   * Fields and constructor parameters share one alphabetical order, and callers pass views by
   * position. A new id must therefore be inserted at the same place in both lists, or views will
   * land in the wrong fields.
   */
  @NonNull
  public final ConstraintLayout clSalesContent;

  /**
   * Each of the twelve ctv value views has a ctvText counterpart with the same suffix, such as
   * ctvVoid and ctvTextVoid. Which view of a pair shows what is set by the layout, not here.
   */
  @NonNull
  public final CustomTextView ctvActualReception;

  @NonNull
  public final CustomTextView ctvDirtyReception;

  @NonNull
  public final CustomTextView ctvEarlyReconciliation;

  @NonNull
  public final CustomTextView ctvInstallmentIncome;

  @NonNull
  public final CustomTextView ctvOutReconciliation;

  @NonNull
  public final CustomTextView ctvSistemReception;

  @NonNull
  public final CustomTextView ctvStartingTime;

  @NonNull
  public final CustomTextView ctvTextActualReception;

  @NonNull
  public final CustomTextView ctvTextDirtyReception;

  @NonNull
  public final CustomTextView ctvTextEarlyReconciliation;

  @NonNull
  public final CustomTextView ctvTextInstallmentIncome;

  @NonNull
  public final CustomTextView ctvTextOutReconciliation;

  @NonNull
  public final CustomTextView ctvTextSistemReception;

  @NonNull
  public final CustomTextView ctvTextStartingTime;

  @NonNull
  public final CustomTextView ctvTextTimeOver;

  @NonNull
  public final CustomTextView ctvTextTransactionNotComplete;

  @NonNull
  public final CustomTextView ctvTextTransactionSaved;

  @NonNull
  public final CustomTextView ctvTextVariance;

  @NonNull
  public final CustomTextView ctvTextVoid;

  @NonNull
  public final CustomTextView ctvTimeOver;

  @NonNull
  public final CustomTextView ctvTransactionNotComplete;

  @NonNull
  public final CustomTextView ctvTransactionSaved;

  @NonNull
  public final CustomTextView ctvVariance;

  @NonNull
  public final CustomTextView ctvVoid;

  /**
   * The horizonLine fields are typed as plain View, so only View methods such as setVisibility are
   * available on them without a cast; their numbering starts at 2.
   */
  @NonNull
  public final View horizonLine2;

  @NonNull
  public final View horizonLine3;

  @NonNull
  public final View horizonLine4;

  @NonNull
  public final View horizonLine5;

  @NonNull
  public final View horizonLine6;

  /**
   * ivArrowTypein keeps its lowercase i, unlike ivArrowTypeOut, so code must use that exact
   * spelling.
   */
  @NonNull
  public final ImageView ivArrowActual;

  @NonNull
  public final ImageView ivArrowTypeOut;

  @NonNull
  public final ImageView ivArrowTypein;

  /**
   * Only ActualReception and OutReconciliation have an llExpand container. EarlyReconciliation has
   * llOpenEarlyReconciliation and llvEarlyReconciliation instead.
   */
  @NonNull
  public final LinearLayout llExpandActualReception;

  @NonNull
  public final LinearLayout llExpandOutReconciliation;

  @NonNull
  public final LinearLayout llOpenActualReception;

  @NonNull
  public final LinearLayout llOpenEarlyReconciliation;

  @NonNull
  public final LinearLayout llOpenOutReconciliation;

  @NonNull
  public final LinearLayout llvEarlyReconciliation;

  /**
   * There is one list per section: ActualReception, EarlyReconciliation and OutReconciliation.
   * This class sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rvActualReception;

  @NonNull
  public final RecyclerView rvEarlyReconciliation;

  @NonNull
  public final RecyclerView rvOutReconciliation;

  @Bindable
  public ReconcilitionReportViewModel mViewModel;

  public ItemSubReconciliationDetailReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSalesContent, CustomTextView ctvActualReception,
      CustomTextView ctvDirtyReception, CustomTextView ctvEarlyReconciliation,
      CustomTextView ctvInstallmentIncome, CustomTextView ctvOutReconciliation,
      CustomTextView ctvSistemReception, CustomTextView ctvStartingTime,
      CustomTextView ctvTextActualReception, CustomTextView ctvTextDirtyReception,
      CustomTextView ctvTextEarlyReconciliation, CustomTextView ctvTextInstallmentIncome,
      CustomTextView ctvTextOutReconciliation, CustomTextView ctvTextSistemReception,
      CustomTextView ctvTextStartingTime, CustomTextView ctvTextTimeOver,
      CustomTextView ctvTextTransactionNotComplete, CustomTextView ctvTextTransactionSaved,
      CustomTextView ctvTextVariance, CustomTextView ctvTextVoid, CustomTextView ctvTimeOver,
      CustomTextView ctvTransactionNotComplete, CustomTextView ctvTransactionSaved,
      CustomTextView ctvVariance, CustomTextView ctvVoid, View horizonLine2, View horizonLine3,
      View horizonLine4, View horizonLine5, View horizonLine6, ImageView ivArrowActual,
      ImageView ivArrowTypeOut, ImageView ivArrowTypein, LinearLayout llExpandActualReception,
      LinearLayout llExpandOutReconciliation, LinearLayout llOpenActualReception,
      LinearLayout llOpenEarlyReconciliation, LinearLayout llOpenOutReconciliation,
      LinearLayout llvEarlyReconciliation, RecyclerView rvActualReception,
      RecyclerView rvEarlyReconciliation, RecyclerView rvOutReconciliation) {
    // _localFieldCount tells ViewDataBinding how many observable objects the concrete binding will
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSalesContent = clSalesContent;
    this.ctvActualReception = ctvActualReception;
    this.ctvDirtyReception = ctvDirtyReception;
    this.ctvEarlyReconciliation = ctvEarlyReconciliation;
    this.ctvInstallmentIncome = ctvInstallmentIncome;
    this.ctvOutReconciliation = ctvOutReconciliation;
    this.ctvSistemReception = ctvSistemReception;
    this.ctvStartingTime = ctvStartingTime;
    this.ctvTextActualReception = ctvTextActualReception;
    this.ctvTextDirtyReception = ctvTextDirtyReception;
    this.ctvTextEarlyReconciliation = ctvTextEarlyReconciliation;
    this.ctvTextInstallmentIncome = ctvTextInstallmentIncome;
    this.ctvTextOutReconciliation = ctvTextOutReconciliation;
    this.ctvTextSistemReception = ctvTextSistemReception;
    this.ctvTextStartingTime = ctvTextStartingTime;
    this.ctvTextTimeOver = ctvTextTimeOver;
    this.ctvTextTransactionNotComplete = ctvTextTransactionNotComplete;
    this.ctvTextTransactionSaved = ctvTextTransactionSaved;
    this.ctvTextVariance = ctvTextVariance;
    this.ctvTextVoid = ctvTextVoid;
    this.ctvTimeOver = ctvTimeOver;
    this.ctvTransactionNotComplete = ctvTransactionNotComplete;
    this.ctvTransactionSaved = ctvTransactionSaved;
    this.ctvVariance = ctvVariance;
    this.ctvVoid = ctvVoid;
    this.horizonLine2 = horizonLine2;
    this.horizonLine3 = horizonLine3;
    this.horizonLine4 = horizonLine4;
    this.horizonLine5 = horizonLine5;
    this.horizonLine6 = horizonLine6;
    this.ivArrowActual = ivArrowActual;
    this.ivArrowTypeOut = ivArrowTypeOut;
    this.ivArrowTypein = ivArrowTypein;
    this.llExpandActualReception = llExpandActualReception;
    this.llExpandOutReconciliation = llExpandOutReconciliation;
    this.llOpenActualReception = llOpenActualReception;
    this.llOpenEarlyReconciliation = llOpenEarlyReconciliation;
    this.llOpenOutReconciliation = llOpenOutReconciliation;
    this.llvEarlyReconciliation = llvEarlyReconciliation;
    this.rvActualReception = rvActualReception;
    this.rvEarlyReconciliation = rvEarlyReconciliation;
    this.rvOutReconciliation = rvOutReconciliation;
  }

  public static ItemSubReconciliationDetailReportBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set. The view must come from this
    // layout, because the generic bind result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSubReconciliationDetailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubReconciliationDetailReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSubReconciliationDetailReportBinding)bind(component, view, R.layout.item_sub_reconciliation_detail_report);
  }

  @Deprecated
  @NonNull
  public static ItemSubReconciliationDetailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSubReconciliationDetailReportBinding)inflateInternal(inflater, R.layout.item_sub_reconciliation_detail_report, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubReconciliationDetailReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSubReconciliationDetailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root comes back detached and without the layout params declared on its
    // root element.
    return (ItemSubReconciliationDetailReportBinding)inflateInternal(inflater, R.layout.item_sub_reconciliation_detail_report, null, false, component);
  }

  @Nullable
  public ReconcilitionReportViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract here; the concrete binding decides how the model is stored and when views refresh,
   * while getViewModel only reads mViewModel.
   */
  public abstract void setViewModel(
      @Nullable ReconcilitionReportViewModel pageViewModel);
}
