/*
 * Fetches billing payment methods from a URL the caller supplies, with no body, into
 * ResponseBillingPaymentMethod.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.billing.paymentmethod.ResponseBillingPaymentMethod;

public class ConBillingPaymentMethod extends HttpRequest<Object, ResponseBillingPaymentMethod> {
    public ConBillingPaymentMethod(Context context, String url) {
        // Mode 2, matching the other bodiless reads that take a caller URL.
        super(context, ResponseBillingPaymentMethod.class, url, 2);
    }
}
