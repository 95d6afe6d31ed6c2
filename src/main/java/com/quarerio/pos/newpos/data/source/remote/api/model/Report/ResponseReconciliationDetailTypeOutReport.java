/*
 * Types the reconciliation type-out detail reply as an ApiResponse whose payload is a list of
 * ModelReconciliationTypeOutDetail entries.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import model.ApiResponse;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail;

import java.util.List;

public class ResponseReconciliationDetailTypeOutReport extends ApiResponse<List<ModelReconciliationTypeOutDetail>> {
}
