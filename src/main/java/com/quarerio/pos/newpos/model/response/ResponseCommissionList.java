/*
 * Payload is one ModelCommissionList object, not an ArrayList as in sibling response types.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelCommissionList;

public class ResponseCommissionList extends BaseModelResponse<ModelCommissionList> {
}
