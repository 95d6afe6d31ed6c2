/*
 * Keeps typed references to the views of the tablet reconciliation detail layout, together with
 * the ReconcilitionReportViewModel to bind. The views are CustomTextView, View, LinearLayout and
 * RecyclerView instances under one root ConstraintLayout. The constructor stores each view it is
 * given. The static inflate and bind overloads all reach ViewDataBinding with
 * R.layout.fragment_reconciliation_detail_report_tablet, defaulting the component to
 * DataBindingUtil.getDefaultComponent(). This class sets no text, adapters or listeners itself;
 * that is left to setViewModel's implementation and to callers.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class FragmentReconciliationDetailReportTabletBinding extends ViewDataBinding {
  /**
   * Every view field is public and final, assigned once by the constructor and never reassigned,
   * so callers can read them directly but cannot swap a view.
   */
  @NonNull
  public final ConstraintLayout clReconciliationDetail;

  /**
   * Fields with a ctv prefix are CustomTextView instances; nothing in this class writes their
   * text, so the values shown must come from subclass bindings or the caller.
   */
  @NonNull
  public final CustomTextView ctvActualReception;

  @NonNull
  public final CustomTextView ctvDiscount;

  @NonNull
  public final CustomTextView ctvEarlyReconciliation;

  @NonNull
  public final CustomTextView ctvNetSales;

  @NonNull
  public final CustomTextView ctvOutReconciliation;

  @NonNull
  public final CustomTextView ctvRedeemPoin;

  @NonNull
  public final CustomTextView ctvSistemReception;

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
  public final CustomTextView ctvTotalTransaction;

  @NonNull
  public final CustomTextView ctvTransactionNotComplete;

  @NonNull
  public final CustomTextView ctvTransactionSaved;

  @NonNull
  public final CustomTextView ctvVariance;

  @NonNull
  public final CustomTextView ctvVoid;

  /**
   * Typed only as View, so just View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View horizonLine2;

  @NonNull
  public final View horizonLine3;

  @NonNull
  public final View horizonLine4;

  @NonNull
  public final View horizonLine6;

  /**
   * Only the LinearLayout type is known here; this class attaches no click or visibility handling
   * to these containers.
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
   * No adapter or layout manager is set on these lists in this class, so both must be supplied
   * elsewhere before items appear.
   */
  @NonNull
  public final RecyclerView rvActualReception;

  @NonNull
  public final RecyclerView rvEarlyReconciliation;

  @NonNull
  public final RecyclerView rvOutReconciliation;

  @Bindable
  public ReconcilitionReportViewModel mViewModel;

  /**
   * The subclass must pass views in exactly this parameter order; because most parameters share
   * the CustomTextView type, swapping two still compiles yet binds each field to the wrong view.
   */
  public FragmentReconciliationDetailReportTabletBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clReconciliationDetail,
      CustomTextView ctvActualReception, CustomTextView ctvDiscount,
      CustomTextView ctvEarlyReconciliation, CustomTextView ctvNetSales,
      CustomTextView ctvOutReconciliation, CustomTextView ctvRedeemPoin,
      CustomTextView ctvSistemReception, CustomTextView ctvTextActualReception,
      CustomTextView ctvTextDirtyReception, CustomTextView ctvTextEarlyReconciliation,
      CustomTextView ctvTextInstallmentIncome, CustomTextView ctvTextOutReconciliation,
      CustomTextView ctvTextSistemReception, CustomTextView ctvTextStartingTime,
      CustomTextView ctvTextTimeOver, CustomTextView ctvTextTransactionNotComplete,
      CustomTextView ctvTextTransactionSaved, CustomTextView ctvTextVariance,
      CustomTextView ctvTextVoid, CustomTextView ctvTotalTransaction,
      CustomTextView ctvTransactionNotComplete, CustomTextView ctvTransactionSaved,
      CustomTextView ctvVariance, CustomTextView ctvVoid, View horizonLine2, View horizonLine3,
      View horizonLine4, View horizonLine6, LinearLayout llExpandActualReception,
      LinearLayout llExpandOutReconciliation, LinearLayout llOpenActualReception,
      LinearLayout llOpenEarlyReconciliation, LinearLayout llOpenOutReconciliation,
      LinearLayout llvEarlyReconciliation, RecyclerView rvActualReception,
      RecyclerView rvEarlyReconciliation, RecyclerView rvOutReconciliation) {
    // _localFieldCount is forwarded unchanged; it is the number of observable values the subclass
    // registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.clReconciliationDetail = clReconciliationDetail;
    this.ctvActualReception = ctvActualReception;
    this.ctvDiscount = ctvDiscount;
    this.ctvEarlyReconciliation = ctvEarlyReconciliation;
    this.ctvNetSales = ctvNetSales;
    this.ctvOutReconciliation = ctvOutReconciliation;
    this.ctvRedeemPoin = ctvRedeemPoin;
    this.ctvSistemReception = ctvSistemReception;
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
    this.ctvTotalTransaction = ctvTotalTransaction;
    this.ctvTransactionNotComplete = ctvTransactionNotComplete;
    this.ctvTransactionSaved = ctvTransactionSaved;
    this.ctvVariance = ctvVariance;
    this.ctvVoid = ctvVoid;
    this.horizonLine2 = horizonLine2;
    this.horizonLine3 = horizonLine3;
    this.horizonLine4 = horizonLine4;
    this.horizonLine6 = horizonLine6;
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

  /**
   * The abstract declaration fixes only the signature; storing the model into mViewModel and
   * refreshing views is left to the implementation.
   */
  public abstract void setViewModel(@Nullable ReconcilitionReportViewModel viewModel);

  @Nullable
  public ReconcilitionReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReconciliationDetailReportTabletBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand for the four-argument overload using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReconciliationDetailReportTabletBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToRoot decides whether
    // the result is added to root.
    return ViewDataBinding.<FragmentReconciliationDetailReportTabletBinding>inflateInternal(inflater, R.layout.fragment_reconciliation_detail_report_tablet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReconciliationDetailReportTabletBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReconciliationDetailReportTabletBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached and the caller
    // adds it.
    return ViewDataBinding.<FragmentReconciliationDetailReportTabletBinding>inflateInternal(inflater, R.layout.fragment_reconciliation_detail_report_tablet, null, false, component);
  }

  public static FragmentReconciliationDetailReportTabletBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReconciliationDetailReportTabletBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from this layout; the cast relies on the binding returned for
    // that layout being this type.
    return (FragmentReconciliationDetailReportTabletBinding)bind(component, view, R.layout.fragment_reconciliation_detail_report_tablet);
  }
}
