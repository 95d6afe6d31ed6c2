package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelBaseList;

import java.util.ArrayList;

/**
 * The cities of a province.
 */
public class ResponseCity extends BaseModelResponse<ArrayList<ModelBaseList>> {
}
