package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;

public class ResponseTransactionsPpob extends BaseModelResponse<ModelTransactionsPpob> {
}
