/*
 * Declares the binding for the transaction screen's navigation header: final handles to its
 * barriers, sync button, operator frame, status, logo and operator images, and the operator,
 * outlet, pending-order and subscription text views, plus the bindable TransactionViewModel. The
 * static inflate and bind methods are the entry points. The short forms pass DataBindingUtil's
 * default component to the deprecated overloads, which inflate or bind
 * R.layout.x_nav_header_transaction through ViewDataBinding. Subclasses implement setViewModel.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;

public abstract class XNavHeaderTransactionBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final Barrier barrierOperator;

  @NonNull
  public final MaterialButton btnSync;

  @NonNull
  public final FrameLayout flOperator;

  @NonNull
  public final ImageView ivInternetStatus;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivOperator;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvOutletName;

  @NonNull
  public final TextView tvPendingUploadedOrder;

  @NonNull
  public final TextView tvSubscription;

  @Bindable
  public TransactionViewModel mViewModel;

  public XNavHeaderTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrierHeader, Barrier barrierOperator, MaterialButton btnSync,
      FrameLayout flOperator, ImageView ivInternetStatus, ImageView ivLogo, ImageView ivOperator,
      TextView tvOperator, TextView tvOutletName, TextView tvPendingUploadedOrder,
      TextView tvSubscription) {
    // The int is the number of observable fields the subclass tracks and goes straight to
    // ViewDataBinding; each view argument is stored in its field unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierHeader = barrierHeader;
    this.barrierOperator = barrierOperator;
    this.btnSync = btnSync;
    this.flOperator = flOperator;
    this.ivInternetStatus = ivInternetStatus;
    this.ivLogo = ivLogo;
    this.ivOperator = ivOperator;
    this.tvOperator = tvOperator;
    this.tvOutletName = tvOutletName;
    this.tvPendingUploadedOrder = tvPendingUploadedOrder;
    this.tvSubscription = tvSubscription;
  }

  public abstract void setViewModel(@Nullable TransactionViewModel viewModel);

  @Nullable
  public TransactionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static XNavHeaderTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set on DataBindingUtil, and that may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XNavHeaderTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static XNavHeaderTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XNavHeaderTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<XNavHeaderTransactionBinding>inflateInternal(inflater, R.layout.x_nav_header_transaction, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XNavHeaderTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<XNavHeaderTransactionBinding>inflateInternal(inflater, R.layout.x_nav_header_transaction, null, false, component);
  }

  @Deprecated
  public static XNavHeaderTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from this layout; the result of ViewDataBinding.bind for
    // R.layout.x_nav_header_transaction is cast to this type.
    return (XNavHeaderTransactionBinding)bind(component, view, R.layout.x_nav_header_transaction);
  }
}
