package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import x5.JsonName;

@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseTransactionIntegrationCheckStatus<T> extends BaseModelResponse<ResponseTransactionIntegrationCheckStatus<T>> {
    /**
     * check_status_response and void_response share the single type T, so both must deserialize
     * into the same class.
     */
    @JsonName("check_status_response")
    private T checkStatusResponse;
    @JsonName("void_response")
    private T voidResponse;
    /**
     * Typed as Object, so its JSON type is left open.
     */
    @JsonName("deleted_at")
    private Object deletedAt;
    private String id;
    private String method;
    @JsonName("receipt_code")
    private String receiptCode;
    @JsonName("status")
    private String status;
}
