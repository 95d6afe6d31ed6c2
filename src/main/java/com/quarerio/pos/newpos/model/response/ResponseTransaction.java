/*
 * Binds BaseModelResponse to an ArrayList of ModelResponseId, the same payload type ResponseRecon
 * uses.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelResponseId;

import java.util.ArrayList;

public class ResponseTransaction extends BaseModelResponse<ArrayList<ModelResponseId>> {
}
