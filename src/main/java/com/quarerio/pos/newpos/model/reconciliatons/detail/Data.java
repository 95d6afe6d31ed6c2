/*
 * Holds one reconciliation detail as Gson reads it: identifiers and timestamps are kept as
 * strings, monetary totals as long, and two lists hold payment entries typed from the custom and
 * integrated payment packages. Lombok generates accessors, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.model.reconciliatons.detail;

import com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments.DataItem;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@lombok.Data
public class Data {

    @SerializedName("id")
    private String id;
    @SerializedName("cashier_id")
    private String cashierId;
    @SerializedName("cashier_uuid")
    private String cashierUUID;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * Kept as a raw string; no date parsing happens here.
     */
    @SerializedName("device_timestamp")
    private String deviceTimestamp;
    @SerializedName("outlet_id")
    private String outletId;
    @SerializedName("order_begin")
    private String orderBegin;
    @SerializedName("order_end")
    private String orderEnd;
    @SerializedName("recon_code")
    private String reconCode;
    /**
     * Totals are whole long values, unlike the string amounts in payment entries; a missing key
     * leaves zero.
     */
    @SerializedName("sales_amount")
    private long salesAmount;
    @SerializedName("actual_income")
    private long actualIncome;
    @SerializedName("total_cash")
    private long totalCash;
    @SerializedName("total_non_cash")
    private long totalNonCash;
    /**
     * Left null, not empty, when the key is absent from the JSON.
     */
    @SerializedName("custom_payments")
    private List<DataItem> customPayments;
    /**
     * Fully qualified because the imported DataItem already names the custom payment class.
     */
    @SerializedName("integrated_payments")
    private List<com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments.DataItem> integratedPayments;
    @SerializedName("cash_in")
    private long cashIn;
    @SerializedName("cash_out")
    private long cashOut;
    @SerializedName("total_pending_transaction")
    private long totalPendingTransaction;
    @SerializedName("installment_period")
    private long installmentPeriod;
    @SerializedName("installment_sales")
    private long installmentSales;
    @SerializedName("void_transactions")
    private long voidTransactions;
    @SerializedName("system_amount")
    private long systemAmount;
    @SerializedName("difference_amount")
    private long differenceAmount;
    @SerializedName("total_markup")
    private long totalMarkup;

}
