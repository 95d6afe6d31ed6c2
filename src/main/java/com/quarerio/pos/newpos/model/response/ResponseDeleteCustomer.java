package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

public class ResponseDeleteCustomer extends BaseModelResponse<Object> {
}
