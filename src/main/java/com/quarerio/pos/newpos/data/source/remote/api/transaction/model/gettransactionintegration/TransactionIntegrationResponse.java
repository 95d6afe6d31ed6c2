package com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration;

import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.TransactionsResponse;
import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * One online-order (integration) transaction.
 */
public class TransactionIntegrationResponse extends BaseModelResponse<TransactionsResponse> {
}
