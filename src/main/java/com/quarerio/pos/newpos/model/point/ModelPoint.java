/*
 * Serializable record of one point transaction's issued, redeemed, total and registration points,
 * with Lombok generating its accessors.
 */
package com.quarerio.pos.newpos.model.point;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelPoint implements Serializable {

    @SerializedName("id")
    private String pointTransactionId;

    @SerializedName("issued_point")
    private long issuedPoint;

    @SerializedName("redeemed_point")
    private long redeemedPoint;

    @SerializedName("total_point")
    private long totalPoint;

    private int orderId;

    private String customerId;

    @SerializedName("registration_point")
    private long registraionPoint;


}
