package com.quarerio.pos.newpos.data.source.remote.api.logerror.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data class ResponseAPILogError extends BaseModelResponse<Object> {
}
