/*
 * Redeem response whose payload is the list of per-promo results; equality includes
 * BaseModelResponse's state.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data
class ResponsePromoQuotaRedeem extends BaseModelResponse<ArrayList<PromoQuotaRedeem>> {

}
