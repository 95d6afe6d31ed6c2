/*
 * Adds an outlet id to the fields inherited from BaseModelResponse, and callSuper makes those
 * inherited fields count in equality too.
 */
package com.quarerio.pos.newpos.model.request;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class RequestSettlementEcrAposBCA extends BaseModelResponse {
    @SerializedName("outlet_id")
    private String outletId;
}
