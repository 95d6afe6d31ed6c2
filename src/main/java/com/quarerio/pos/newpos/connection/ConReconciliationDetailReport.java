/*
 * Fetches the reconciliation detail report from a URL the caller builds and passes as key, with
 * ResponseReconciliationDetailReport as the result type and no request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailReport;

public class ConReconciliationDetailReport extends HttpRequest<Object, ResponseReconciliationDetailReport> {
    public ConReconciliationDetailReport(Context context, String key) {
        super(context, ResponseReconciliationDetailReport.class, key, 2);
    }
}
