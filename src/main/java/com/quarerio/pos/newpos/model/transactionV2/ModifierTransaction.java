package com.quarerio.pos.newpos.model.transactionV2;

import lombok.Data;

import x5.JsonName;

/**
 * Money fields are double and qty is int, unlike the Strings in Item. Lombok's generated equals
 * compares the doubles with Double.compare.
 */
@Data
public class ModifierTransaction {
    private double amount;

    @JsonName(value = "amount_markup")
    private double mAmountMarkup;

    private double price;

    @JsonName(value = "discount_title")
    private String discountTitle;

    @JsonName(value = "discount_amount")
    private double discountAmount;

    @JsonName(value = "discount_amount_markup")
    private double mDiscountAmountMarkup;

    @JsonName(value = "discount_percentage")
    private double discountPercentage;

    @JsonName(value = "modifier_id")
    private String id;

    private String title;

    private int qty;
}
