/*
 * Declares the abstract binding for the operator layout: it exposes five views from that layout
 * plus a bindable OperatorViewModel field, and offers static inflate and bind factories that all
 * pass R.layout.x_fragment_operator to the data binding runtime. setViewModel is abstract, so a
 * subclass supplies how a new view model is applied.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.auth.operator.OperatorViewModel;

public abstract class XFragmentOperatorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutOperator;

  @NonNull
  public final TextView noDataLabel;

  @NonNull
  public final RecyclerView operatorList;

  @NonNull
  public final RecyclerView rvOperators;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Returned by getViewModel; this class never assigns it, leaving that to the subclass's
   * setViewModel.
   */
  @Bindable
  public OperatorViewModel mViewModel;

  /**
   * _localFieldCount tells the runtime how many observable fields the subclass may watch; the
   * views are stored as given.
   */
  public XFragmentOperatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutOperator, TextView noDataLabel, RecyclerView operatorList,
      RecyclerView rvOperators, ShimmerFrameLayout shimmerViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutOperator = layoutOperator;
    this.noDataLabel = noDataLabel;
    this.operatorList = operatorList;
    this.rvOperators = rvOperators;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  public abstract void setViewModel(@Nullable OperatorViewModel viewModel);

  @Nullable
  public OperatorViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Shortcut overloads fill in the default binding component from DataBindingUtil.
   */
  @NonNull
  public static XFragmentOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XFragmentOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the layout's root gets no parent layout params.
    return ViewDataBinding.<XFragmentOperatorBinding>inflateInternal(inflater, R.layout.x_fragment_operator, null, false, component);
  }

  @NonNull
  public static XFragmentOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XFragmentOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XFragmentOperatorBinding>inflateInternal(inflater, R.layout.x_fragment_operator, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static XFragmentOperatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentOperatorBinding bind(@NonNull View view, @Nullable Object component) {
    return (XFragmentOperatorBinding)bind(component, view, R.layout.x_fragment_operator);
  }
}
