/*
 * Abstract binding for the report success dialog layout: it holds five view references and the
 * view model, and a subclass supplies setViewModel. Every static inflate and bind overload
 * resolves to R.layout.x_dialog_report_success. Those without a component argument pass
 * DataBindingUtil's default component.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.report.ReportDialogViewModel;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogReportSuccessBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView content;

  @NonNull
  public final FrameLayout contentBox;

  @NonNull
  public final CustomButton seeLater;

  @NonNull
  public final CustomButton seeReport;

  @NonNull
  public final CustomTextView title;

  /**
   * getViewModel returns this field as last stored, which is null until a model is set.
   */
  @Bindable
  public ReportDialogViewModel mViewModel;

  public XDialogReportSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView content, FrameLayout contentBox, CustomButton seeLater,
      CustomButton seeReport, CustomTextView title) {
    // _localFieldCount sizes the table of observable fields a subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.contentBox = contentBox;
    this.seeLater = seeLater;
    this.seeReport = seeReport;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable ReportDialogViewModel viewModel);

  @Nullable
  public ReportDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XDialogReportSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogReportSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogReportSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XDialogReportSuccessBinding>inflateInternal(inflater, R.layout.x_dialog_report_success, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XDialogReportSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<XDialogReportSuccessBinding>inflateInternal(inflater, R.layout.x_dialog_report_success, null, false, component);
  }

  public static XDialogReportSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogReportSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a general ViewDataBinding for the
    // layout id.
    return (XDialogReportSuccessBinding)bind(component, view, R.layout.x_dialog_report_success);
  }
}
