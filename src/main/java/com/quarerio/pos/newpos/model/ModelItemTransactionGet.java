package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.model.transactionV2.ModifierTransaction;
import com.quarerio.pos.newpos.ppob.data.model.PPOBResponseGet;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import x5.c_2;

@Data
@Setter
@Getter
@ToString
public class ModelItemTransactionGet {

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;

    @c_2("amount")
    private String mAmount;

    /**
     * Boxed Long, so it stays null when never set, unlike the double markup fields, which read 0.0
     * until assigned.
     */
    @c_2("amount_markup")
    private Long mAmountMarkup;

    @c_2("cost")
    private String mCost;

    @c_2("note")
    private String mNote;

    @c_2("discount_amount")
    private String mDiscountAmount;

    @c_2("discount_amount_markup")
    private double mDiscountAmountMarkup;

    @c_2("discount_percentage")
    private String mDiscountPercentage;

    @c_2("discount_title")
    private String mDiscountTitle;

    @c_2("modifiers_cost")
    private String mModifiersCost;

    @c_2("price")
    private String mPrice;

    @c_2("price_markup")
    private double mPriceMarkup;

    @c_2("product_id")
    private String mProductId;

    @c_2("promo_id")
    private String mPromoId;

    private ArrayList<PromoItemTransactionGet> promos;

    @c_2("qty")
    private String mQty;

    @c_2("title")
    private String mTitle;

    private List<ModifierTransaction> modifiers;

    @c_2("modifiers_amount")
    private String mModifiersAmount;

    @c_2("modifiers_amount_markup")
    private double mModifiersAmountMarkup;

    @c_2("subtotal")
    private String mSubtotalItem;

    @c_2("subtotal_markup")
    private double mSubtotalMarkup;

    @c_2("modifiers_discount")
    private String mModifiersDiscount;

    @c_2("modifiers_discount_markup")
    private double mModifiersDiscountMarkup;

    @c_2("is_package")
    private int isPackage;

    @c_2("product_category_id")
    private String productCategoryId;

    @c_2("diva_transaction_id")
    private String divaTransactionId;

    @c_2("diva_transaction_status")
    private String divaTransactionStatus;

    @c_2("wallet_transaction_id")
    private String walletTransactionId;

    private String phone;

    @c_2("ppob_response")
    private PPOBResponseGet ppobResponse;

    public boolean canEqual(Object o) {
        return o instanceof ModelItemTransactionGet;
    }

}
