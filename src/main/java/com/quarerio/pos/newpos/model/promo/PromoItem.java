package com.quarerio.pos.newpos.model.promo;

import lombok.Data;

/**
 * Row of the promo_items table: a product to buy ("buy") or given ("get") in a promo.
 */
@Data
public class PromoItem {

    private String promoId;

    private String itemId;

    private String itemType;

    private int qty;

    private double amount;

    private String type;

    private double discount;
}
