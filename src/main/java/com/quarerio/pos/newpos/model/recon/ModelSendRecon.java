/*
 * Holds one reconciliation record for a cashier, device and outlet as a Gson-mapped bean.
 * Annotated fields carry the JSON keys of the payload, and Lombok supplies accessors, toString,
 * equals and hashCode over every field. Fields without @Expose, such as id, serverId, ponta and
 * the full payment and installment lists, are left out when Gson writes only exposed fields, so
 * they serve as local working state. Money totals mix String and double types, so each must be set
 * in the type its field declares.
 */
package com.quarerio.pos.newpos.model.recon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.model.ModelReconciliationPonta;
import com.quarerio.pos.newpos.model.IntegrationPayment;
import com.quarerio.pos.newpos.model.PaymentReconciliationType;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class ModelSendRecon {

    private int id;

    @SerializedName("cash_flows")
    @Expose
    private List<String> mCashFlows;

    @SerializedName("cash_in_amount")
    @Expose
    private String mCashInAmount;

    @SerializedName("cash_out_amount")
    @Expose
    private String mCashOutAmount;

    @SerializedName("cashier_id")
    @Expose
    private String mCashierId;

    @SerializedName("device_id")
    @Expose
    private String mDeviceId;

    @SerializedName("device_timestamp")
    @Expose
    private String mDeviceTimestamp;

    @SerializedName("outlet_id")
    @Expose
    private String mOutletId;

    @SerializedName("sales_amount")
    @Expose
    private double mSalesAmount;

    @SerializedName("total_cash")
    @Expose
    private double mTotalCash;

    @SerializedName("total_non_cash")
    @Expose
    private double mTotalNonCash;

    @SerializedName("total_pending_transaction")
    @Expose
    private String mTotalPendingTransaction;

    @SerializedName("transactions")
    @Expose
    private List<String> mTransactions;

    @SerializedName("void_amount")
    @Expose
    private String mVoidAmount;

    private String serverId;
    private double totalOrderAmount;

    @SerializedName("order_begin")
    @Expose
    private long orderBegin;

    @SerializedName("order_end")
    @Expose
    private long orderEnd;

    private long ecash;
    private long bniYap;
    private long totalMarkup;

    @SerializedName("integrated_payments")
    @Expose
    private ArrayList<IntegrationPayment> integrationPayments;

    @SerializedName("custom_payments")
    @Expose
    private ArrayList<PaymentReconciliationType> paymentReconciliationToUpload;
    /**
     * Only the custom_payments list above reaches the payload; this fuller list is not exposed.
     */
    private ArrayList<PaymentReconciliationType> paymentReconciliationAllPayments;

    private ModelReconciliationPonta ponta;

    @SerializedName("transaction_payments")
    @Expose
    private List<String> transactionInstallmentToUpload;



    // w installment
    private ArrayList<ModelInstallments> installmentReconList;

    @SerializedName("total_installment_income")
    @Expose
    private double installmentIncomeAmount;

    @SerializedName("total_ongoing_installment_order")
    @Expose
    private int totalOngoingInstallmentOrder;

}
