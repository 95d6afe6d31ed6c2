package com.quarerio.pos.newpos.model.request;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import x5.c_2;

@Data
@EqualsAndHashCode(callSuper = true)
public class RequestSettlementEcrAposBCA extends BaseModelResponse {
    @c_2("outlet_id")
    private String outletId;
}
