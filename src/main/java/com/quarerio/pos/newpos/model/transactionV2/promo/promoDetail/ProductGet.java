/*
 * Adds price and discount figures to the buy-side product fields; equality covers inherited fields
 * too.
 */
package com.quarerio.pos.newpos.model.transactionV2.promo.promoDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class ProductGet extends ProductBuy {

    private double price, price_markup, discount, discount_markup, discount_amount, discount_amount_markup;
}
