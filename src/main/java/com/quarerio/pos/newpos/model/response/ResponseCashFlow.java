/*
 * Binds BaseModelResponse to a list of ModelResponseId items, so callers deserialize into a
 * concrete class.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelResponseId;

import java.util.ArrayList;

public class ResponseCashFlow extends BaseModelResponse<ArrayList<ModelResponseId>> {
}
