/*
 * Reads both kinds of payment totals for the recap id fixed at construction. It converts each
 * integrated row into a ReconCustomPayments, so callers get a single list of one type;
 * RekapCompleteView shows such a list through one adapter.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerReconciliationCustomPayments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerReconciliationIntegratedPayments;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconIntegratedPayments;

import java.util.ArrayList;

/**
 * The payment totals stored for one cash recap: the custom-method totals
 * (reconciliation_payments) followed by the integrated-method totals
 * (reconciliation_integrated_payments), the latter flagged as integrations.
 */
public class UtilsListPaymentsByReconId {

    private final Context context;
    /**
     * Set once in the constructor; every call to getListPaymentsOrder queries this same recap.
     */
    private final int reconId;

    public UtilsListPaymentsByReconId(Context context, int reconId) {
        this.context = context;
        this.reconId = reconId;
    }

    public ArrayList<ReconCustomPayments> getListPaymentsOrder() {
        ArrayList<ReconCustomPayments> payments = new ArrayList<>(
                new ControllerReconciliationCustomPayments(context).getAllCustomPaymentsByReconId(reconId));
        // Each integrated row is copied field by field. Only method, amount and recap id are
        // carried over; every other field of the new object keeps its default.
        for (ReconIntegratedPayments integrated : new ControllerReconciliationIntegratedPayments(context).getAllIntegratedPaymentsByReconId(reconId)) {
            ReconCustomPayments payment = new ReconCustomPayments();
            payment.setMethod(integrated.getMethod());
            payment.setMAmount(integrated.getMAmount());
            payment.setReconId(integrated.getReconId());
            // The only marker that tells converted rows apart from rows read as custom payments.
            payment.setIntegrations(true);
            payments.add(payment);
        }
        return payments;
    }
}
