/*
 * Gson-mapped data holder for an integration transaction, carrying identifiers, amounts with their
 * markup variants, and a payment list. Lombok @Data generates accessors, equals, hashCode and
 * toString from the fields, while each @SerializedName fixes the JSON key so field names can
 * differ from the wire format.
 */
package com.quarerio.pos.newpos.model.request;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Because callSuper defaults to false, the generated equals and hashCode compare only fields
 * declared here and ignore anything inherited from BaseModelResponse.
 */
@Data
public class RequestTransactionIntegration extends BaseModelResponse {
    /**
     * Interface fields are implicitly public static final, so these are read as Status.PENDING
     * without an instance.
     */
    public interface Status {
        String PENDING = "pending";
        String SUCCESS = "success";
    }

    /**
     * Without the m prefix Lombok generates getId(), whereas prefixed fields yield accessors such
     * as getMTransaction_id().
     */
    @SerializedName("id")
    private String id;
    @SerializedName("transaction_id")
    private String mTransaction_id;
    @SerializedName("online_order_status")
    private String mOnlineOrderStatus;
    @SerializedName("cashier_id")
    private String mCashierId;
    @SerializedName("customer_id")
    private String mCustomerId;
    @SerializedName("device_id")
    private String mDeviceId;
    @SerializedName("device_timestamp")
    private String mDeviceTimestamp;

    @SerializedName("discount_amount")
    private double mDiscountAmount;
    @SerializedName("discount_amount_markup")
    private double mDiscountAmountMarkup;

    @SerializedName("percent_markup")
    private double mPercentMarkup;
    @SerializedName("total_markup")
    private double mTotalMarkup;
    @SerializedName("final_amount_markup")
    private double mFinalAmountMarkup;

    /**
     * Declared long, so only whole-number percentages fit here, unlike the double amount fields.
     */
    @SerializedName("discount_percentage")
    private long mDiscountPercentage;

    @SerializedName("final_amount")
    private double mFinalAmount;
    @SerializedName("local_id")
    private long mLocalId;
    @SerializedName("outlet_id")
    private String mOutletId;
    @SerializedName("payments")
    private List<RequestTransactionIntegrationPayment> mPayments;
    @SerializedName("receipt_code")
    private String mReceiptCode;

    @SerializedName("receipt_total_discount")
    private double mReceiptTotalDiscount;

    @SerializedName("round_amount")
    private long mRoundAmount;
    @SerializedName("round_amount_markup")
    private double mRoundAmountMarkup;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("subtotal")
    private double mSubtotal;
    @SerializedName("subtotal_markup")
    private double mSubtotalMarkup;
    @SerializedName("total_change")
    private double mTotalChange;
    /**
     * Boxed Long, so an absent or null key stays null, whereas primitive fields fall back to 0 or
     * false.
     */
    @SerializedName("total_change_markup")
    private Long mTotalChangeMarkup;
    @SerializedName("total_discount")
    private double mTotalDiscount;
    @SerializedName("total_discount_markup")
    private double mTotalDiscountMarkup;
    @SerializedName("total_item_amount")
    private double mTotalItemAmount;
    @SerializedName("total_item_cost")
    private double mTotalItemCost;
    @SerializedName("total_item_discount")
    private double mTotalItemDiscount;
    @SerializedName("total_payment")
    private double mTotalPayment;
    @SerializedName("total_payment_markup")
    private Long mTotalPaymentMarkup;
    @SerializedName("total_service")
    private String mTotalService;
    @SerializedName("total_tax")
    private double mTotalTax;

    @SerializedName("customer_phone")
    private String mPhoneNumber;

    /**
     * For a primitive boolean Lombok names the getter isMarkup() rather than getMarkup().
     */
    @SerializedName("markup")
    private boolean markup;
}
