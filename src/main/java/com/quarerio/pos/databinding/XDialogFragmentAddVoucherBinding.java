/*
 * Declares the views of the add-voucher dialog layout and its two bindable variables, a
 * HomeViewModel and an isTab flag; subclasses implement the setters. Every static inflate and bind
 * overload routes to ViewDataBinding with R.layout.x_dialog_fragment_add_voucher, using
 * DataBindingUtil's default component when none is given.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.HomeViewModel;

public abstract class XDialogFragmentAddVoucherBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText editTextVoucher;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final Button useVoucher;

  /**
   * Read through getViewModel and assigned by the subclass's setViewModel.
   */
  @Bindable
  public HomeViewModel mViewModel;

  /**
   * May be null; getIsTab returns it unchanged.
   */
  @Bindable
  public Boolean mIsTab;

  /**
   * _localFieldCount is passed to the superclass to size its table of observed fields.
   */
  public XDialogFragmentAddVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clButton, ImageView close, EditText editTextVoucher, ImageView qrcode,
      Button useVoucher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clButton = clButton;
    this.close = close;
    this.editTextVoucher = editTextVoucher;
    this.qrcode = qrcode;
    this.useVoucher = useVoucher;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsTab(@Nullable Boolean isTab);

  @Nullable
  public Boolean getIsTab() {
    return mIsTab;
  }

  @NonNull
  public static XDialogFragmentAddVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogFragmentAddVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated from this layout, instead of inflating a new one.
   */
  public static XDialogFragmentAddVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogFragmentAddVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding inflateInternal creates; root and attachToRoot
    // behave as in LayoutInflater.inflate.
    return ViewDataBinding.<XDialogFragmentAddVoucherBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_add_voucher, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XDialogFragmentAddVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<XDialogFragmentAddVoucherBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_add_voucher, null, false, component);
  }

  @Deprecated
  public static XDialogFragmentAddVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    return (XDialogFragmentAddVoucherBinding)bind(component, view, R.layout.x_dialog_fragment_add_voucher);
  }
}
