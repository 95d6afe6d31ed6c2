/*
 * Holds the figures for one reconciliation: money totals, the cashier, device and outlet ids,
 * lists of transaction and cash-flow strings, point and installment data, and a code. All money
 * amounts are whole numbers stored as long. Lombok generates a getter and a setter for every
 * field. Gson reads and writes the annotated fields under the snake_case keys given, and the
 * unannotated ones under Gson's default naming. toString gives a one-line dump for logs.
 */
package com.quarerio.pos.model;

import com.quarerio.pos.newpos.model.PaymentReconciliationType;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

@Getter
@Setter
public class ModelReconcile {
    private int id;

    @SerializedName("cash_in_amount")
    private long cashIn;

    @SerializedName("void_amount")
    private long voidAmount;

    @SerializedName("cashier_id")
    private String operator;

    @SerializedName("sales_amount")
    private long salesAmount;

    @SerializedName("cash_out_amount")
    private long cashOut;

    /**
     * total_cash and total_non_cash land in fields named cash and card, so use the JSON keys when
     * matching server payloads.
     */
    @SerializedName("total_cash")
    private long cash;

    @SerializedName("total_non_cash")
    private long card;

    @SerializedName("device_timestamp")
    private long timestamp;

    /**
     * A count of orders, not an amount, which is why it is an int.
     */
    @SerializedName("total_pending_transaction")
    private int totalSavedOrder;

    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * Plain strings, so any structure inside each entry is up to the code that fills the list.
     */
    @SerializedName("transactions")
    private List<String> mTransactions;

    @SerializedName("cash_flows")
    private List<String> mCashFlows;

    @SerializedName("outlet_id")
    private String mOutletId;

    private long orderBegin;
    private long orderEnd;
    /**
     * Points-redemption record tied to this reconciliation; it is a ModelReconciliationPonta,
     * which keeps its own reconciliationId.
     */
    private ModelReconciliationPonta ponta;
    private String serverId;
    private long ecash;
    private long bniYap;
    /**
     * Declared as ArrayList rather than List, so Lombok's setter only accepts an ArrayList.
     */
    private ArrayList<PaymentReconciliationType> paymentReconciliationTypes;
    private ArrayList<ModelInstallments> installmentsReconList;
    private long installmentIncomeAmount;
    private long totalMarkup;
    private int totalOnGoingInstallments;
    private String reconCode;

    @Override
    public String toString() {
        // Lists the fields in declaration order, but leaves out totalMarkup and reconCode, so
        // those two never show in logged output.
        return "ModelReconcile{id=" + id + ", cashIn=" + cashIn + ", voidAmount=" + voidAmount + ", operator='"
                + operator + "', salesAmount=" + salesAmount + ", cashOut=" + cashOut + ", cash=" + cash + ", card="
                + card + ", timestamp=" + timestamp + ", totalSavedOrder=" + totalSavedOrder + ", mDeviceId='"
                + mDeviceId + "', mTransactions=" + mTransactions + ", mCashFlows=" + mCashFlows + ", mOutletId='"
                + mOutletId + "', orderBegin=" + orderBegin + ", orderEnd=" + orderEnd + ", ponta=" + ponta
                + ", serverId='" + serverId + "', ecash=" + ecash + ", bniYap=" + bniYap
                + ", paymentReconciliationTypes=" + paymentReconciliationTypes + ", installmentsReconList="
                + installmentsReconList + ", installmentIncomeAmount=" + installmentIncomeAmount
                + ", totalOnGoingInstallments=" + totalOnGoingInstallments + "}";
    }
}
