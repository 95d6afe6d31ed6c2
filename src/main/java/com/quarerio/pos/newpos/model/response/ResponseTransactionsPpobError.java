package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelTransactionsPpobError;

/**
 * Failure answer to a PPOB transaction: the error details.
 */
public class ResponseTransactionsPpobError extends BaseModelResponse<ModelTransactionsPpobError> {
}
