/*
 * Abstract binding for the installment detail layout. It holds a pay button, three included
 * section bindings and the bindable view model. The static inflate and bind methods resolve
 * R.layout.x_fragment_installment_detail through ViewDataBinding and return this type. The shorter
 * overloads fill in DataBindingUtil's default component.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.installment.InstallmentDetailViewModel;

public abstract class XFragmentInstallmentDetailBinding extends ViewDataBinding {
  /**
   * Nullable, unlike the three included bindings, so callers have to check it before use.
   */
  @Nullable
  public final Button buttonPay;

  @NonNull
  public final XContentDetailLeftInstallmentBinding xContentDetailLeftInstallment;

  @NonNull
  public final XContentDetailRightInstallmentBinding xContentDetailRightInstallment;

  @NonNull
  public final XContentTopDetailInstallmentBinding xContentTopDetailInstallment;

  @Bindable
  public InstallmentDetailViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding, which uses it to size its observed-field slots.
   */
  public XFragmentInstallmentDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonPay,
      XContentDetailLeftInstallmentBinding xContentDetailLeftInstallment,
      XContentDetailRightInstallmentBinding xContentDetailRightInstallment,
      XContentTopDetailInstallmentBinding xContentTopDetailInstallment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPay = buttonPay;
    this.xContentDetailLeftInstallment = xContentDetailLeftInstallment;
    this.xContentDetailRightInstallment = xContentDetailRightInstallment;
    this.xContentTopDetailInstallment = xContentTopDetailInstallment;
  }

  @NonNull
  public static XFragmentInstallmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the component-taking overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentInstallmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static XFragmentInstallmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XFragmentInstallmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; attachToRoot decides whether
    // the view is added to root.
    return ViewDataBinding.<XFragmentInstallmentDetailBinding>inflateInternal(inflater, R.layout.x_fragment_installment_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XFragmentInstallmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is returned detached and without parent
    // layout params.
    return ViewDataBinding.<XFragmentInstallmentDetailBinding>inflateInternal(inflater, R.layout.x_fragment_installment_detail, null, false, component);
  }

  @Deprecated
  public static XFragmentInstallmentDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from x_fragment_installment_detail.
    return (XFragmentInstallmentDetailBinding)bind(component, view, R.layout.x_fragment_installment_detail);
  }

  @Nullable
  public InstallmentDetailViewModel getViewModel() {
    // Returns whatever is in mViewModel, which is null until a view model is set.
    return mViewModel;
  }

  /**
   * getViewModel reads mViewModel, so an implementation has to assign that field for the getter to
   * reflect the new value.
   */
  public abstract void setViewModel(@Nullable InstallmentDetailViewModel viewModel);
}
