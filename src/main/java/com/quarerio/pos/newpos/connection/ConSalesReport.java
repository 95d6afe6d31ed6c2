/*
 * Fetches the sales report from a URL the caller builds and passes as key, typed as
 * ResponseSalesReport, with no request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseSalesReport;

public class ConSalesReport extends HttpRequest<Object, ResponseSalesReport> {
    public ConSalesReport(Context context, String key) {
        super(context, ResponseSalesReport.class, key, 2);
    }
}
