/*
 * Fixes BaseModelResponse's type argument to an ArrayList of ModelResponseId and declares no
 * members of its own.
 */
package com.quarerio.waiterlibs.model.response;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.content.ModelResponseId;

import java.util.ArrayList;

public class ResponseCashFlow extends BaseModelResponse<ArrayList<ModelResponseId>> {
}
