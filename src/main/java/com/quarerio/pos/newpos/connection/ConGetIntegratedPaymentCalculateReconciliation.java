/*
 * Fetches ResponseIntegratedPaymentCalculate from a caller URL, with no body and mode 2.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments.ResponseIntegratedPaymentCalculate;

public class ConGetIntegratedPaymentCalculateReconciliation extends HttpRequest<Object, ResponseIntegratedPaymentCalculate> {
    public ConGetIntegratedPaymentCalculateReconciliation(Context context, String integratedPaymentCalculateUrl) {
        // Part of the calculate-reconciliation set. Swapping the response class is the only change
        // from ConGetCustomPaymentCalculateReconciliation.
        super(context, ResponseIntegratedPaymentCalculate.class, integratedPaymentCalculateUrl, 2);
    }
}
