/*
 * Fetches the type-in reconciliation detail report from a URL the caller builds and passes as key;
 * the result type is ResponseReconciliationDetailTypeInReport, and no request object is given.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailTypeInReport;

public class ConReconciliationDetailTypeInReport extends HttpRequest<Object, ResponseReconciliationDetailTypeInReport> {
    public ConReconciliationDetailTypeInReport(Context context, String key) {
        super(context, ResponseReconciliationDetailTypeInReport.class, key, 2);
    }
}
