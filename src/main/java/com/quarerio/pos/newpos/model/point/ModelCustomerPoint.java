package com.quarerio.pos.newpos.model.point;

import model.ApiResponse;

import lombok.Data;

import json.JsonKey;

@Data
public class ModelCustomerPoint {

    @JsonKey("id")
    private String customerId;

    private long point;


    /**
     * Nests a response that wraps this same type again.
     */
    private ApiResponse<ModelCustomerPoint> loyalty;
}
