package com.quarerio.pos.newpos.ppob.data.model;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelItemTransactionGet;
import com.quarerio.pos.newpos.model.installments.Installments;
import com.quarerio.pos.newpos.model.transactionV2.TaxAndService;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import x5.c_2;

@Data
public class ModelCheckStatusTransactionPPOB {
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

    /**
     * Boxed Long, so this can be null, unlike the int fields.
     */
    @c_2("customer_v1_id")
    private Long mCustomerV1Id;

    @c_2("device_id")
    private String mDeviceId;

    @c_2("device_timestamp")
    private String mDeviceTimestamp;

    @c_2("discount_amount")
    private String mDiscountAmount;

    @c_2("discount_percentage")
    private String mDiscountPercentage;

    @c_2("discount_title")
    private String mDiscountTitle;

    /**
     * Amounts are held as Strings; parse them before doing arithmetic or comparing them.
     */
    @c_2("final_amount")
    private String mFinalAmount;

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

    @c_2("status")
    private String mStatus;

    @c_2("subtotal")
    private String mSubtotal;

    @c_2("timezone")
    private String mTimezone;

    @c_2("total_change")
    private String mTotalChange;

    @c_2("total_discount")
    private String mTotalDiscount;

    @c_2("total_item_amount")
    private String mTotalItemAmount;

    @c_2("total_item_cost")
    private String mTotalItemCost;

    @c_2("total_item_discount")
    private String mTotalItemDiscount;

    @c_2("total_payment")
    private String mTotalPayment;

    @c_2("total_service")
    private String mTotalService;

    @c_2("total_tax")
    private String mTotalTax;

    /**
     * Primitive int, so it is 0 when never set and can never be null.
     */
    @c_2("void_id")
    private int mVoidId;

    @c_2("installments")
    private BaseModelResponse<ArrayList<Installments>> installments;

    /**
     * The only field here with no c_2 key.
     */
    private ArrayList<PromoTransaction> promos;

    @c_2("taxes_and_services")
    private ArrayList<TaxAndService> mTaxAndServices;

    @c_2("items")
    private List<ModelItemTransactionGet> mItems;

    /**
     * Primitive int; 0 when never set.
     */
    @c_2("installment_period")
    private int installmentPeriod;
}
