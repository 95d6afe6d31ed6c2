/*
 * Wraps the view tree of the x_dialog_split_payment layout as typed, final view fields plus one
 * SplitDialogViewModel slot. Callers get an instance through inflate or bind, and both hand the
 * work to ViewDataBinding. ViewDataBinding builds a layout-specific subclass, which fills the
 * fields through the constructor and implements setViewModel. getViewModel just returns what that
 * setter last stored.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.split.SplitDialogViewModel;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XDialogSplitPaymentBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never reassigned, so it can be read
   * right after inflate or bind returns.
   */
  @NonNull
  public final CustomTextView btnSelect;

  @NonNull
  public final Button btnSplitBill;

  @NonNull
  public final Button btnSplitPayment;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout flSplitBill;

  @NonNull
  public final FrameLayout flSplitBillMain;

  @NonNull
  public final FrameLayout flSplitPayment;

  @NonNull
  public final FrameLayout flSplitPaymentMain;

  @NonNull
  public final LinearLayout layoutSplitBill;

  @NonNull
  public final ImageView tierSplitBill;

  @NonNull
  public final ImageView tierSplitPayment;

  @NonNull
  public final CustomTextView title;

  /**
   * Stays null until setViewModel is called on the subclass; no other code shown writes it.
   */
  @Bindable
  public SplitDialogViewModel mViewModel;

  /**
   * Arguments arrive in the subclass's slot order. _localFieldCount goes to ViewDataBinding
   * unchanged, and the subclasses shown pass 0 because they observe nothing.
   */
  public XDialogSplitPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView btnSelect, Button btnSplitBill, Button btnSplitPayment, ImageView close,
      ConstraintLayout content, FrameLayout flSplitBill, FrameLayout flSplitBillMain,
      FrameLayout flSplitPayment, FrameLayout flSplitPaymentMain, LinearLayout layoutSplitBill,
      ImageView tierSplitBill, ImageView tierSplitPayment, CustomTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelect = btnSelect;
    this.btnSplitBill = btnSplitBill;
    this.btnSplitPayment = btnSplitPayment;
    this.close = close;
    this.content = content;
    this.flSplitBill = flSplitBill;
    this.flSplitBillMain = flSplitBillMain;
    this.flSplitPayment = flSplitPayment;
    this.flSplitPaymentMain = flSplitPaymentMain;
    this.layoutSplitBill = layoutSplitBill;
    this.tierSplitBill = tierSplitBill;
    this.tierSplitPayment = tierSplitPayment;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable SplitDialogViewModel viewModel);

  @Nullable
  public SplitDialogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new tree is added to root; with
   * false, root only supplies layout parameters.
   */
  @NonNull
  public static XDialogSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding instance created for it,
    // typed as this class.
    return ViewDataBinding.<XDialogSplitPaymentBinding>inflateInternal(inflater, R.layout.x_dialog_split_payment, root, attachToRoot, component);
  }

  @NonNull
  public static XDialogSplitPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogSplitPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XDialogSplitPaymentBinding>inflateInternal(inflater, R.layout.x_dialog_split_payment, null, false, component);
  }

  /**
   * For a view that was already inflated from x_dialog_split_payment.
   */
  public static XDialogSplitPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogSplitPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout id is what makes the returned binding an XDialogSplitPaymentBinding, so
    // the cast holds.
    return (XDialogSplitPaymentBinding)bind(component, view, R.layout.x_dialog_split_payment);
  }
}
