/*
 * Defines the binding type for the x_fragment_saved_transaction layout. It exposes thirteen view
 * fields and one SavedTransactionViewModel variable. The constructor receives every view already
 * resolved by a subclass and stores them in final fields. The static inflate and bind overloads
 * are the two ways to obtain an instance: inflate builds the layout, bind wraps an existing tree.
 * Each overload without a component argument supplies DataBindingUtil's default component and
 * forwards to the overload that takes one. Two shown subclasses fill these fields from differently
 * sized slot arrays; only one of them supplies llDetailSavedTransaction.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.ui.transaction.savedtransaction.SavedTransactionViewModel;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public abstract class XFragmentSavedTransactionBinding extends ViewDataBinding {

  @NonNull
  public final CustomEdittext etSearch;

  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final ImageView left;

  /**
   * Null when built by XFragmentSavedTransactionBindingSw600dpImpl, which passes null here because
   * its ID map has no ll_detail_saved_transaction entry, so check before use.
   */
  @Nullable
  public final RelativeLayout llDetailSavedTransaction;

  @NonNull
  public final LinearLayout llTipeSemua;

  @NonNull
  public final LinearLayout llTipeVoid;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final RelativeLayout rlNoTransaction;

  @NonNull
  public final RecyclerView rvHistoryList;

  @NonNull
  public final CustomTextView tvNoTransaction;

  @NonNull
  public final CustomTextView tvSemua;

  @NonNull
  public final CustomTextView tvTitleNoTransaction;

  @NonNull
  public final CustomTextView tvVoid;

  /**
   * Returns whatever setViewModel last stored, or null if nothing was set.
   */
  @Nullable
  public SavedTransactionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The shown subclasses only store the value in mViewModel.
   */
  public abstract void setViewModel(@Nullable SavedTransactionViewModel viewModel);

  /**
   * Null until set through setViewModel or setVariable with the view model id.
   */
  @Bindable
  public SavedTransactionViewModel mViewModel;

  /**
   * The view arguments follow alphabetical field order, not slot order. Each subclass must pass
   * its bindings slots in this order, for example slot 2 for etSearch and slot 1 for left.
   * Swapping two arguments of the same type would wire the wrong view without any error.
   */
  public XFragmentSavedTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEdittext etSearch, FrameLayout fragmentFrame, ImageView left,
      RelativeLayout llDetailSavedTransaction, LinearLayout llTipeSemua, LinearLayout llTipeVoid,
      LinearLayout right, RelativeLayout rlNoTransaction, RecyclerView rvHistoryList,
      CustomTextView tvNoTransaction, CustomTextView tvSemua, CustomTextView tvTitleNoTransaction,
      CustomTextView tvVoid) {
    // Both shown subclasses pass 0 for _localFieldCount, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.fragmentFrame = fragmentFrame;
    this.left = left;
    this.llDetailSavedTransaction = llDetailSavedTransaction;
    this.llTipeSemua = llTipeSemua;
    this.llTipeVoid = llTipeVoid;
    this.right = right;
    this.rlNoTransaction = rlNoTransaction;
    this.rvHistoryList = rvHistoryList;
    this.tvNoTransaction = tvNoTransaction;
    this.tvSemua = tvSemua;
    this.tvTitleNoTransaction = tvTitleNoTransaction;
    this.tvVoid = tvVoid;
  }

  /**
   * Uses the default component and no parent.
   */
  @NonNull
  public static XFragmentSavedTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return XFragmentSavedTransactionBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout params, and the inflated view stays
   * detached from it.
   */
  @NonNull
  public static XFragmentSavedTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return XFragmentSavedTransactionBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.x_fragment_saved_transaction and returns the binding the library creates for
   * its root.
   */
  @Deprecated
  @NonNull
  public static XFragmentSavedTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<XFragmentSavedTransactionBinding>inflateInternal(inflater, R.layout.x_fragment_saved_transaction, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with no parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static XFragmentSavedTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<XFragmentSavedTransactionBinding>inflateInternal(inflater, R.layout.x_fragment_saved_transaction, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout without inflating again.
   */
  public static XFragmentSavedTransactionBinding bind(@NonNull View view) {
    return XFragmentSavedTransactionBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentSavedTransactionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return ViewDataBinding.<XFragmentSavedTransactionBinding>bind(component, view, R.layout.x_fragment_saved_transaction);
  }
}
