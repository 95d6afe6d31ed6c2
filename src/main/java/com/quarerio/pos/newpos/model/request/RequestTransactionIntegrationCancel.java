/*
 * Names the payment to cancel by its id, on top of fields inherited from BaseModelResponse, which
 * also count in equality.
 */
package com.quarerio.pos.newpos.model.request;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class RequestTransactionIntegrationCancel extends BaseModelResponse {
    /**
     * A primitive long, so an unset id is written as 0.
     */
    @SerializedName("transaction_payment_id")
    private long transactionPaymentId;
}
