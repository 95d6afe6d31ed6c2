/*
 * Binds ApiResponse to a single ModelPoint from the point subpackage.
 */
package com.quarerio.pos.newpos.model.response;

import model.ApiResponse;

import com.quarerio.pos.newpos.model.point.ModelPoint;

public class ResponseRedeemPoint extends ApiResponse<ModelPoint> {
}
