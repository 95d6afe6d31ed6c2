/*
 * Holds one line item of a sales transaction as a plain data object that Gson maps to and from
 * JSON, with amounts, discounts, modifiers, promos, redeem quotas and per-item taxes nested inside
 * it. Lombok's @Data generates the getters, setters, equals, hashCode and toString, so adding a
 * field changes all of them.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.model.transactionV2.ModifierTransaction;
import com.quarerio.pos.newpos.model.transactionV2.RedeemPromoItemTransacation;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoItemTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class ModelItemTransaction {

    private long id;

    @SerializedName("amount")
    private double mAmount;

    /**
     * Being a boxed Long, this stays null when the key is absent from the JSON, whereas the
     * primitive fields default to zero.
     */
    @SerializedName("amount_markup")
    private Long mAmountMarkup;

    @SerializedName("cost")
    private double mCost;

    @SerializedName("discount_amount")
    private double mDiscountAmount;

    @SerializedName("discount_amount_markup")
    private double mDiscountAmountMarkup;

    @SerializedName("discount_percentage")
    private double mDiscountPercentage;

    @SerializedName("discount_title")
    private String mDiscountTitle;

    @SerializedName("discount_title_markup")
    private String mDiscountTitleMarkup;

    @SerializedName("modifiers_cost")
    private double mModifiersCost;

    @SerializedName("price")
    private double mPrice;

    @SerializedName("price_markup")
    private double mPriceMarkup;

    @SerializedName("product_id")
    private String mProductId;

    private ArrayList<PromoItemTransaction> promos;

    @SerializedName("qty")
    private double mQty;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("note")
    private String mNote;

    private List<ModifierTransaction> modifiers;

    @SerializedName("modifiers_amount")
    private long mModifiersAmount;

    @SerializedName("modifiers_amount_markup")
    private double mModifiersAmountMarkup;

    @SerializedName("subtotal")
    private double mSubtotalItem;

    /**
     * The JSON key is "redeem_quota", not the field name.
     */
    @SerializedName("redeem_quota")
    private ArrayList<RedeemPromoItemTransacation> redeemPromoItemTransacation;

    @SerializedName("subtotal_markup")
    private double mSubtotalMarkup;

    @SerializedName("modifiers_discount")
    private double mModifiersDiscount;

    @SerializedName("modifiers_discount_markup")
    private double mModifiersDiscountMarkup;

    @SerializedName("taxes_and_services")
    private List<ModelItemTaxServiceTransaction> mTaxAndServices;

    @Expose(deserialize = false, serialize = false)
    private String promoId;

    @Expose(deserialize = false, serialize = false)
    private boolean isBundling;

    @SerializedName("employee_id")
    private String employeeId;
}
