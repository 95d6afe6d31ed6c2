/*
 * Holds one cash-register reconciliation record: cashier, device and outlet identifiers, the
 * covered order range, cash and non-cash totals, payment breakdowns and installment figures.
 * Lombok's @Data generates the accessors, equals, hashCode and toString from these fields. Gson's
 * @SerializedName annotations fix the snake_case JSON keys used when the object is written to or
 * read from JSON.
 */
package com.quarerio.pos.newpos.data.model;

import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp;
import com.quarerio.pos.newpos.model.request.reconciliations.CustomPaymentsItem;
import com.quarerio.pos.newpos.model.request.reconciliations.IntegratedPaymentsItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Recon {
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
    private String totalPendingTransaction;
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
    private List<DataItemTemp> paymentReconciliationAllPayments;
    @SerializedName("transaction_payments")
    private List<String> transactionInstallmentToUpload;
    private ArrayList<ModelInstallments> installmentReconList;


    @SerializedName("total_installment_income")
    private double installmentIncomeAmount;
    @SerializedName("total_ongoing_installment_order")
    private long totalOngoingInstallmentOrder;
    private long totalActual;

    /**
     * Lombok builds accessor names from the field name as written, so this prefixed field gets
     * accessors that keep the m.
     */
    @SerializedName("sales_amount")
    private double mSalesAmount;
    @SerializedName("system_amount")
    private double systemAmount;
    @SerializedName("difference_amount")
    private double differenceAmount;

    @SerializedName("transactions")
    private List<String> mTransactions;

    @SerializedName("void_amount")
    private String mVoidAmount;

    private String serverId;

    private double totalOrderAmount;

    private String CashIn;

    private String CashOut;
    private long totalMarkup;
}
