/*
 * Binds ApiResponse to a single Outlet, adding no fields of its own.
 */
package com.quarerio.pos.newpos.model.response;

import model.ApiResponse;

import com.quarerio.pos.newpos.model.Outlet;

public class ResponseOutletByUuid extends ApiResponse<Outlet> {
}
