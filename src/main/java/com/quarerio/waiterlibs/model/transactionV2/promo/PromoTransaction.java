package com.quarerio.waiterlibs.model.transactionV2.promo;

import com.quarerio.waiterlibs.model.transactionV2.promo.promoDetail.PromoDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A promo applied to a whole transaction, with the products it bought and gave.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class PromoTransaction extends BasePromoTransaction {
    private PromoDetail details;
}
