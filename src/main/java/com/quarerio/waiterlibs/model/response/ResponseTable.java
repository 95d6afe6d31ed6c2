/*
 * Unlike its sibling responses, this extends ApiResponse rather than BaseModelResponse, typed to
 * an ArrayList of ModelTable.
 */
package com.quarerio.waiterlibs.model.response;

import model.ApiResponse;

import com.quarerio.waiterlibs.model.content.ModelTable;

import java.util.ArrayList;

public class ResponseTable extends ApiResponse<ArrayList<ModelTable>> {}
