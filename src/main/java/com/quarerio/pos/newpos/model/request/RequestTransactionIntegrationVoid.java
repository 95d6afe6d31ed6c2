/*
 * Request body for voiding an integrated payment, sending transaction_payment_id together with the
 * fields inherited from BaseModelResponse.
 */
package com.quarerio.pos.newpos.model.request;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class RequestTransactionIntegrationVoid extends BaseModelResponse {
    @SerializedName("transaction_payment_id")
    private long transactionPaymentId;
}
