/*
 * Binds ApiResponse's type parameter to an ArrayList of ModelTableManagement entries.
 */
package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import model.ApiResponse;

import java.util.ArrayList;

public class ResponseTableManagement extends ApiResponse<ArrayList<ModelTableManagement>> {
}
