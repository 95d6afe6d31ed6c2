/*
 * Types the payment-method report reply as an ApiResponse whose payload is a list of
 * ModelPaymentMethodReport rows.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.Report;

import model.ApiResponse;

import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelPaymentMethodReport;

import java.util.List;

public class ResponsePaymentMethodReport extends ApiResponse<List<ModelPaymentMethodReport>> {
}
