/*
 * Binds BaseModelResponse to an ArrayList of ModelBaseList entries, adding no members.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelBaseList;

import java.util.ArrayList;

public class ResponseProvince extends BaseModelResponse<ArrayList<ModelBaseList>> {
}
