/*
 * Holds a down payment transaction as it travels in JSON, with Gson mapping each field to the
 * snake_case key named in its SerializedName annotation. Lombok's Data generates accessors,
 * equals, hashCode and toString from every field, so all of them take part in equality. Most
 * amounts travel as strings, while most markup figures are doubles or Longs, so callers must parse
 * or convert before doing arithmetic. Nested collections carry the installments, promos, taxes and
 * services, and line items.
 */
package com.quarerio.pos.newpos.model.installments;

import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelItemTransactionGet;
import com.quarerio.pos.newpos.model.transactionV2.TaxAndService;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Because canEqual is declared by hand below, Lombok keeps it instead of generating its own, and
 * the generated equals calls it on the other object.
 */
@Data
public class DownPaymentTransaction {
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

    @SerializedName("customer_v1_id")
    private Long mCustomerV1Id;

    @SerializedName("customer_type")
    private CustomerType customerType;

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("device_timestamp")
    private String mDeviceTimestamp;

    @SerializedName("discount_amount")
    private String mDiscountAmount;

    /**
     * Primitive double markup fields read as 0.0 when the JSON omits them, while the String and
     * Long fields stay null.
     */
    @SerializedName("discount_amount_markup")
    private double mDiscountAmountMarkup;

    @SerializedName("discount_percentage")
    private String mDiscountPercentage;

    @SerializedName("discount_title")
    private String mDiscountTitle;

    @SerializedName("final_amount")
    private String mFinalAmount;

    @SerializedName("final_amount_markup")
    private double mFinalAmountMarkup;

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

    @SerializedName("round_amount_markup")
    private double mRoundAmountMarkup;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("subtotal")
    private String mSubtotal;

    @SerializedName("subtotal_markup")
    private double mSubtotalMarkup;

    @SerializedName("total_markup")
    private double mTotalMarkup;

    @SerializedName("percent_markup")
    private double mPercentMarkup;

    @SerializedName("timezone")
    private String mTimezone;

    @SerializedName("total_change")
    private String mTotalChange;

    /**
     * A Long, so a missing key leaves null, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("total_change_markup")
    private Long mTotalChangeMarkup;

    @SerializedName("total_discount")
    private String mTotalDiscount;

    @SerializedName("total_discount_markup")
    private double mTotalDiscountMarkup;

    @SerializedName("total_item_amount")
    private String mTotalItemAmount;

    @SerializedName("total_item_cost")
    private String mTotalItemCost;

    @SerializedName("total_item_discount")
    private String mTotalItemDiscount;

    @SerializedName("total_payment")
    private String mTotalPayment;

    @SerializedName("total_payment_markup")
    private Long mTotalPaymentMarkup;

    @SerializedName("total_service")
    private String mTotalService;

    /**
     * Unlike most other markup totals, the service and tax markups arrive as strings.
     */
    @SerializedName("total_service_markup")
    private String mTotalServiceMarkup;

    @SerializedName("total_tax")
    private String mTotalTax;

    @SerializedName("total_tax_markup")
    private String mTotalTaxMarkup;

    @SerializedName("void_id")
    private String mVoidId;

    /**
     * The installment list arrives wrapped in BaseModelResponse rather than as a bare list, so
     * readers unwrap it first.
     */
    @SerializedName("installments")
    private BaseModelResponse<ArrayList<Installments>> installments;

    /**
     * With no SerializedName, Gson matches the JSON key "promos" by the field name itself.
     */
    private ArrayList<PromoTransaction> promos;

    @SerializedName("taxes_and_services")
    private ArrayList<TaxAndService> mTaxAndServices;

    @SerializedName("items")
    private List<ModelItemTransactionGet> mItems;

    /**
     * A primitive int, so it reads as 0 when the JSON omits it.
     */
    @SerializedName("installment_period")
    private int installmentPeriod;

    @SerializedName("sales_type")
    private SalesType salesType;

    /**
     * Accepts any DownPaymentTransaction, subclasses included; the generated equals also checks
     * this from the other side, so a subclass that overrides canEqual keeps equality symmetric.
     */
    public boolean canEqual(Object o) {
        return o instanceof DownPaymentTransaction;
    }
}
