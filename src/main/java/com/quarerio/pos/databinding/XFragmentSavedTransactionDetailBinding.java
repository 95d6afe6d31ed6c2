/*
 * Declares the view fields and entry points for R.layout.x_fragment_saved_transaction_detail. Each
 * public final field holds one view of that layout and is assigned once by the constructor, which
 * a subclass calls after it has located the views. The inflate overloads without a component fall
 * back to DataBindingUtil's default component and lead into inflateInternal. bind wraps a view
 * that is already inflated, and both paths return an instance typed as this class.
 */
package com.quarerio.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

/**
 * Holds no view lookup itself. XFragmentSavedTransactionDetailBindingImpl maps the views into a
 * 66-slot array and passes them to the constructor.
 */
public abstract class XFragmentSavedTransactionDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCekStatus;

  @NonNull
  public final Button detail;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout installmentDetail;

  @NonNull
  public final TextView installmentRemaining;

  /**
   * Nullable, so callers must check it before use, even though the Impl supplies it from slot 19.
   */
  @Nullable
  public final ImageView ivPaymentType;

  @NonNull
  public final TextView labelDiscount;

  @NonNull
  public final LinearLayout llCustomerName;

  @NonNull
  public final LinearLayout llGrabOrder;

  /**
   * Nullable, like llSavedContainer and the llSaved rows, so code that shows or hides these
   * containers has to guard each one.
   */
  @Nullable
  public final LinearLayout llHistoryContainer;

  @NonNull
  public final LinearLayout llNotes;

  /**
   * The Impl passes null here, so any access without a null check throws NullPointerException with
   * that binding.
   */
  @Nullable
  public final LinearLayout llPaymentType;

  @NonNull
  public final LinearLayout llPrint;

  @NonNull
  public final LinearLayout llSalesType;

  @Nullable
  public final LinearLayout llSavedContainer;

  @Nullable
  public final LinearLayout llSavedCustomerName;

  @Nullable
  public final LinearLayout llSavedTableNumber;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llTableNumber;

  @Nullable
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llVoid;

  @Nullable
  public final LinearLayout llrow3;

  @Nullable
  public final LinearLayout llrow4;

  /**
   * Slot 1 in the Impl, the first mapped view after the root.
   */
  @NonNull
  public final NestedScrollView nsvContent;

  /**
   * Filled from slot 51. The Impl lists tvAdminFeeName and tvAdminFee right after it, at slots 52
   * and 53.
   */
  @NonNull
  public final LinearLayout rlAdminFee;

  @NonNull
  public final LinearLayout rlDiskon;

  @NonNull
  public final LinearLayout rlPajak;

  @NonNull
  public final LinearLayout rlPajakTerbayar;

  @NonNull
  public final LinearLayout rlRoundAmount;

  @NonNull
  public final LinearLayout rlService;

  @NonNull
  public final LinearLayout rlSubtotal;

  /**
   * Only the RecyclerView is held here. Since executeBindings in the Impl writes nothing, any
   * adapter or layout manager must be attached by other code.
   */
  @NonNull
  public final RecyclerView rvItemList;

  @Nullable
  public final LinearLayout statusEmpty;

  @NonNull
  public final TextView tvAdminFee;

  @NonNull
  public final TextView tvAdminFeeName;

  /**
   * Typed Button, as is tvButtonVoid, so Button methods apply without a cast. The Impl reads it
   * from slot 63.
   */
  @NonNull
  public final Button tvButtonPrint;

  @NonNull
  public final Button tvButtonVoid;

  @NonNull
  public final TextView tvCashierName;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDiskon;

  @NonNull
  public final TextView tvGrabOrder;

  /**
   * Typed as plain View and passed as null by the Impl, so it needs a null check and a cast before
   * text can be set on it.
   */
  @Nullable
  public final View tvNoTransaction;

  /**
   * The only field typed CustomTextView, so it is the one view here whose subclass methods are
   * available without a cast.
   */
  @NonNull
  public final CustomTextView tvNote;

  @NonNull
  public final TextView tvPajakTerbayar;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvReceiptCode;

  @NonNull
  public final TextView tvRedeemPoint;

  @NonNull
  public final TextView tvRedeemedPoint;

  @NonNull
  public final TextView tvRoundAmount;

  @NonNull
  public final TextView tvSalesType;

  @Nullable
  public final TextView tvSavedCashierName;

  @Nullable
  public final TextView tvSavedCustomerName;

  @Nullable
  public final TextView tvSavedTableName;

  @Nullable
  public final TextView tvSavedTime;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvTableNumber;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTaxName;

  @Nullable
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvVoided;

  /**
   * Typed as plain View; the Impl fills it from slot 36.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final LinearLayout viewRedeemPoint;

  /**
   * Parameters follow the fields' ASCII order, not the layout order, so a subclass must match each
   * view to its parameter by position. Swapping two arguments of the same type still compiles but
   * binds the wrong view. _localFieldCount is the number of observable fields the base class will
   * track.
   */
  public XFragmentSavedTransactionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCekStatus, Button detail, LinearLayout footer,
      LinearLayout header, LinearLayout installmentDetail, TextView installmentRemaining,
      ImageView ivPaymentType, TextView labelDiscount, LinearLayout llCustomerName,
      LinearLayout llGrabOrder, LinearLayout llHistoryContainer, LinearLayout llNotes,
      LinearLayout llPaymentType, LinearLayout llPrint, LinearLayout llSalesType,
      LinearLayout llSavedContainer, LinearLayout llSavedCustomerName,
      LinearLayout llSavedTableNumber, LinearLayout llStatus, LinearLayout llTableNumber,
      LinearLayout llTime, LinearLayout llVoid, LinearLayout llrow3, LinearLayout llrow4,
      NestedScrollView nsvContent, LinearLayout rlAdminFee, LinearLayout rlDiskon,
      LinearLayout rlPajak, LinearLayout rlPajakTerbayar, LinearLayout rlRoundAmount,
      LinearLayout rlService, LinearLayout rlSubtotal, RecyclerView rvItemList,
      LinearLayout statusEmpty, TextView tvAdminFee, TextView tvAdminFeeName, Button tvButtonPrint,
      Button tvButtonVoid, TextView tvCashierName, TextView tvCustomerName, TextView tvDiskon,
      TextView tvGrabOrder, View tvNoTransaction, CustomTextView tvNote,
      TextView tvPajakTerbayar, TextView tvPaymentType, TextView tvReceiptCode,
      TextView tvRedeemPoint, TextView tvRedeemedPoint, TextView tvRoundAmount,
      TextView tvSalesType, TextView tvSavedCashierName, TextView tvSavedCustomerName,
      TextView tvSavedTableName, TextView tvSavedTime, TextView tvService, TextView tvServiceName,
      TextView tvStatus, TextView tvSubtotal, TextView tvTableNumber, TextView tvTax,
      TextView tvTaxName, TextView tvTime, TextView tvTotalPrice, TextView tvVoided, View view2,
      LinearLayout viewRedeemPoint) {
    // The base constructor runs first, so every field below is still null while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCekStatus = btnCekStatus;
    this.detail = detail;
    this.footer = footer;
    this.header = header;
    this.installmentDetail = installmentDetail;
    this.installmentRemaining = installmentRemaining;
    this.ivPaymentType = ivPaymentType;
    this.labelDiscount = labelDiscount;
    this.llCustomerName = llCustomerName;
    this.llGrabOrder = llGrabOrder;
    this.llHistoryContainer = llHistoryContainer;
    this.llNotes = llNotes;
    this.llPaymentType = llPaymentType;
    this.llPrint = llPrint;
    this.llSalesType = llSalesType;
    this.llSavedContainer = llSavedContainer;
    this.llSavedCustomerName = llSavedCustomerName;
    this.llSavedTableNumber = llSavedTableNumber;
    this.llStatus = llStatus;
    this.llTableNumber = llTableNumber;
    this.llTime = llTime;
    this.llVoid = llVoid;
    this.llrow3 = llrow3;
    this.llrow4 = llrow4;
    this.nsvContent = nsvContent;
    this.rlAdminFee = rlAdminFee;
    this.rlDiskon = rlDiskon;
    this.rlPajak = rlPajak;
    this.rlPajakTerbayar = rlPajakTerbayar;
    this.rlRoundAmount = rlRoundAmount;
    this.rlService = rlService;
    this.rlSubtotal = rlSubtotal;
    this.rvItemList = rvItemList;
    this.statusEmpty = statusEmpty;
    this.tvAdminFee = tvAdminFee;
    this.tvAdminFeeName = tvAdminFeeName;
    this.tvButtonPrint = tvButtonPrint;
    this.tvButtonVoid = tvButtonVoid;
    this.tvCashierName = tvCashierName;
    this.tvCustomerName = tvCustomerName;
    this.tvDiskon = tvDiskon;
    this.tvGrabOrder = tvGrabOrder;
    this.tvNoTransaction = tvNoTransaction;
    this.tvNote = tvNote;
    this.tvPajakTerbayar = tvPajakTerbayar;
    this.tvPaymentType = tvPaymentType;
    this.tvReceiptCode = tvReceiptCode;
    this.tvRedeemPoint = tvRedeemPoint;
    this.tvRedeemedPoint = tvRedeemedPoint;
    this.tvRoundAmount = tvRoundAmount;
    this.tvSalesType = tvSalesType;
    this.tvSavedCashierName = tvSavedCashierName;
    this.tvSavedCustomerName = tvSavedCustomerName;
    this.tvSavedTableName = tvSavedTableName;
    this.tvSavedTime = tvSavedTime;
    this.tvService = tvService;
    this.tvServiceName = tvServiceName;
    this.tvStatus = tvStatus;
    this.tvSubtotal = tvSubtotal;
    this.tvTableNumber = tvTableNumber;
    this.tvTax = tvTax;
    this.tvTaxName = tvTaxName;
    this.tvTime = tvTime;
    this.tvTotalPrice = tvTotalPrice;
    this.tvVoided = tvVoided;
    this.view2 = view2;
    this.viewRedeemPoint = viewRedeemPoint;
  }

  @NonNull
  public static XFragmentSavedTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, supplying the default component that
    // DataBindingUtil holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static XFragmentSavedTransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the two-argument overload, which inflates with a null parent and attachToRoot false, so
    // no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static XFragmentSavedTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. In both cases the returned
    // binding wraps the layout's own root view.
    return ViewDataBinding.<XFragmentSavedTransactionDetailBinding>inflateInternal(inflater, R.layout.x_fragment_saved_transaction_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static XFragmentSavedTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with root null and attachToRoot false.
    return ViewDataBinding.<XFragmentSavedTransactionDetailBinding>inflateInternal(inflater, R.layout.x_fragment_saved_transaction_detail, null, false, component);
  }

  public static XFragmentSavedTransactionDetailBinding bind(@NonNull View view) {
    // Uses the default component. The view is expected to be the root of an inflated
    // x_fragment_saved_transaction_detail layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static XFragmentSavedTransactionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding for the given layout id, which is cast down
    // to this type.
    return (XFragmentSavedTransactionDetailBinding)bind(component, view, R.layout.x_fragment_saved_transaction_detail);
  }
}
