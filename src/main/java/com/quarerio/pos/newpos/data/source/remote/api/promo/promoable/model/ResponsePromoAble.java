/*
 * Response type whose payload is a PromoAble. Its equals and hashCode also include ApiResponse's
 * state.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model;

import model.ApiResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public @Data
class ResponsePromoAble extends ApiResponse<PromoAble> {
}
