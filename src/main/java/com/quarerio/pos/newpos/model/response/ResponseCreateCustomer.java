package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * The payload is ModelCustomer from com.quarerio.pos.model, not the newpos package.
 */
public class ResponseCreateCustomer extends BaseModelResponse<ModelCustomer> {
}
