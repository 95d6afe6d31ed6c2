/*
 * Fetches ResponseCustomPaymentCalculate from a URL the caller gives, in a bodiless HttpRequest
 * with mode 2.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments.ResponseCustomPaymentCalculate;

public class ConGetCustomPaymentCalculateReconciliation extends HttpRequest<Object, ResponseCustomPaymentCalculate> {
    public ConGetCustomPaymentCalculateReconciliation(Context context, String customPaymentCalculateUrl) {
        // Mirrors the cash card, cash flow and integrated payment calculate requests; only the
        // response class differs.
        super(context, ResponseCustomPaymentCalculate.class, customPaymentCalculateUrl, 2);
    }
}
