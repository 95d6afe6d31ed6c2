package com.quarerio.pos.newpos.data.source.remote.api.promoquota.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data class ResponsePromoQuotaRedeem extends BaseModelResponse<ArrayList<PromoQuotaRedeem>> {
}
