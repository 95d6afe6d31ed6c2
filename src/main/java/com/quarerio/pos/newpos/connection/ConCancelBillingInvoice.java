/*
 * Sends a RequestCancelBillingInvoice to a URL the caller gives and parses
 * ResponseCancelBillingInvoice.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.model.billing.cancelinvoice.ResponseCancelBillingInvoice;
import com.quarerio.pos.newpos.model.request.RequestCancelBillingInvoice;

public class ConCancelBillingInvoice extends HttpRequest<RequestCancelBillingInvoice, ResponseCancelBillingInvoice> {
    public ConCancelBillingInvoice(RequestCancelBillingInvoice requestCancelBillingInvoice, Context context, String url) {
        // Passes mode 3, not the 4 used by ConCancelPoint and ConCancelVoucher, so the cancel
        // requests do not all share one mode.
        super(requestCancelBillingInvoice, context, ResponseCancelBillingInvoice.class, url, 3);
    }
}
