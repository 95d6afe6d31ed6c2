/*
 * Fetches the detailed actual-income reconciliation report from a URL the caller builds and passes
 * as key, typed as ResponseReconciliationDetailActualIncomeReport, with no request object.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.HttpRequest;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailActualIncomeReport;

public class ConReconciliationDetailActualIncomeReport extends HttpRequest<Object, ResponseReconciliationDetailActualIncomeReport> {
    public ConReconciliationDetailActualIncomeReport(Context context, String key) {
        super(context, ResponseReconciliationDetailActualIncomeReport.class, key, 2);
    }
}
