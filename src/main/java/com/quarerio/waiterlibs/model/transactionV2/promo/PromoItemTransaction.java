/*
 * Adds a nested promo details object to the base promotion, and equals and hashCode also compare
 * the inherited fields.
 */
package com.quarerio.waiterlibs.model.transactionV2.promo;

import com.quarerio.waiterlibs.model.transactionV2.promo.promoDetail.PromoDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PromoItemTransaction extends BasePromoTransaction{
    private PromoDetail details;

}
