package com.quarerio.pos.newpos.data.source.remote.api.transaction.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * Answer to confirming (accepting) an online-order transaction.
 */
public class ResponseTransactionConfirmation extends BaseModelResponse<Object> {
}
