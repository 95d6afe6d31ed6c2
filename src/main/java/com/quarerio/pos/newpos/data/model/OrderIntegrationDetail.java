/*
 * Holds one logged step of an order integration: integrationId points to an OrderIntegration id.
 * Each step keeps a numeric status with its text form, the raw request and response strings, a
 * creation Date and its confirmation state.
 */
package com.quarerio.pos.newpos.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class OrderIntegrationDetail implements Serializable {

    private int id;
    private int integrationId;
    private int status;
    private String statusInWords;
    private String request;
    private String response;
    private Date createdAt;
    /**
     * Lombok treats a boolean named isConfirm specially, generating the getter isConfirm() and the
     * setter setConfirm().
     */
    private boolean isConfirm;
    private long confirmAt;

    public OrderIntegrationDetail() {

    }

    /**
     * request and response may be null, while createdAt is expected non-null; confirmAt is a plain
     * long, unlike the Date used for createdAt.
     */
    public OrderIntegrationDetail(int id, int integrationId, int status, String statusInWords, @Nullable String request, @Nullable String response, @NonNull Date createdAt, boolean isConfirm, long confirmAt) {
        this.id = id;
        this.integrationId = integrationId;
        this.status = status;
        this.statusInWords = statusInWords;
        this.request = request;
        this.response = response;
        this.createdAt = createdAt;
        this.isConfirm = isConfirm;
        this.confirmAt = confirmAt;
    }


}
