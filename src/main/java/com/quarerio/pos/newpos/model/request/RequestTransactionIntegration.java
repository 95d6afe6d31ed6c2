package com.quarerio.pos.newpos.model.request;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.List;

import lombok.Data;

import x5.c_2;

/**
 * Lombok builds accessor names from the field names as written, so mTransaction_id gets
 * getMTransaction_id(). The generated equals and hashCode compare only fields declared here, not
 * inherited ones.
 */
@Data
public class RequestTransactionIntegration extends BaseModelResponse {
    /**
     * These are plain string constants. mStatus is a free String, so values other than these two
     * are not rejected.
     */
    public interface Status {
        String PENDING = "pending";
        String SUCCESS = "success";
    }

    @c_2("id")
    private String id;
    @c_2("transaction_id")
    private String mTransaction_id;
    @c_2("online_order_status")
    private String mOnlineOrderStatus;
    @c_2("cashier_id")
    private String mCashierId;
    @c_2("customer_id")
    private String mCustomerId;
    @c_2("device_id")
    private String mDeviceId;
    @c_2("device_timestamp")
    private String mDeviceTimestamp;

    @c_2("discount_amount")
    private double mDiscountAmount;
    @c_2("discount_amount_markup")
    private double mDiscountAmountMarkup;

    @c_2("percent_markup")
    private double mPercentMarkup;
    @c_2("total_markup")
    private double mTotalMarkup;
    @c_2("final_amount_markup")
    private double mFinalAmountMarkup;

    @c_2("discount_percentage")
    private long mDiscountPercentage;

    @c_2("final_amount")
    private double mFinalAmount;
    @c_2("local_id")
    private long mLocalId;
    @c_2("outlet_id")
    private String mOutletId;
    @c_2("payments")
    private List<RequestTransactionIntegrationPayment> mPayments;
    @c_2("receipt_code")
    private String mReceiptCode;

    @c_2("receipt_total_discount")
    private double mReceiptTotalDiscount;

    @c_2("round_amount")
    private long mRoundAmount;
    @c_2("round_amount_markup")
    private double mRoundAmountMarkup;
    @c_2("status")
    private String mStatus;
    @c_2("subtotal")
    private double mSubtotal;
    @c_2("subtotal_markup")
    private double mSubtotalMarkup;
    @c_2("total_change")
    private double mTotalChange;
    /**
     * This is a boxed Long, unlike the primitive amounts, so it is null when unset rather than 0.
     */
    @c_2("total_change_markup")
    private Long mTotalChangeMarkup;
    @c_2("total_discount")
    private double mTotalDiscount;
    @c_2("total_discount_markup")
    private double mTotalDiscountMarkup;
    @c_2("total_item_amount")
    private double mTotalItemAmount;
    @c_2("total_item_cost")
    private double mTotalItemCost;
    @c_2("total_item_discount")
    private double mTotalItemDiscount;
    @c_2("total_payment")
    private double mTotalPayment;
    /**
     * This is also a boxed Long and may be null.
     */
    @c_2("total_payment_markup")
    private Long mTotalPaymentMarkup;
    @c_2("total_service")
    private String mTotalService;
    @c_2("total_tax")
    private double mTotalTax;

    @c_2("customer_phone")
    private String mPhoneNumber;

    /**
     * Because this is a primitive boolean, Lombok names the getter isMarkup(), and it defaults to
     * false.
     */
    @c_2("markup")
    private boolean markup;
}
