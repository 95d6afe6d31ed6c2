/*
 * Types the reconciliation detail reply as an ApiResponse whose payload is one
 * ModelReconciliationDetail object rather than a list.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import model.ApiResponse;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationDetail;

public class ResponseReconciliationDetailReport extends ApiResponse<ModelReconciliationDetail> {
}
