package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

// `ResponseTransactionIntegrationCancel` is the JSON payload of a transaction cancel response from the integration API.
// It includes the `id` and the associated cancelled `payments`.
@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseTransactionIntegrationCancel<T> extends BaseModelResponse<ResponseTransactionIntegrationCancel<T>> {
    private String id;
    /**
     * T is passed through to each payment, so every cancelled payment in one response carries the
     * same cancel_payment_response type.
     */
    private List<ResponseTransactionIntegrationCancelPayment<T>> payments;
    @SerializedName("receipt_code")
    private String receiptCode;
}
