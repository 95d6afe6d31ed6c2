/*
 * Reads a billing invoice from a URL the caller gives, with no body, parsing
 * ResponseBillingInvoice.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.billing.invoice.ResponseBillingInvoice;

public class ConBillingInvoice extends HttpRequest<Object, ResponseBillingInvoice> {
    public ConBillingInvoice(Context context, String url) {
        // Any invoice identifier must already be in the url string. Mode is 2.
        super(context, ResponseBillingInvoice.class, url, 2);
    }
}
