/*
 * Declares the typed view references and view model slot for the tablet reconciliation report
 * layout, along with static factories that inflate or bind that layout. The constructor fills the
 * fields once from the views a subclass maps. setViewModel is left to the subclass, while
 * getViewModel returns the stored field. The inflate and bind overloads without a component use
 * the default binding component and delegate to the deprecated overloads that take one explicitly.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel;

public abstract class FragmentReconciliationReportTabletBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clContent2;

  @NonNull
  public final ConstraintLayout clContentFragment;

  @NonNull
  public final ConstraintLayout clContentMain;

  @NonNull
  public final ConstraintLayout clContentMain2;

  @NonNull
  public final FrameLayout flReconciliationDetail;

  /**
   * The layout includes the not-available notice twice: this one sits inside clContent and
   * iNotAvailable1 inside clContent2.
   */
  @NonNull
  public final FragmentReportNotAvailableTabletBinding iNotAvailable;

  @NonNull
  public final FragmentReportNotAvailableTabletBinding iNotAvailable1;

  @NonNull
  public final LinearLayout llContent2;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvReconciliation;

  @Bindable
  public ReconcilitionReportViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass tracks through onFieldChange, and
   * it is passed straight to ViewDataBinding.
   */
  public FragmentReconciliationReportTabletBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, ConstraintLayout clContent2,
      ConstraintLayout clContentFragment, ConstraintLayout clContentMain,
      ConstraintLayout clContentMain2, FrameLayout flReconciliationDetail,
      FragmentReportNotAvailableTabletBinding iNotAvailable,
      FragmentReportNotAvailableTabletBinding iNotAvailable1, LinearLayout llContent2,
      ProgressBar pbLoading, RecyclerView rvReconciliation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clContent2 = clContent2;
    this.clContentFragment = clContentFragment;
    this.clContentMain = clContentMain;
    this.clContentMain2 = clContentMain2;
    this.flReconciliationDetail = flReconciliationDetail;
    this.iNotAvailable = iNotAvailable;
    this.iNotAvailable1 = iNotAvailable1;
    this.llContent2 = llContent2;
    this.pbLoading = pbLoading;
    this.rvReconciliation = rvReconciliation;
  }

  public abstract void setViewModel(@Nullable ReconcilitionReportViewModel viewModel);

  @Nullable
  public ReconcilitionReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReconciliationReportTabletBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent given, the view is inflated unattached, as in the component overload, which
    // passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReconciliationReportTabletBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReconciliationReportTabletBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates fragment_reconciliation_report_tablet and returns its binding typed as this class;
    // the component object goes to the library as is.
    return ViewDataBinding.<FragmentReconciliationReportTabletBinding>inflateInternal(inflater, R.layout.fragment_reconciliation_report_tablet, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReconciliationReportTabletBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReconciliationReportTabletBinding>inflateInternal(inflater, R.layout.fragment_reconciliation_report_tablet, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated view of this layout rather than inflating a new one.
   */
  public static FragmentReconciliationReportTabletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReconciliationReportTabletBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind receives the layout id to pick the binding, and the cast holds only for a view inflated
    // from fragment_reconciliation_report_tablet.
    return (FragmentReconciliationReportTabletBinding)bind(component, view, R.layout.fragment_reconciliation_report_tablet);
  }
}
