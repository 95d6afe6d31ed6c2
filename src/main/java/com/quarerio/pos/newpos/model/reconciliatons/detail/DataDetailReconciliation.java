/*
 * Gson model of one reconciliation's detail: identifiers and the order range as strings, money and
 * counts as long values, and nested custom and integrated payment lists. Lombok @Data generates
 * getters, setters, equals, hashCode and toString from every field. A missing numeric key
 * deserializes to 0 and a missing string or list to null, so an absent value reads the same as a
 * real zero.
 */
package com.quarerio.pos.newpos.model.reconciliatons.detail;

import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments.DataItemCustomPayments;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments.DataItemIntegratedPayments;

import java.util.List;

import lombok.Data;

@Data
public class DataDetailReconciliation {

    @SerializedName("id")
    private String id;

    @SerializedName("cashier_id")
    private String cashierId;

    @SerializedName("cashier_uuid")
    private String cashierUUID;

    @SerializedName("device_id")
    private String deviceId;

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
     * A JSON value with a fractional part, such as 12.5, fails to parse into a long and stops the
     * whole deserialization.
     */
    @SerializedName("sales_amount")
    private long salesAmount;

    @SerializedName("actual_income")
    private long actualIncome;

    @SerializedName("total_cash")
    private long totalCash;

    @SerializedName("total_non_cash")
    private long totalNonCash;

    @SerializedName("custom_payments")
    private List<DataItemCustomPayments> customPayments;

    /**
     * This uses the same entry type as ResponseIntegratedPaymentCalculate, so changing that class
     * changes both responses.
     */
    @SerializedName("integrated_payments")
    private List<DataItemIntegratedPayments> integratedPayments;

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
