/*
 * Holds the view references and two bindable variables, a CommissionViewModel and an isTab flag,
 * for the commission dialog layout, with static factories that inflate or bind
 * R.layout.x_dialog_fragment_commission. Subclasses implement the two setters and so decide how a
 * new value reaches the views. The factories without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which do the actual inflate or bind with the fixed layout
 * id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.commission.CommissionViewModel;

public abstract class XDialogFragmentCommissionBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout layoutDialogCommission;

  @NonNull
  public final RecyclerView rvStaffs;

  @NonNull
  public final TextView tvTitle;

  /**
   * getViewModel reads this field; setViewModel is abstract, so a subclass controls whether
   * assigning a model triggers a rebind.
   */
  @Bindable
  public CommissionViewModel mViewModel;

  @Bindable
  public Boolean mIsTab;

  /**
   * The views arrive already located by the subclass and are stored once as final fields;
   * _localFieldCount tells the base class how many observable slots to reserve.
   */
  public XDialogFragmentCommissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnClose, MaterialButton btnSubmit,
      ConstraintLayout clContent, ConstraintLayout clFooter, ConstraintLayout clHeader,
      ConstraintLayout layoutDialogCommission, RecyclerView rvStaffs, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.clContent = clContent;
    this.clFooter = clFooter;
    this.clHeader = clHeader;
    this.layoutDialogCommission = layoutDialogCommission;
    this.rvStaffs = rvStaffs;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable CommissionViewModel ViewModel);

  @Nullable
  public CommissionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsTab(@Nullable Boolean IsTab);

  @Nullable
  public Boolean getIsTab() {
    return mIsTab;
  }

  /**
   * With attachToRoot true the inflated view is added to root; the layout id is fixed, so callers
   * choose only the parent.
   */
  @NonNull
  public static XDialogFragmentCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XDialogFragmentCommissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static XDialogFragmentCommissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XDialogFragmentCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the commission layout and returns its binding.
    return ViewDataBinding.<XDialogFragmentCommissionBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_commission, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XDialogFragmentCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XDialogFragmentCommissionBinding>inflateInternal(inflater, R.layout.x_dialog_fragment_commission, null, false, component);
  }

  @Deprecated
  public static XDialogFragmentCommissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from x_dialog_fragment_commission.
    return (XDialogFragmentCommissionBinding)bind(component, view, R.layout.x_dialog_fragment_commission);
  }
}
