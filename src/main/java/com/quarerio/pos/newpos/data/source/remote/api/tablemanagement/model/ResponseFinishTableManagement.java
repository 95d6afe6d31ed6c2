/*
 * Subclasses raw ApiResponse, so no payload type is declared here.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import model.ApiResponse;

public class ResponseFinishTableManagement extends ApiResponse {
}
