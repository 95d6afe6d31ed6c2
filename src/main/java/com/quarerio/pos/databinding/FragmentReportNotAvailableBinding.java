/*
 * Declares typed references to the three id-bearing views of the report-not-available layout and a
 * slot for a ReportViewModel, along with static factories that inflate or bind
 * fragment_report_not_available. The phone reconciliation layout includes this one and reaches it
 * through this type. The constructor stores the views passed in by a subclass, and setViewModel is
 * left to that subclass.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.report.ReportViewModel;

public abstract class FragmentReportNotAvailableBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSalesContent;

  @NonNull
  public final View horizonLine1;

  @NonNull
  public final ImageView ivReportNotAvailable;

  @Bindable
  public ReportViewModel mViewModel;

  public FragmentReportNotAvailableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSalesContent, View horizonLine1,
      ImageView ivReportNotAvailable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSalesContent = clSalesContent;
    this.horizonLine1 = horizonLine1;
    this.ivReportNotAvailable = ivReportNotAvailable;
  }

  public abstract void setViewModel(@Nullable ReportViewModel viewModel);

  @Nullable
  public ReportViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReportNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentReportNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the deprecated overload below takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReportNotAvailableBinding>inflateInternal(inflater, R.layout.fragment_report_not_available, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentReportNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReportNotAvailableBinding>inflateInternal(inflater, R.layout.fragment_report_not_available, root, attachToRoot, component);
  }

  public static FragmentReportNotAvailableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportNotAvailableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind receives the layout id and the result is cast to this type, so the view must come from
    // fragment_report_not_available.
    return (FragmentReportNotAvailableBinding)bind(component, view, R.layout.fragment_report_not_available);
  }
}
