/*
 * Data-binding adapters that fill report RecyclerViews from lists bound in layouts. Best-selling
 * products and payment methods have separate phone and tablet adapters, while reconciliation
 * income, cash-in and cash-out details have tablet adapters. Each adapter method builds a new list
 * adapter and a vertical LinearLayoutManager when the bound list is non-empty, and sets the view
 * to GONE when the list is null or empty. Static fields hold reconciliation state that dataChanged
 * updates in place and redraws through the shared adapter.
 */
package com.quarerio.pos.newpos.report;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponsePaymentMethodReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationDetail;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail;
import com.quarerio.pos.newpos.report.adapter.reconcilation.ReconciliationActualIncomeAdapterTablet;
import com.quarerio.pos.newpos.report.adapter.reconcilation.ReconciliationAdapter;
import com.quarerio.pos.newpos.report.adapter.reconcilation.ReconciliationTypeInAdapterTablet;
import com.quarerio.pos.newpos.report.adapter.reconcilation.ReconciliationTypeOutAdapterTablet;
import com.quarerio.pos.newpos.report.adapter.sales.BestSallingAdapter;
import com.quarerio.pos.newpos.report.adapter.sales.BestSallingAdapterTablet;
import com.quarerio.pos.newpos.report.adapter.sales.PaymentMethodAdapter;
import com.quarerio.pos.newpos.report.adapter.sales.PaymentMethodAdapterTablet;

import java.util.List;

public class ReportBindingList {
  /**
   * Shared static state: adapter and a non-empty reconciliationDetailList must be assigned before
   * dataChanged runs, since it dereferences both without checks.
   */
  public static ReconciliationAdapter adapter;
  public static List<ModelReconciliationDetail> reconciliationDetailList;
  public static Context context;
  public static List<ModelReconciliationTypeInDetail> reconciliationTypeInDetails;
  public static ResponsePaymentMethodReport responsePaymentMethodReport;

  private static final String TAG = "ReportBindingList";

  /**
   * Phone variant: a three-item list, for example, gets a BestSallingAdapter and is made visible,
   * while null or an empty list sets GONE. A new adapter and layout manager replace the old ones
   * every time the bound value changes.
   */
  @BindingAdapter("setListBestProductPhone")
  public static void setListBestSelingProduct(@NonNull RecyclerView v,
      @Nullable List<ModelProductSalesReport> list) {
    if (list != null && list.size() > 0) {
      HelperLog.d("[ReportBindingList][setListBestSelingProductTablet] list : " + list);
      BestSallingAdapter adapter = new BestSallingAdapter(v.getContext(), list);
      v.setLayoutManager(new LinearLayoutManager(v.getContext()));
      v.setAdapter(adapter);
      v.setVisibility(View.VISIBLE);
    } else {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * Tablet variant bound through setListBestProduct, with the same visibility rule and
   * BestSallingAdapterTablet.
   */
  @BindingAdapter("setListBestProduct")
  public static void setListBestSelingProductTablet(@NonNull RecyclerView v,
                                              @Nullable List<ModelProductSalesReport> list) {
    if (list != null && list.size() > 0) {
      HelperLog.d("[ReportBindingList][setListBestSelingProductTablet] list : " + list);
      BestSallingAdapterTablet adapter = new BestSallingAdapterTablet(v.getContext(), list);
      v.setLayoutManager(new LinearLayoutManager(v.getContext()));
      v.setAdapter(adapter);
      v.setVisibility(View.VISIBLE);
    } else {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * Phone payment-method list, following the same rule as the product lists with
   * PaymentMethodAdapter.
   */
  @BindingAdapter("setListPaymentTypePhone")
  public static void setListPaymentType(@NonNull RecyclerView v,
                                        @Nullable List<ModelPaymentMethodReport> list) {
    if (list != null && list.size() > 0) {
      HelperLog.d("[ReportBindingList][setListPaymentTypeTablet] list : " + list);
      PaymentMethodAdapter adapter = new PaymentMethodAdapter(v.getContext(), list);
      v.setLayoutManager(new LinearLayoutManager(v.getContext()));
      v.setAdapter(adapter);
      v.setVisibility(View.VISIBLE);
    } else {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * Tablet payment-method list using PaymentMethodAdapterTablet under the same visibility rule.
   */
  @BindingAdapter("setListPaymentType")
  public static void setListPaymentTypeTablet(@NonNull RecyclerView v,
                                        @Nullable List<ModelPaymentMethodReport> list) {
    if (list != null && list.size() > 0) {
      HelperLog.d("[ReportBindingList][setListPaymentTypeTablet] list : " + list);
      PaymentMethodAdapterTablet adapter = new PaymentMethodAdapterTablet(v.getContext(), list);
      v.setLayoutManager(new LinearLayoutManager(v.getContext()));
      v.setAdapter(adapter);
      v.setVisibility(View.VISIBLE);
    } else {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * Unlike the sales lists, a non-empty list here attaches the adapter but leaves visibility as it
   * is; only a null or empty list changes it, to GONE.
   */
  @BindingAdapter("setList")
  public static void setListReconciliationActual(@NonNull RecyclerView v,
      @Nullable List<ModelReconciliationActualIncomeDetail> list) {
    if (list != null && list.size() > 0) {
      ReconciliationActualIncomeAdapterTablet adapter = new ReconciliationActualIncomeAdapterTablet(v.getContext(), list);
      v.setLayoutManager(new LinearLayoutManager(v.getContext()));
      v.setAdapter(adapter);
    } else {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * Same pattern for cash-in details, using ReconciliationTypeInAdapterTablet.
   */
  @BindingAdapter("setList")
  public static void setListReconciliationTypeIn(@NonNull RecyclerView v,
                                                 @Nullable List<ModelReconciliationTypeInDetail> list) {
    if (list != null && list.size() > 0) {
      ReconciliationTypeInAdapterTablet adapter = new ReconciliationTypeInAdapterTablet(v.getContext(), list);
      v.setLayoutManager(new LinearLayoutManager(v.getContext()));
      v.setAdapter(adapter);
    } else {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * Same pattern for cash-out details, using ReconciliationTypeOutAdapterTablet.
   */
  @BindingAdapter("setList")
  public static void setListReconciliationTypeOut(@NonNull RecyclerView v,
                                                  @Nullable List<ModelReconciliationTypeOutDetail> list) {
    if (list != null && list.size() > 0) {
      ReconciliationTypeOutAdapterTablet adapter = new ReconciliationTypeOutAdapterTablet(v.getContext(), list);
      v.setLayoutManager(new LinearLayoutManager(v.getContext()));
      v.setAdapter(adapter);
    } else {
      v.setVisibility(View.GONE);
    }
  }

  /**
   * Copies eleven report fields from data into the first element of reconciliationDetailList,
   * updating that existing object in place instead of replacing it, then notifies the shared
   * adapter. An empty list makes get(0) throw IndexOutOfBoundsException, and an unassigned list or
   * adapter throws NullPointerException.
   */
  public static void dataChanged(int i, ModelReconciliationDetail data) {
    reconciliationDetailList.get(0).setSystemIncome(data.getSystemIncome());
    reconciliationDetailList.get(0).setCashflowInAmount(data.getCashflowInAmount());
    reconciliationDetailList.get(0).setCashflowOutAmount(data.getCashflowOutAmount());
    reconciliationDetailList.get(0).setVoidedSalesAmount(data.getVoidedSalesAmount());
    reconciliationDetailList.get(0).setTotalPendingTransactions(data.getTotalPendingTransactions());
    reconciliationDetailList.get(0).setSalesAmount(data.getSalesAmount());
    reconciliationDetailList.get(0).setTotalInstallmentIncome(data.getTotalInstallmentIncome());
    reconciliationDetailList.get(0).setStartDatetime(data.getStartDatetime());
    reconciliationDetailList.get(0).setEndDatetime(data.getEndDatetime());
    reconciliationDetailList.get(0).setTotalOngoingInstallmentOrder(data.getTotalOngoingInstallmentOrder());
    reconciliationDetailList.get(0).setIncomeDifferences(data.getIncomeDifferences());
    // Uses a full notifyDataSetChanged, so every row is rebound even though only the first element
    // changed.
    adapter.notifyDataSetChanged();
  }
}
