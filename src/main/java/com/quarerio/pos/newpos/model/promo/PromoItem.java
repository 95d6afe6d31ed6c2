package com.quarerio.pos.newpos.model.promo;

import java.io.Serializable;

import lombok.Data;

/**
 * Row of the promo_items table: a product (item) a promo buys or gives, with quantity, amount and discount.
 */
@Data
public class PromoItem implements Serializable {
    private String promoId;
    private String itemId;
    private String itemType;
    private int qty;
    private double amount;
    private String type;
    private double discount;
}
