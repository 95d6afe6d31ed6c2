package com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration;

import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.TransactionsResponse;
import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data class TransactionIntegrationResponse extends BaseModelResponse<TransactionsResponse> {
}
