/*
 * Extends ApiResponse from package model, not BaseModelResponse, carrying a ModelCustomer.
 */
package com.quarerio.pos.newpos.model.response;

import model.ApiResponse;

import com.quarerio.pos.model.ModelCustomer;

public class ResponseGetCustomerLoyalty extends ApiResponse<ModelCustomer> {
}
