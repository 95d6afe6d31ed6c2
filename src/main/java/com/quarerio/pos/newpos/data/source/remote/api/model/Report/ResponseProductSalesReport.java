/*
 * Types the product sales report reply as an ApiResponse whose payload is a list of
 * ModelProductSalesReport rows.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import model.ApiResponse;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelProductSalesReport;

import java.util.List;

public class ResponseProductSalesReport extends ApiResponse<List<ModelProductSalesReport>> {
}
