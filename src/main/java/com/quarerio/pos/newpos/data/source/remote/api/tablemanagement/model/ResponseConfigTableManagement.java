/*
 * Binds ApiResponse's type parameter to ModelConfigTableManagement as a named, non-generic
 * subtype.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import model.ApiResponse;

public class ResponseConfigTableManagement extends ApiResponse<ModelConfigTableManagement> {
}
