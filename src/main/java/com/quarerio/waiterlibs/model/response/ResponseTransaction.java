/*
 * Binds BaseModelResponse's type argument to an ArrayList of ModelResponseId, as ResponseCashFlow
 * and ResponseRecon do.
 */
package com.quarerio.waiterlibs.model.response;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.content.ModelResponseId;

import java.util.ArrayList;

public class ResponseTransaction extends BaseModelResponse<ArrayList<ModelResponseId>> {
}
