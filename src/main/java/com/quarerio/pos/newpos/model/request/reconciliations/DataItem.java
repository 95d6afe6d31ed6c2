/*
 * Holds one reconciliation record as a Gson-mapped bean: Lombok's @Data supplies accessors,
 * equals, hashCode and toString, and each @SerializedName ties a field to its snake_case JSON key.
 */
package com.quarerio.pos.newpos.model.request.reconciliations;

import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import com.google.gson.annotations.SerializedName;

@Data
public class DataItem {

    private int id;

    @SerializedName("recon_code")
    private String reconCode;

    @SerializedName("cashier_id")
    private String cashierId;

    @SerializedName("total_cash")
    private long totalCash;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("outlet_id")
    private String outletId;

    @SerializedName("device_timestamp")
    private String deviceTimestamp;

    @SerializedName("total_pending_transaction")
    private int totalPendingTransaction;

    @SerializedName("order_begin")
    private long orderBegin;

    @SerializedName("order_end")
    private long orderEnd;

    @SerializedName("integrated_payments")
    private List<IntegratedPaymentsItem> integratedPayments;

    @SerializedName("total_non_cash")
    private long totalNonCash;

    @SerializedName("custom_payments")
    private List<CustomPaymentsItem> customPayments;

    /**
     * The temporary payment rows, the same DataItemTemp that DataItemReconciliations holds.
     */
    private List<com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp> paymentReconciliationAllPayments;

    /**
     * The JSON key is transaction_payments even though the field name speaks of installments, so
     * renaming the field leaves the wire format unchanged.
     */
    @SerializedName("transaction_payments")
    private List<String> transactionInstallmentToUpload;

    private ArrayList<ModelInstallments> installmentReconList;

    @SerializedName("total_installment_income")
    private double installmentIncomeAmount;

    @SerializedName("total_ongoing_installment_order")
    private int totalOngoingInstallmentOrder;

    private long totalActual;

    @SerializedName("sales_amount")
    private double mSalesAmount;

    @SerializedName("system_amount")
    private double systemAmount;

    @SerializedName("difference_amount")
    private double differenceAmount;

    @SerializedName("transactions")
    private List<String> mTransactions;

    /**
     * Kept as a String, unlike the numeric totals, so callers must parse it before doing
     * arithmetic.
     */
    @SerializedName("void_amount")
    private String mVoidAmount;

    private String serverId;

    private double totalOrderAmount;

    /**
     * Lombok's generated equals checks canEqual on the other object, so returning true for any
     * DataItem lets two instances compare equal whenever their fields match.
     */
    public boolean canEqual(Object o) {
        return o instanceof DataItem;
    }
}
