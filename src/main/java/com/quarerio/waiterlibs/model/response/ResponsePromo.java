/*
 * Binds BaseModelResponse's type argument to an ArrayList of ModelPromo and adds no members.
 */
package com.quarerio.waiterlibs.model.response;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.promo.ModelPromo;

import java.util.ArrayList;

public class ResponsePromo extends BaseModelResponse<ArrayList<ModelPromo>> {
}
