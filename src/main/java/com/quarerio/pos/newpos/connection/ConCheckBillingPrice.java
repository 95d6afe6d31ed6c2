/*
 * Queries the billing price from a URL the caller builds, with no request body, parsing
 * ResponseCheckBillingPrice.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.billing.ResponseCheckBillingPrice;

public class ConCheckBillingPrice extends HttpRequest<Object, ResponseCheckBillingPrice> {
    public ConCheckBillingPrice(Context context, String urlCheckBilling) {
        // Mode is 2. Any parameters must already be encoded in urlCheckBilling.
        super(context, ResponseCheckBillingPrice.class, urlCheckBilling, 2);
    }
}
