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

import x5.c_2;

/**
 * Lombok generates accessors, toString, equals and hashCode over every field below, so adding a
 * field changes equality and hashing.
 */
@Data
public class DownPaymentTransaction {
    @c_2("cashier_id")
    private String mCashierId;

    @c_2("customer_email")
    private String mCustomerEmail;

    @c_2("customer_id")
    private String mCustomerId;

    @c_2("customer_name")
    private String mCustomerName;

    @c_2("customer_phone")
    private String mCustomerPhone;

    @c_2("customer_v1_id")
    private Long mCustomerV1Id;

    @c_2("customer_type")
    private CustomerType customerType;

    @c_2("device_id")
    private String mDeviceId;

    @c_2("device_timestamp")
    private String mDeviceTimestamp;

    @c_2("discount_amount")
    private String mDiscountAmount;

    /**
     * The markup fields declared as primitive double read 0.0 when never set, so an absent value
     * cannot be told apart from zero.
     */
    @c_2("discount_amount_markup")
    private double mDiscountAmountMarkup;

    @c_2("discount_percentage")
    private String mDiscountPercentage;

    @c_2("discount_title")
    private String mDiscountTitle;

    @c_2("final_amount")
    private String mFinalAmount;

    @c_2("final_amount_markup")
    private double mFinalAmountMarkup;

    @c_2("id")
    private String mId;

    @c_2("note")
    private String mNote;

    @c_2("outlet_id")
    private String mOutletId;

    @c_2("promo_id")
    private String mPromoId;

    @c_2("receipt_code")
    private String mReceiptCode;

    @c_2("receipt_total_discount")
    private String mReceiptTotalDiscount;

    @c_2("reconciliation_id")
    private String mReconciliationId;

    @c_2("round_amount")
    private String mRoundAmount;

    @c_2("round_amount_markup")
    private double mRoundAmountMarkup;

    @c_2("status")
    private String mStatus;

    @c_2("subtotal")
    private String mSubtotal;

    @c_2("subtotal_markup")
    private double mSubtotalMarkup;

    @c_2("total_markup")
    private double mTotalMarkup;

    @c_2("percent_markup")
    private double mPercentMarkup;

    @c_2("timezone")
    private String mTimezone;

    @c_2("total_change")
    private String mTotalChange;

    /**
     * Unlike the double markups, this is a boxed Long and can be null; callers must check before
     * unboxing.
     */
    @c_2("total_change_markup")
    private Long mTotalChangeMarkup;

    @c_2("total_discount")
    private String mTotalDiscount;

    @c_2("total_discount_markup")
    private double mTotalDiscountMarkup;

    @c_2("total_item_amount")
    private String mTotalItemAmount;

    @c_2("total_item_cost")
    private String mTotalItemCost;

    @c_2("total_item_discount")
    private String mTotalItemDiscount;

    @c_2("total_payment")
    private String mTotalPayment;

    @c_2("total_payment_markup")
    private Long mTotalPaymentMarkup;

    @c_2("total_service")
    private String mTotalService;

    /**
     * The service and tax markups are held as String, not as numbers like the other markups, so
     * each needs its own conversion.
     */
    @c_2("total_service_markup")
    private String mTotalServiceMarkup;

    @c_2("total_tax")
    private String mTotalTax;

    @c_2("total_tax_markup")
    private String mTotalTaxMarkup;

    @c_2("void_id")
    private String mVoidId;

    @c_2("installments")
    private BaseModelResponse<ArrayList<Installments>> installments;

    private ArrayList<PromoTransaction> promos;

    @c_2("taxes_and_services")
    private ArrayList<TaxAndService> mTaxAndServices;

    @c_2("items")
    private List<ModelItemTransactionGet> mItems;

    /**
     * A primitive int, so a period that was never set reads as 0.
     */
    @c_2("installment_period")
    private int installmentPeriod;

    @c_2("sales_type")
    private SalesType salesType;

    /**
     * Lombok keeps this method instead of generating one, and its equals checks
     * other.canEqual(this), so a subclass overriding canEqual is never equal to a plain instance.
     */
    public boolean canEqual(Object o) {
        return o instanceof DownPaymentTransaction;
    }
}
