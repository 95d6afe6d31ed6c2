package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * One multiple (grouped) online-order transaction.
 */
public class TransactionMultipleIntegrationResponse extends BaseModelResponse<TransactionMultipleIntegration> {
}
