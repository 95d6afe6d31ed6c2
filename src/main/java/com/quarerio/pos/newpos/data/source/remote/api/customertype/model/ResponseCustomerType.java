package com.quarerio.pos.newpos.data.source.remote.api.customertype.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data class ResponseCustomerType extends BaseModelResponse<List<ResponseCustomerTypeData>> {
}
