/*
 * Types the sales report reply as an ApiResponse whose payload is a single ModelSalesReport.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import model.ApiResponse;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelSalesReport;

public class ResponseSalesReport extends ApiResponse<ModelSalesReport> {
}
