/*
 * Holds the figures of one reconciliation: the order time window, sales and voided sales,
 * installment income, cash flow in and out, system and actual income with the income-differences
 * field, plus counts of pending transactions and ongoing installment orders.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class ModelReconciliationDetail {

    /**
     * The Java names drop the order_ prefix of the JSON keys, so code reads these as startDatetime
     * and endDatetime.
     */
    @SerializedName("order_start_datetime")
    private Date startDatetime;

    @SerializedName("order_end_datetime")
    private Date endDatetime;

    /**
     * Primitive amounts stay at 0.0 when their key is absent from the JSON, so a missing figure
     * reads the same as a true zero.
     */
    @SerializedName("sales_amount")
    private double salesAmount;

    @SerializedName("voided_sales_amount")
    private double voidedSalesAmount;

    @SerializedName("total_installment_income")
    private double totalInstallmentIncome;

    @SerializedName("cashflow_in_amount")
    private double cashflowInAmount;

    @SerializedName("cashflow_out_amount")
    private double cashflowOutAmount;

    @SerializedName("system_income")
    private double systemIncome;

    @SerializedName("actual_income")
    private double actualIncome;

    @SerializedName("income_differences")
    private double incomeDifferences;

    /**
     * Counts are ints, which likewise stay at 0 when their key is missing.
     */
    @SerializedName("total_pending_transactions")
    private int totalPendingTransactions;

    @SerializedName("total_ongoing_installment_order")
    private int totalOngoingInstallmentOrder;

}
