package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.model.transactionV2.ModifierTransaction;
import com.quarerio.pos.newpos.model.transactionV2.RedeemPromoItemTransacation;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoItemTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import x5.a_2;
import x5.c_2;

/**
 * Lombok generates equals and hashCode over every field, including the mutable lists, so an
 * instance kept in a hash set or used as a map key must not be changed afterwards.
 */
@Data
public class ModelItemTransaction {

    private long id;

    @c_2("amount")
    private double mAmount;

    /**
     * Boxed Long, unlike the other amounts, so it can be null, and unboxing it into a long then
     * throws.
     */
    @c_2("amount_markup")
    private Long mAmountMarkup;

    @c_2("cost")
    private double mCost;

    @c_2("discount_amount")
    private double mDiscountAmount;

    @c_2("discount_amount_markup")
    private double mDiscountAmountMarkup;

    @c_2("discount_percentage")
    private double mDiscountPercentage;

    @c_2("discount_title")
    private String mDiscountTitle;

    @c_2("discount_title_markup")
    private String mDiscountTitleMarkup;

    @c_2("modifiers_cost")
    private double mModifiersCost;

    @c_2("price")
    private double mPrice;

    @c_2("price_markup")
    private double mPriceMarkup;

    @c_2("product_id")
    private String mProductId;

    private ArrayList<PromoItemTransaction> promos;

    @c_2("qty")
    private double mQty;

    @c_2("title")
    private String mTitle;

    @c_2("note")
    private String mNote;

    private List<ModifierTransaction> modifiers;

    @c_2("modifiers_amount")
    private long mModifiersAmount;

    @c_2("modifiers_amount_markup")
    private double mModifiersAmountMarkup;

    @c_2("subtotal")
    private double mSubtotalItem;

    @c_2("redeem_quota")
    private ArrayList<RedeemPromoItemTransacation> redeemPromoItemTransacation;

    @c_2("subtotal_markup")
    private double mSubtotalMarkup;

    @c_2("modifiers_discount")
    private double mModifiersDiscount;

    @c_2("modifiers_discount_markup")
    private double mModifiersDiscountMarkup;

    @c_2("taxes_and_services")
    private List<ModelItemTaxServiceTransaction> mTaxAndServices;

    @a_2(deserialize = false, serialize = false)
    private String promoId;

    /**
     * Lombok names this boolean field's accessors isBundling() and setBundling(), so renaming the
     * field changes both.
     */
    @a_2(deserialize = false, serialize = false)
    private boolean isBundling;

    @c_2("employee_id")
    private String employeeId;
}
