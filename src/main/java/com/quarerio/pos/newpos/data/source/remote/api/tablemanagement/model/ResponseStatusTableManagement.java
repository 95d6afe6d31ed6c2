/*
 * Binds ApiResponse's type parameter to ModelStatusTableManagement as a named subtype.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import model.ApiResponse;

public class ResponseStatusTableManagement extends ApiResponse<ModelStatusTableManagement> {
}
