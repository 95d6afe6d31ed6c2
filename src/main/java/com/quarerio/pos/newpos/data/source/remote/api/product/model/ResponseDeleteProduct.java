package com.quarerio.pos.newpos.data.source.remote.api.product.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data class ResponseDeleteProduct extends BaseModelResponse<String> {
}
