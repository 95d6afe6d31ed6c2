/*
 * Types the reconciliation actual-income reply as an ApiResponse whose payload is a list of
 * ModelReconciliationActualIncomeDetail entries, each a name with an amount.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import model.ApiResponse;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail;

import java.util.List;

public class ResponseReconciliationDetailActualIncomeReport extends ApiResponse<List<ModelReconciliationActualIncomeDetail>> {
}
