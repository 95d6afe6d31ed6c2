/*
 * Connects the tablet summary-report layout to Java fields and a SummaryReportViewModel. A caller
 * gets an instance through one of the static inflate or bind methods. Each of these ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, with
 * R.layout.fragment_summary_report_tablet and a binding component. The object they return is a
 * concrete subclass, which must call this class's only constructor and so fills every final view
 * field. The view model is held in mViewModel, read back with getViewModel and written through the
 * abstract setViewModel, so the subclass decides how a new model reaches the views.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.report.fragment.summary.SummaryReportViewModel;

/**
 * Abstract because setViewModel has no body here, so any instance is a subclass that passes its
 * located views up to the constructor.
 */
public abstract class FragmentSummaryReportTabletBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContentFragment;

  @NonNull
  public final ConstraintLayout clSalesContent;

  /**
   * Each value view from ctvDiscount through ctvVoid has a ctvText field with the same suffix,
   * giving twelve name pairs in all.
   */
  @NonNull
  public final CustomTextView ctvDiscount;

  @NonNull
  public final CustomTextView ctvInstallmentReceipt;

  @NonNull
  public final CustomTextView ctvNetSales;

  @NonNull
  public final CustomTextView ctvRedeemPoin;

  @NonNull
  public final CustomTextView ctvRemainingInstallments;

  @NonNull
  public final CustomTextView ctvRounding;

  @NonNull
  public final CustomTextView ctvServiceCharge;

  @NonNull
  public final CustomTextView ctvTax;

  @NonNull
  public final CustomTextView ctvTextDiscount;

  @NonNull
  public final CustomTextView ctvTextInstallmentReceipt;

  @NonNull
  public final CustomTextView ctvTextNetSales;

  @NonNull
  public final CustomTextView ctvTextRedeemPoin;

  @NonNull
  public final CustomTextView ctvTextRemainingInstallments;

  @NonNull
  public final CustomTextView ctvTextRounding;

  @NonNull
  public final CustomTextView ctvTextServiceCharge;

  @NonNull
  public final CustomTextView ctvTextTax;

  @NonNull
  public final CustomTextView ctvTextTotalRevenue;

  @NonNull
  public final CustomTextView ctvTextTotalSales;

  @NonNull
  public final CustomTextView ctvTextTotalTransaction;

  @NonNull
  public final CustomTextView ctvTextVoid;

  @NonNull
  public final CustomTextView ctvTotalRevenue;

  @NonNull
  public final CustomTextView ctvTotalSales;

  @NonNull
  public final CustomTextView ctvTotalTransaction;

  @NonNull
  public final CustomTextView ctvVoid;

  @NonNull
  public final FrameLayout flContent2;

  @NonNull
  public final View horizonLine2;

  /**
   * iNotAvailable and iNotAvailable1 are two separate nested
   * FragmentReportNotAvailableTabletBinding instances, so each exposes its own copy of that
   * layout's fields.
   */
  @NonNull
  public final FragmentReportNotAvailableTabletBinding iNotAvailable;

  @NonNull
  public final FragmentReportNotAvailableTabletBinding iNotAvailable1;

  @NonNull
  public final LinearLayout llLeft;

  @Bindable
  public SummaryReportViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding; every other argument is
   * assigned to the final field of the same name and cannot be reassigned later.
   */
  public FragmentSummaryReportTabletBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContentFragment, ConstraintLayout clSalesContent,
      CustomTextView ctvDiscount, CustomTextView ctvInstallmentReceipt,
      CustomTextView ctvNetSales, CustomTextView ctvRedeemPoin,
      CustomTextView ctvRemainingInstallments, CustomTextView ctvRounding,
      CustomTextView ctvServiceCharge, CustomTextView ctvTax, CustomTextView ctvTextDiscount,
      CustomTextView ctvTextInstallmentReceipt, CustomTextView ctvTextNetSales,
      CustomTextView ctvTextRedeemPoin, CustomTextView ctvTextRemainingInstallments,
      CustomTextView ctvTextRounding, CustomTextView ctvTextServiceCharge,
      CustomTextView ctvTextTax, CustomTextView ctvTextTotalRevenue,
      CustomTextView ctvTextTotalSales, CustomTextView ctvTextTotalTransaction,
      CustomTextView ctvTextVoid, CustomTextView ctvTotalRevenue, CustomTextView ctvTotalSales,
      CustomTextView ctvTotalTransaction, CustomTextView ctvVoid, FrameLayout flContent2,
      View horizonLine2, FragmentReportNotAvailableTabletBinding iNotAvailable,
      FragmentReportNotAvailableTabletBinding iNotAvailable1, LinearLayout llLeft) {
    // Java requires the super call first, so ViewDataBinding receives the root view, component and
    // local field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContentFragment = clContentFragment;
    this.clSalesContent = clSalesContent;
    this.ctvDiscount = ctvDiscount;
    this.ctvInstallmentReceipt = ctvInstallmentReceipt;
    this.ctvNetSales = ctvNetSales;
    this.ctvRedeemPoin = ctvRedeemPoin;
    this.ctvRemainingInstallments = ctvRemainingInstallments;
    this.ctvRounding = ctvRounding;
    this.ctvServiceCharge = ctvServiceCharge;
    this.ctvTax = ctvTax;
    this.ctvTextDiscount = ctvTextDiscount;
    this.ctvTextInstallmentReceipt = ctvTextInstallmentReceipt;
    this.ctvTextNetSales = ctvTextNetSales;
    this.ctvTextRedeemPoin = ctvTextRedeemPoin;
    this.ctvTextRemainingInstallments = ctvTextRemainingInstallments;
    this.ctvTextRounding = ctvTextRounding;
    this.ctvTextServiceCharge = ctvTextServiceCharge;
    this.ctvTextTax = ctvTextTax;
    this.ctvTextTotalRevenue = ctvTextTotalRevenue;
    this.ctvTextTotalSales = ctvTextTotalSales;
    this.ctvTextTotalTransaction = ctvTextTotalTransaction;
    this.ctvTextVoid = ctvTextVoid;
    this.ctvTotalRevenue = ctvTotalRevenue;
    this.ctvTotalSales = ctvTotalSales;
    this.ctvTotalTransaction = ctvTotalTransaction;
    this.ctvVoid = ctvVoid;
    this.flContent2 = flContent2;
    this.horizonLine2 = horizonLine2;
    this.iNotAvailable = iNotAvailable;
    this.iNotAvailable1 = iNotAvailable1;
    this.llLeft = llLeft;
  }

  public abstract void setViewModel(@Nullable SummaryReportViewModel viewModel);

  @Nullable
  public SummaryReportViewModel getViewModel() {
    // Returns whatever is currently stored in mViewModel, which can be null.
    return mViewModel;
  }

  @NonNull
  public static FragmentSummaryReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() so callers need not pass a component, then
    // delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSummaryReportTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the same default component and routes to the two-argument overload, which inflates
    // without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSummaryReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as the parent and false for attachToRoot, so the inflated view is not added to
    // any hierarchy and the caller must attach it.
    return ViewDataBinding.<FragmentSummaryReportTabletBinding>inflateInternal(inflater, R.layout.fragment_summary_report_tablet, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSummaryReportTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot are forwarded unchanged, so whether the view is added to
    // root depends on these arguments.
    return ViewDataBinding.<FragmentSummaryReportTabletBinding>inflateInternal(inflater, R.layout.fragment_summary_report_tablet, root, attachToRoot, component);
  }

  public static FragmentSummaryReportTabletBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSummaryReportTabletBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base ViewDataBinding type for
    // the given layout id.
    return (FragmentSummaryReportTabletBinding)bind(component, view, R.layout.fragment_summary_report_tablet);
  }
}
