package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import x5.JsonName;

/**
 * Every numeric value here, including qty and price, is held as a String with no parsing or range
 * check. ModifierTransaction uses double for the same keys.
 */
@Data
public class Item {
    @JsonName(value = "amount")
    private String mAmount;

    @JsonName(value = "cost")
    private String mCost;

    @JsonName(value = "discount_amount")
    private String mDiscountAmount;

    @JsonName(value = "discount_percentage")
    private String mDiscountPercentage;

    @JsonName(value = "discount_title")
    private String mDiscountTitle;

    @JsonName(value = "modifiers_amount")
    private String mModifiersAmount;

    @JsonName(value = "modifiers_cost")
    private String mModifiersCost;

    @JsonName(value = "price")
    private String mPrice;

    @JsonName(value = "product_id")
    private String mProductId;

    @JsonName(value = "promo_id")
    private String mPromoId;

    @JsonName(value = "qty")
    private String mQty;

    @JsonName(value = "title")
    private String mTitle;
}
