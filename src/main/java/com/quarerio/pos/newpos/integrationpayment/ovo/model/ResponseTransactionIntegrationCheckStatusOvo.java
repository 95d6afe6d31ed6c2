/*
 * Maps a check-status response from JSON via Gson, with the nested result under
 * "check_status_response" plus record id, method, receipt code and deletion marker.
 */
package com.quarerio.pos.newpos.integrationpayment.ovo.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

/**
 * callSuper = true makes equals and hashCode include the BaseModelResponse fields as well as this
 * class's own.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResponseTransactionIntegrationCheckStatusOvo extends BaseModelResponse<ResponseTransactionIntegrationCheckStatusOvo> {

    @SerializedName("check_status_response")
    private Ovo checkStatusResponse;

    /**
     * Typed as Object, so Gson accepts null or any JSON shape for this key.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    private String id;
    private String method;
    @SerializedName("receipt_code")
    private String receiptCode;
}
