/*
 * Holds a check-status reply read by Gson; the type T applies to both payload fields, and equals
 * and hashCode also compare the fields of BaseModelResponse.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseTransactionIntegrationCheckStatus<T> extends BaseModelResponse<ResponseTransactionIntegrationCheckStatus<T>> {
    @SerializedName("check_status_response")
    private T checkStatusResponse;
    @SerializedName("void_response")
    private T voidResponse;
    /**
     * Typed as Object, so Gson stores whatever JSON value arrives here, such as null or a string.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    private String id;
    private String method;
    @SerializedName("receipt_code")
    private String receiptCode;
    @SerializedName("status")
    private String status;
}
