/*
 * Holds a customer's id and point balance, plus a loyalty field that is an ApiResponse wrapping
 * another ModelCustomerPoint.
 */
package com.quarerio.pos.newpos.model.point;

import model.ApiResponse;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelCustomerPoint {

    @SerializedName("id")
    private String customerId;

    private long point;


    private ApiResponse<ModelCustomerPoint> loyalty;
}
