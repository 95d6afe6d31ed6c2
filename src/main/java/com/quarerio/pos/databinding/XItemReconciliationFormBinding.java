/*
 * Declares the binding for a reconciliation form row. It exposes an edit text, three text views
 * and a LinearLayout, and it holds a viewModel and a tipsLabelVisibility variable, whose setters a
 * subclass supplies. Static factories inflate or bind the x_item_reconciliation_form layout. The
 * overloads without a component use DataBindingUtil's default component and forward to the
 * deprecated overloads, which cast the result of inflateInternal or bind to this type.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.reconciliation_form_dialog.ReconciliationFormViewModel;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XItemReconciliationFormBinding extends ViewDataBinding {
  /**
   * These view fields are final and set once by the constructor from the subclass's mapped slots.
   */
  @NonNull
  public final CustomEdittext cetTipePembayaran;

  @NonNull
  public final CustomTextView ctvLabelTipePembayaran;

  @NonNull
  public final CustomTextView ctvRp;

  @NonNull
  public final CustomTextView ctvTipePembayaranTips;

  @NonNull
  public final LinearLayout llTipePembayaranTips;

  /**
   * The getters return these fields as last stored by the subclass setters.
   */
  @Bindable
  public ReconciliationFormViewModel mViewModel;

  /**
   * A Boolean object, so it may be null; the shown subclass treats null the same as false and
   * hides the tips container.
   */
  @Bindable
  public Boolean mTipsLabelVisibility;

  /**
   * Keeps the five views in the order given; _localFieldCount is the number of observable fields
   * the base class tracks.
   */
  public XItemReconciliationFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEdittext cetTipePembayaran,
      CustomTextView ctvLabelTipePembayaran, CustomTextView ctvRp,
      CustomTextView ctvTipePembayaranTips, LinearLayout llTipePembayaranTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cetTipePembayaran = cetTipePembayaran;
    this.ctvLabelTipePembayaran = ctvLabelTipePembayaran;
    this.ctvRp = ctvRp;
    this.ctvTipePembayaranTips = ctvTipePembayaranTips;
    this.llTipePembayaranTips = llTipePembayaranTips;
  }

  public abstract void setViewModel(@Nullable ReconciliationFormViewModel viewModel);

  @Nullable
  public ReconciliationFormViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setTipsLabelVisibility(@Nullable Boolean tipsLabelVisibility);

  @Nullable
  public Boolean getTipsLabelVisibility() {
    return mTipsLabelVisibility;
  }

  @NonNull
  public static XItemReconciliationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XItemReconciliationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (XItemReconciliationFormBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.x_item_reconciliation_form, root, attachToRoot, component);
  }

  @NonNull
  public static XItemReconciliationFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XItemReconciliationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (XItemReconciliationFormBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.x_item_reconciliation_form, null, false, component);
  }

  public static XItemReconciliationFormBinding bind(@NonNull View view) {
    // Wraps a view already inflated from x_item_reconciliation_form instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XItemReconciliationFormBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (XItemReconciliationFormBinding) ViewDataBinding.bind(component, view,
        R.layout.x_item_reconciliation_form);
  }
}
