/*
 * Adds qty, amount and price to a product reference, and equality also compares the inherited id
 * and title.
 */
package com.quarerio.waiterlibs.model.transactionV2.promo.promoDetail;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ProductGet extends ProductBuy{
    private double qty;
    private double amount;
    private double price;
}
