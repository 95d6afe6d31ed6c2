package com.quarerio.pos.newpos.model.recon;

import com.quarerio.pos.newpos.model.IntegrationPayment;
import com.quarerio.pos.newpos.model.PaymentReconciliationType;

import java.util.ArrayList;

import lombok.Data;

import x5.a_2;
import x5.c_2;

@Data
public class ModelSendReconNew {

    @c_2("cashier_id")
    @a_2
    private String mCashierId;

    @c_2("device_id")
    @a_2
    private String mDeviceId;

    @c_2("device_timestamp")
    @a_2
    private String mDeviceTimestamp;

    @c_2("outlet_id")
    @a_2
    private String mOutletId;

    @c_2("total_cash")
    @a_2
    private double mTotalCash;

    @c_2("total_non_cash")
    @a_2
    private double mTotalNonCash;

    /**
     * A String, whereas the two totals above are doubles.
     */
    @c_2("total_pending_transaction")
    @a_2
    private String mTotalPendingTransaction;

    @c_2("integrated_payments")
    @a_2
    private ArrayList<IntegrationPayment> integrationPayments;

    @c_2("custom_payments")
    @a_2
    private ArrayList<PaymentReconciliationType> paymentReconciliationToUpload;

    /**
     * Unlike every other field, this carries neither c_2 nor a_2, though Lombok still gives it a
     * getter and setter.
     */
    private ArrayList<PaymentReconciliationType> paymentReconciliationAllPayments;


}
