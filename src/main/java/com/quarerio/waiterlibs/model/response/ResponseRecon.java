/*
 * Binds BaseModelResponse's type argument to an ArrayList of ModelResponseId, the same shape
 * ResponseCashFlow uses.
 */
package com.quarerio.waiterlibs.model.response;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.content.ModelResponseId;

import java.util.ArrayList;

public class ResponseRecon extends BaseModelResponse<ArrayList<ModelResponseId>> {
}
