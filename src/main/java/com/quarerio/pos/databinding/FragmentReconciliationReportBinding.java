/*
 * Exposes the views of the reconciliation report layout, plus the ReconcilitionReportViewModel to
 * bind. The views are content and loading containers, a progress bar, an ExpandableListView, a
 * divider and an included not-available section. Instances come from the static inflate and bind
 * overloads. These pass R.layout.fragment_reconciliation_report to ViewDataBinding and use
 * DataBindingUtil.getDefaultComponent() when no component is given. setViewModel is left to a
 * concrete subclass.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel;

public abstract class FragmentReconciliationReportBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clContentMain;

  /**
   * clLoading and pbLoading are separate fields; this class never toggles their visibility, so
   * switching between loading and content is up to the caller or subclass.
   */
  @NonNull
  public final ConstraintLayout clLoading;

  /**
   * This class sets no adapter, so an ExpandableListAdapter must be supplied elsewhere for rows to
   * appear.
   */
  @NonNull
  public final ExpandableListView elReconcilitionReport;

  @NonNull
  public final View horizonLine1;

  /**
   * This is the binding of an included layout, not a view: reach its views through its own fields
   * and its top view through getRoot().
   */
  @NonNull
  public final FragmentReportNotAvailableBinding iNotAvailable1;

  @NonNull
  public final LinearLayout llContentReconciliationList;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Null until a subclass's setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  public ReconcilitionReportViewModel mViewModel;

  public FragmentReconciliationReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, ConstraintLayout clContentMain,
      ConstraintLayout clLoading, ExpandableListView elReconcilitionReport, View horizonLine1,
      FragmentReportNotAvailableBinding iNotAvailable1, LinearLayout llContentReconciliationList,
      ProgressBar pbLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clContentMain = clContentMain;
    this.clLoading = clLoading;
    this.elReconcilitionReport = elReconcilitionReport;
    this.horizonLine1 = horizonLine1;
    this.iNotAvailable1 = iNotAvailable1;
    this.llContentReconciliationList = llContentReconciliationList;
    this.pbLoading = pbLoading;
  }

  public abstract void setViewModel(@Nullable ReconcilitionReportViewModel viewModel);

  @Nullable
  public ReconcilitionReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReconciliationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReconciliationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the freshly inflated view; with attachToRoot true, that view is also
    // added to root.
    return ViewDataBinding.<FragmentReconciliationReportBinding>inflateInternal(inflater, R.layout.fragment_reconciliation_report, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReconciliationReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReconciliationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the returned root view unattached.
    return ViewDataBinding.<FragmentReconciliationReportBinding>inflateInternal(inflater, R.layout.fragment_reconciliation_report, null, false, component);
  }

  public static FragmentReconciliationReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReconciliationReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout; the cast assumes the looked-up binding matches.
    return (FragmentReconciliationReportBinding)bind(component, view, R.layout.fragment_reconciliation_report);
  }
}
