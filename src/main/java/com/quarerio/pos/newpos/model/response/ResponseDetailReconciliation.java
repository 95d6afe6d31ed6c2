/*
 * Binds BaseModelResponse to a single ModelResponseDetailRecon payload, giving a concrete
 * deserialization target.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelResponseDetailRecon;

public class ResponseDetailReconciliation extends BaseModelResponse<ModelResponseDetailRecon> {
}
