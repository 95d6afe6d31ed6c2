/*
 * Adds a promo detail object to the base promo transaction, and equals and hashCode also compare
 * the superclass fields.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail.PromoDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PromoItemTransactionGet extends BasePromoTransactionGet{
    private PromoDetail details;
}
