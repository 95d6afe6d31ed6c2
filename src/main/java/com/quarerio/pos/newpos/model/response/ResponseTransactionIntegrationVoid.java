package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import x5.c_2;

/**
 * callSuper makes equals and hashCode compare the inherited fields as well as these.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseTransactionIntegrationVoid<T> extends BaseModelResponse<ResponseTransactionIntegrationVoid<T>> {
    @c_2("check_status_response")
    private T checkStatusResponse;
    @c_2("deleted_at")
    private Object deletedAt;
    /**
     * Unlike the long id in the payment model, this id is a String.
     */
    private String id;
    private String method;
    @c_2("receipt_code")
    private String receiptCode;
    @c_2("status")
    private String status;
}
