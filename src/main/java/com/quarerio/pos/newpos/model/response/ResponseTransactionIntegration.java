/*
 * Transaction reply whose BaseModelResponse payload is this same type, so the payload is another
 * instance carrying id, payments and receipt code.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

/**
 * Equality and hash code include the inherited BaseModelResponse fields.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ResponseTransactionIntegration<A> extends BaseModelResponse<ResponseTransactionIntegration<A>> {

    private String id;

    private List<ResponseTransactionIntegrationPayment<A>> payments;

    @SerializedName("receipt_code")
    private String receiptCode;

}
