/*
 * Holds the parsed response of a PPOB transaction status check. Gson fills each field from the
 * JSON key named in its SerializedName annotation, and Lombok's Data annotation generates the
 * accessors, equals, hashCode and toString. Amounts and identifiers are kept as text, and nested
 * models carry the line items, taxes and services, promos and installments.
 */
package com.quarerio.pos.newpos.ppob.data.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelItemTransactionGet;
import com.quarerio.pos.newpos.model.installments.Installments;
import com.quarerio.pos.newpos.model.transactionV2.TaxAndService;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelCheckStatusTransactionPPOB {
    @SerializedName("cashier_id")
    private String mCashierId;

    @SerializedName("customer_email")
    private String mCustomerEmail;

    @SerializedName("customer_id")
    private String mCustomerId;

    @SerializedName("customer_name")
    private String mCustomerName;

    @SerializedName("customer_phone")
    private String mCustomerPhone;

    /**
     * A boxed Long, so it stays null when the key is absent instead of defaulting to zero.
     */
    @SerializedName("customer_v1_id")
    private Long mCustomerV1Id;

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("device_timestamp")
    private String mDeviceTimestamp;

    /**
     * Money and percentage values are kept as strings, so callers must parse them before any
     * arithmetic, and a missing key leaves them null.
     */
    @SerializedName("discount_amount")
    private String mDiscountAmount;

    @SerializedName("discount_percentage")
    private String mDiscountPercentage;

    @SerializedName("discount_title")
    private String mDiscountTitle;

    @SerializedName("final_amount")
    private String mFinalAmount;

    @SerializedName("id")
    private String mId;

    @SerializedName("note")
    private String mNote;

    @SerializedName("outlet_id")
    private String mOutletId;

    @SerializedName("promo_id")
    private String mPromoId;

    @SerializedName("receipt_code")
    private String mReceiptCode;

    @SerializedName("receipt_total_discount")
    private String mReceiptTotalDiscount;

    @SerializedName("reconciliation_id")
    private String mReconciliationId;

    @SerializedName("round_amount")
    private String mRoundAmount;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("subtotal")
    private String mSubtotal;

    @SerializedName("timezone")
    private String mTimezone;

    @SerializedName("total_change")
    private String mTotalChange;

    @SerializedName("total_discount")
    private String mTotalDiscount;

    @SerializedName("total_item_amount")
    private String mTotalItemAmount;

    @SerializedName("total_item_cost")
    private String mTotalItemCost;

    @SerializedName("total_item_discount")
    private String mTotalItemDiscount;

    @SerializedName("total_payment")
    private String mTotalPayment;

    @SerializedName("total_service")
    private String mTotalService;

    @SerializedName("total_tax")
    private String mTotalTax;

    /**
     * A primitive int, so a missing void_id stays 0 and cannot be told apart from an explicit
     * zero.
     */
    @SerializedName("void_id")
    private int mVoidId;

    /**
     * Installments arrive inside a BaseModelResponse wrapper, so the list sits one level deeper
     * than the other nested collections.
     */
    @SerializedName("installments")
    private BaseModelResponse<ArrayList<Installments>> installments;

    /**
     * The only field here with no SerializedName key.
     */
    private ArrayList<PromoTransaction> promos;

    @SerializedName("taxes_and_services")
    private ArrayList<TaxAndService> mTaxAndServices;

    /**
     * Declared as the List interface, which Gson fills with an ArrayList, the same concrete type
     * as the sibling collections.
     */
    @SerializedName("items")
    private List<ModelItemTransactionGet> mItems;

    /**
     * Primitive, so an absent installment_period reads as 0 rather than null.
     */
    @SerializedName("installment_period")
    private int installmentPeriod;
}
