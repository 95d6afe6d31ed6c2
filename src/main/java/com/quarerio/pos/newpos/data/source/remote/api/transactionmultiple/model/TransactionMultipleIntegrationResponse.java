package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data class TransactionMultipleIntegrationResponse extends BaseModelResponse<TransactionMultipleIntegration> {
}
