/*
 * Declares typed view handles and a view-model slot for the service charge dialog layout, plus
 * static entry points that either inflate that layout or attach to an existing view tree. Every
 * inflate and bind overload ends in the ViewDataBinding helpers with the same layout resource, so
 * the object returned is whichever concrete subclass the data binding runtime maps to that layout.
 * The view model lives in mViewModel and is meant to change only through setViewModel, which
 * subclasses implement to mark bindings dirty and schedule a rebind.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.home.cart.servicecharge.ServiceChargeViewModel;

public abstract class XDialogFragmentServiceChargeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnSwitch;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read by getViewModel. Subclasses write it inside setViewModel before flagging a rebind, so
   * assigning it directly would leave the views showing stale values.
   */
  @Bindable
  public ServiceChargeViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observable slots the subclass will register;
   * the view arguments arrive already cast from the mapped bindings array.
   */
  public XDialogFragmentServiceChargeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnCancel, ImageButton btnClose,
      MaterialButton btnSwitch, ConstraintLayout clContent, ConstraintLayout clFooter,
      ConstraintLayout clHeader, TextView tvMessage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnSwitch = btnSwitch;
    this.clContent = clContent;
    this.clFooter = clFooter;
    this.clHeader = clHeader;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable ServiceChargeViewModel viewModel);

  @Nullable
  public ServiceChargeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XDialogFragmentServiceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The shorter overloads fill in the default component so callers need not supply one, then
    // forward to the deprecated forms that do the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogFragmentServiceChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static XDialogFragmentServiceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the inflated
    // view is also added to it.
    return ViewDataBinding.<XDialogFragmentServiceChargeBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_service_charge, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static XDialogFragmentServiceChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view has no parent and the caller
    // must add getRoot() to the hierarchy itself.
    return ViewDataBinding.<XDialogFragmentServiceChargeBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_service_charge, null, false, component);
  }

  public static XDialogFragmentServiceChargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XDialogFragmentServiceChargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by the service charge layout id, and the result is cast to this type.
    return (XDialogFragmentServiceChargeBinding)bind(component, view, R.layout.x_dialog_fragment_service_charge);
  }
}
