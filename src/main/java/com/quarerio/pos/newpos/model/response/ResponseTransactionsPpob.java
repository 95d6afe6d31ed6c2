package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;

/**
 * Answer to a PPOB (bill payment / top-up) transaction: the transaction.
 */
public class ResponseTransactionsPpob extends BaseModelResponse<ModelTransactionsPpob> {
}
