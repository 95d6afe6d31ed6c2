/*
 * Also built on ApiResponse, with a ModelCustomerPoint from the point package.
 */
package com.quarerio.pos.newpos.model.response;

import model.ApiResponse;

import com.quarerio.pos.newpos.model.point.ModelCustomerPoint;

public class ResponseGetCustomerPoint extends ApiResponse<ModelCustomerPoint> {
}
