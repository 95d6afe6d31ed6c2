/*
 * Binds BaseModelResponse to a list of ModelBaseList entries, giving callers a concrete,
 * non-generic type.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelBaseList;

import java.util.ArrayList;

public class ResponseBusiness extends BaseModelResponse<ArrayList<ModelBaseList>> {
}
