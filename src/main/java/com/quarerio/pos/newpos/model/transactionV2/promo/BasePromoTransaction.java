package com.quarerio.pos.newpos.model.transactionV2.promo;

import lombok.Data;

import x5.JsonName;

@Data
public class BasePromoTransaction {
    private String title;
    private double discount;

    @JsonName("discount_markup")
    private double mDiscountMarkup;

    @JsonName("promo_type")
    private String promoType;

    private String type;

    @JsonName("promo_id")
    private String promoID;

    private double amount;

    @JsonName("amount_markup")
    private double mAmountMarkup;

    @JsonName("min_qty")
    private double minQty;

    @JsonName("min_purchase")
    private double minPurchase;

    @JsonName("get_qty")
    private double getQty;

    private double qty;

    @JsonName("discount_type")
    private String discountType;

    @JsonName("title_markup")
    private String titleMarkup;
}
