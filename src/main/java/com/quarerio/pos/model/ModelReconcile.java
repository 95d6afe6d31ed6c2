package com.quarerio.pos.model;

import com.quarerio.pos.newpos.model.PaymentReconciliationType;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import serialization.JsonKey;

/**
 * Lombok generates a getter and setter for every field. All money totals are whole longs with no
 * fraction part.
 */
@Getter
@Setter
public class ModelReconcile {
    private int id;

    /**
     * Each JsonKey gives the wire name, which often differs from the field name. For example,
     * total_non_cash is stored in card. Renaming a field is harmless, but changing a key changes
     * the JSON.
     */
    @JsonKey("cash_in_amount")
    private long cashIn;

    @JsonKey("void_amount")
    private long voidAmount;

    @JsonKey("cashier_id")
    private String operator;

    @JsonKey("sales_amount")
    private long salesAmount;

    @JsonKey("cash_out_amount")
    private long cashOut;

    @JsonKey("total_cash")
    private long cash;

    @JsonKey("total_non_cash")
    private long card;

    @JsonKey("device_timestamp")
    private long timestamp;

    @JsonKey("total_pending_transaction")
    private int totalSavedOrder;

    @JsonKey("device_id")
    private String mDeviceId;

    @JsonKey("transactions")
    private List<String> mTransactions;

    @JsonKey("cash_flows")
    private List<String> mCashFlows;

    @JsonKey("outlet_id")
    private String mOutletId;

    /**
     * Fields from here down carry no JsonKey, so no wire name is fixed for them in this class.
     */
    private long orderBegin;
    private long orderEnd;
    private ModelReconciliationPonta ponta;
    private String serverId;
    private long ecash;
    private long bniYap;
    private ArrayList<PaymentReconciliationType> paymentReconciliationTypes;
    private ArrayList<ModelInstallments> installmentsReconList;
    private long installmentIncomeAmount;
    private long totalMarkup;
    private int totalOnGoingInstallments;
    private String reconCode;

    @Override
    public String toString() {
        // The lists and nested objects are printed through their own toString.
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
