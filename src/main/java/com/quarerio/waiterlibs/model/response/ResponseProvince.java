/*
 * Binds BaseModelResponse's type argument to an ArrayList of ModelBaseList, with no members of its
 * own.
 */
package com.quarerio.waiterlibs.model.response;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.content.ModelBaseList;

import java.util.ArrayList;

public class ResponseProvince extends BaseModelResponse<ArrayList<ModelBaseList>> {
}
