package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data class ResponseUpdateQuarerioOrder extends BaseModelResponse<UpdateQuarerioOrder> {
}
