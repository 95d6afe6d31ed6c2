/*
 * Fetches ResponseCashCardCalculate from a URL the caller gives, with no body and mode 2.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.reconciliatons.calculate.cash_cards.ResponseCashCardCalculate;

public class ConGetCashCardCalculateReconciliation extends HttpRequest<Object, ResponseCashCardCalculate> {
    public ConGetCashCardCalculateReconciliation(Context context, String cashCardCalculateUrl) {
        // One of four calculate-reconciliation requests that differ only in the response class.
        // All of them use mode 2 and a caller URL.
        super(context, ResponseCashCardCalculate.class, cashCardCalculateUrl, 2);
    }
}
