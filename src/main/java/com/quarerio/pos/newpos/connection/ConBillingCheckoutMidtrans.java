/*
 * Sends a RequestCheckoutBilling body with mode 1 and maps the reply into
 * ResponseCheckoutBillingMidtrans.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans.ResponseCheckoutBillingMidtrans;
import com.quarerio.pos.newpos.model.request.RequestCheckoutBilling;

public class ConBillingCheckoutMidtrans extends HttpRequest<RequestCheckoutBilling, ResponseCheckoutBillingMidtrans> {
    public ConBillingCheckoutMidtrans(RequestCheckoutBilling requestCheckoutBilling, Context context, String url) {
        // The caller chooses the URL, so the same request object can be used with either checkout
        // class. Picking this class over ConBillingCheckout changes only how the reply is parsed.
        super(requestCheckoutBilling, context, ResponseCheckoutBillingMidtrans.class, url, 1);
    }
}
