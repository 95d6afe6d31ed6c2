package com.quarerio.pos.newpos.model.point;

import java.io.Serializable;

import lombok.Data;

import json.JsonKey;

/**
 * Serializable, so any field added here must also be serializable; current ones are primitives or
 * String.
 */
@Data
public class ModelPoint implements Serializable {

    @JsonKey("id")
    private String pointTransactionId;

    @JsonKey("issued_point")
    private long issuedPoint;

    @JsonKey("redeemed_point")
    private long redeemedPoint;

    @JsonKey("total_point")
    private long totalPoint;

    private int orderId;

    private String customerId;

    @JsonKey("registration_point")
    private long registraionPoint;


}
