/*
 * Shared promo fields plus a details object; equals and hashCode also compare the inherited
 * fields.
 */
package com.quarerio.pos.newpos.model.transactionV2.promo;

import com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.PromoDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class PromoTransaction extends BasePromoTransaction {
    private PromoDetail details;
}
