/*
 * Holds one transaction line item that Gson builds from JSON, including its price, discount,
 * modifier, promo and payment fields, with Lombok generating accessors, equals, hashCode and
 * toString from the fields.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.model.transactionV2.ModifierTransaction;
import com.quarerio.pos.newpos.ppob.data.model.PPOBResponseGet;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Data
@Setter
@Getter
@ToString
public class ModelItemTransactionGet {

    private long id;

    /**
     * Most money and quantity values arrive as strings and need parsing before any arithmetic.
     */
    @SerializedName("amount")
    private String mAmount;

    /**
     * As a boxed Long this stays null when the key is absent, while the double markup fields
     * default to 0.0.
     */
    @SerializedName("amount_markup")
    private Long mAmountMarkup;

    @SerializedName("cost")
    private String mCost;

    @SerializedName("note")
    private String mNote;

    @SerializedName("discount_amount")
    private String mDiscountAmount;

    @SerializedName("discount_amount_markup")
    private double mDiscountAmountMarkup;

    @SerializedName("discount_percentage")
    private String mDiscountPercentage;

    @SerializedName("discount_title")
    private String mDiscountTitle;

    @SerializedName("modifiers_cost")
    private String mModifiersCost;

    @SerializedName("price")
    private String mPrice;

    @SerializedName("price_markup")
    private double mPriceMarkup;

    @SerializedName("product_id")
    private String mProductId;

    @SerializedName("promo_id")
    private String mPromoId;

    private ArrayList<PromoItemTransactionGet> promos;

    @SerializedName("qty")
    private String mQty;

    @SerializedName("title")
    private String mTitle;

    private List<ModifierTransaction> modifiers;

    @SerializedName("modifiers_amount")
    private String mModifiersAmount;

    @SerializedName("modifiers_amount_markup")
    private double mModifiersAmountMarkup;

    @SerializedName("subtotal")
    private String mSubtotalItem;

    @SerializedName("subtotal_markup")
    private double mSubtotalMarkup;

    @SerializedName("modifiers_discount")
    private String mModifiersDiscount;

    @SerializedName("modifiers_discount_markup")
    private double mModifiersDiscountMarkup;

    @SerializedName("is_package")
    private int isPackage;

    @SerializedName("product_category_id")
    private String productCategoryId;

    @SerializedName("diva_transaction_id")
    private String divaTransactionId;

    @SerializedName("diva_transaction_status")
    private String divaTransactionStatus;

    @SerializedName("wallet_transaction_id")
    private String walletTransactionId;

    private String phone;

    @SerializedName("ppob_response")
    private PPOBResponseGet ppobResponse;

    /**
     * Lombok's equals calls this on the other object, so a subclass can override it to refuse
     * equality with plain instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof ModelItemTransactionGet;
    }

}
