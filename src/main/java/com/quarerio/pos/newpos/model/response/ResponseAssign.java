package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelAssign;

public class ResponseAssign extends BaseModelResponse<ModelAssign> {
}
