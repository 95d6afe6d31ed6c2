/*
 * Types the reconciliation type-in detail reply as an ApiResponse whose payload is a list of
 * ModelReconciliationTypeInDetail entries.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import model.ApiResponse;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail;

import java.util.List;

public class ResponseReconciliationDetailTypeInReport extends ApiResponse<List<ModelReconciliationTypeInDetail>> {
}
