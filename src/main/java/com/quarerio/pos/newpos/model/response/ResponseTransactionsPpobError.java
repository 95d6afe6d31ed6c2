package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelTransactionsPpobError;

public class ResponseTransactionsPpobError extends BaseModelResponse<ModelTransactionsPpobError> {
}
