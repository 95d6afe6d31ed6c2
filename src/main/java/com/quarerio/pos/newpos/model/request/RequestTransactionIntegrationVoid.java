package com.quarerio.pos.newpos.model.request;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import x5.c_2;

/**
 * Equality and hash code also cover the fields inherited from BaseModelResponse.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RequestTransactionIntegrationVoid extends BaseModelResponse {
    @c_2("transaction_payment_id")
    private long transactionPaymentId;
}
