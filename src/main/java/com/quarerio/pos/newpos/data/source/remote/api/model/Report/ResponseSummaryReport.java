/*
 * Types the summary report reply as an ApiResponse whose payload is a single ModelSummaryReport.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import model.ApiResponse;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelSummaryReport;

public class ResponseSummaryReport extends ApiResponse<ModelSummaryReport> {
}
