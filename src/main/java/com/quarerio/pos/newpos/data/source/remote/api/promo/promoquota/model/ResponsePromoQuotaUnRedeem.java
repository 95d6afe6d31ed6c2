/*
 * Empty Lombok @Data type that ConUnRedeemPromoQuota uses as its response class.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model;

import lombok.Data;

public @Data
class ResponsePromoQuotaUnRedeem {

}
