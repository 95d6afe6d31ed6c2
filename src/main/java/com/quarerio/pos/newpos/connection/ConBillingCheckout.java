/*
 * Sends a RequestCheckoutBilling to a URL the caller gives, with mode 1, and parses
 * ResponseCheckoutBilling.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.billing.checkout.ResponseCheckoutBilling;
import com.quarerio.pos.newpos.model.request.RequestCheckoutBilling;

public class ConBillingCheckout extends HttpRequest<RequestCheckoutBilling, ResponseCheckoutBilling> {
    public ConBillingCheckout(RequestCheckoutBilling requestCheckoutBilling, Context context, String url) {
        // Uses the same request class and mode as ConBillingCheckoutMidtrans. The two differ only
        // in the response class the reply is mapped to.
        super(requestCheckoutBilling, context, ResponseCheckoutBilling.class, url, 1);
    }
}
