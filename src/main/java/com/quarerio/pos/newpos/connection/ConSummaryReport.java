/*
 * Fetches the summary report from a URL the caller builds and passes as key, typed as
 * ResponseSummaryReport, with no request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseSummaryReport;

public class ConSummaryReport extends HttpRequest<Object, ResponseSummaryReport> {
    public ConSummaryReport(Context context, String key) {
        super(context, ResponseSummaryReport.class, key, 2);
    }
}
