/*
 * Void response that holds a check-status payload of caller-chosen type T; equals and hashCode
 * also cover the inherited base fields.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseTransactionIntegrationVoid<T> extends BaseModelResponse<ResponseTransactionIntegrationVoid<T>> {
    /**
     * Gson builds T only when the caller deserializes with a type token that names it.
     */
    @SerializedName("check_status_response")
    private T checkStatusResponse;
    @SerializedName("deleted_at")
    private Object deletedAt;
    private String id;
    private String method;
    @SerializedName("receipt_code")
    private String receiptCode;
    @SerializedName("status")
    private String status;
}
