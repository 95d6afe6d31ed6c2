/*
 * Fetches reconciliation report data from a URL the caller builds and passes as key; the result
 * type is ResponseReconciliationListReport, and there is no request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationListReport;

public class ConReconciliationReport extends HttpRequest<Object, ResponseReconciliationListReport> {
    public ConReconciliationReport(Context context, String key) {
        super(context, ResponseReconciliationListReport.class, key, 2);
    }
}
