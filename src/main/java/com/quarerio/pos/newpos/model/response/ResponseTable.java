/*
 * Binds ApiResponse to an ArrayList of ModelTableV2, so the payload is a list.
 */
package com.quarerio.pos.newpos.model.response;

import model.ApiResponse;

import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;

public class ResponseTable extends ApiResponse<ArrayList<ModelTableV2>> {
}
