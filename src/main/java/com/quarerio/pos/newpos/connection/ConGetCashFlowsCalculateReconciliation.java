/*
 * Reads ResponseCashFlowsCalculate from the URL the caller gives, sending no body, with mode 2.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.reconciliatons.calculate.cashflows.ResponseCashFlowsCalculate;

public class ConGetCashFlowsCalculateReconciliation extends HttpRequest<Object, ResponseCashFlowsCalculate> {
    public ConGetCashFlowsCalculateReconciliation(Context context, String cashFlowsCalculateUrl) {
        // Same shape as the cash card and payment calculate requests; only the response class sets
        // it apart.
        super(context, ResponseCashFlowsCalculate.class, cashFlowsCalculateUrl, 2);
    }
}
