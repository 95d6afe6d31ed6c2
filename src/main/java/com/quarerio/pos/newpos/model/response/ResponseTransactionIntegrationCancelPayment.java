package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

// `ResponseTransactionIntegrationCancelPayment` contains the details of each payment that has been cancelled.
// The type of the `cancel_payment_response` field is given by `T`.
@Data
public class ResponseTransactionIntegrationCancelPayment<T> {
        @SerializedName("cancel_payment_response")
        private T cancelPaymentResponse;

        @SerializedName("deleted_at")
        private String deletedAt;
        /**
         * Primitive long, so an unset id reads as 0 rather than null, unlike the String id of the
         * parent cancel response.
         */
        private long id;
        private String method;
}
