/*
 * Fetches the product sales report from a URL the caller builds and passes as key, expecting a
 * ResponseProductSalesReport.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseProductSalesReport;

public class ConProductSalesReport extends HttpRequest<Object, ResponseProductSalesReport> {
    public ConProductSalesReport(Context context, String key) {
        super(context, ResponseProductSalesReport.class, key, 2);
    }
}
