package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * Answer to deleting a customer; on failure the message says why.
 */
public class ResponseDeleteCustomer extends BaseModelResponse<Object> {
}
