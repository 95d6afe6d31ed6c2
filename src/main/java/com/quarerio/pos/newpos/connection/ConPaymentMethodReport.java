/*
 * Fetches the payment-method report from a URL the caller builds and passes as key, typed as
 * ResponsePaymentMethodReport, with no request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponsePaymentMethodReport;

public class ConPaymentMethodReport extends HttpRequest<Object, ResponsePaymentMethodReport> {
    public ConPaymentMethodReport(Context context, String key) {
        super(context, ResponsePaymentMethodReport.class, key, 2);
    }
}
