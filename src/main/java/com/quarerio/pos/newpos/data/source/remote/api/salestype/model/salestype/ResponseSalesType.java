package com.quarerio.pos.newpos.data.source.remote.api.salestype.model.salestype;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data class ResponseSalesType extends BaseModelResponse<List<ResponseSalesTypeData>> {
}
