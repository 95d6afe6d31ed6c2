/*
 * Carries one reconciliation report for Gson: who sent it and from where, cash and non-cash
 * totals, and lists of integrated and custom payment rows; Lombok's @Data supplies the accessors,
 * equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.model.recon;

import com.quarerio.pos.newpos.model.IntegrationPayment;
import com.quarerio.pos.newpos.model.PaymentReconciliationType;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ModelSendReconNew {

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

    /**
     * Both totals are doubles, so fractional amounts are kept but can carry floating-point
     * rounding.
     */
    @SerializedName("total_cash")
    @Expose
    private double mTotalCash;

    @SerializedName("total_non_cash")
    @Expose
    private double mTotalNonCash;

    /**
     * Unlike the totals above, this count is a String and is written exactly as set.
     */
    @SerializedName("total_pending_transaction")
    @Expose
    private String mTotalPendingTransaction;

    @SerializedName("integrated_payments")
    @Expose
    private ArrayList<IntegrationPayment> integrationPayments;

    @SerializedName("custom_payments")
    @Expose
    private ArrayList<PaymentReconciliationType> paymentReconciliationToUpload;

    /**
     * Unlike every other field, this carries neither SerializedName nor Expose, though Lombok still gives it a
     * getter and setter.
     */
    private ArrayList<PaymentReconciliationType> paymentReconciliationAllPayments;


}
