package com.quarerio.pos.newpos.integrationpayment.ovo.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import x5.c_2;

/**
 * Equality and hashing also call BaseModelResponse's equals and hashCode, not only these fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseTransactionIntegrationCheckStatusOvo extends BaseModelResponse<ResponseTransactionIntegrationCheckStatusOvo> {

    @c_2("check_status_response")
    private Ovo checkStatusResponse;

    @c_2("deleted_at")
    private Object deletedAt;
    private String id;
    private String method;
    @c_2("receipt_code")
    private String receiptCode;
}
