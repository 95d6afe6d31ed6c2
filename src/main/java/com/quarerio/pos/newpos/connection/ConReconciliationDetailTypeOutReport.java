/*
 * Fetches the type-out reconciliation detail report from a URL the caller builds and passes as
 * key; the result type is ResponseReconciliationDetailTypeOutReport, and no request object is
 * given.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailTypeOutReport;

public class ConReconciliationDetailTypeOutReport extends HttpRequest<Object, ResponseReconciliationDetailTypeOutReport> {
    public ConReconciliationDetailTypeOutReport(Context context, String key) {
        super(context, ResponseReconciliationDetailTypeOutReport.class, key, 2);
    }
}
