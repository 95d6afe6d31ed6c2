/*
 * A Gson-mapped data holder for one sale sent to or read from the transaction API, with Lombok
 * generating accessors, equals, hashCode and toString. Each annotated field is written under its
 * snake_case key, and each unannotated field under its Java field name unless the Gson instance
 * sets a naming policy. Nested types carry line items, payments, promos, redeemed quota items,
 * taxes, voucher, coordinate and device details.
 */
package com.quarerio.pos.newpos.model.transactionV2;

import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Detail;
import com.quarerio.pos.newpos.model.ModelItemTransaction;
import com.quarerio.pos.newpos.model.Payment;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * With no final fields, Lombok's generated constructor takes no arguments, so Gson can build
 * instances through it and the field initializers run.
 */
@Data
public class TransactionRequest {

    private String id;

    @SerializedName("quarerio_order_id")
    private String quarerioOrderId;

    /**
     * A primitive long, so it defaults to 0 and is always written, even when never set.
     */
    @SerializedName("local_id")
    private long localId;

    @SerializedName("cashier_id")
    private String mCashierId;

    @SerializedName("total_change")
    private double mChange;

    /**
     * Boxed, unlike most totals, so it stays null until set, and Gson leaves null fields out of
     * the JSON by default. The primitive doubles are always written, as 0.0 when unset.
     */
    @SerializedName("total_change_markup")
    private Long mTotalChangeMarkup;

    @SerializedName("customer_email")
    private String mCustomerEmail;

    @SerializedName("customer_v1_id")
    private String mCustomerIdV1;

    @SerializedName("customer_id")
    private String mCustomerIdV2;

    @SerializedName("customer_name")
    private String mCustomerName;

    @SerializedName("customer_phone")
    private String mCustomerPhone;

    @SerializedName("customer_type_id")
    private String customerTypeId;

    @SerializedName("customer_type_name")
    private String customerTypeName;

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("device_timestamp")
    private String mDeviceTimestamp;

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

    @SerializedName("final_amount")
    private double mFinalAmount;

    @SerializedName("final_amount_markup")
    private double mFinalAmountMarkup;

    /**
     * Shares its element type with redeemPromoQuotaTransacation near the end of the class, but the
     * two lists go under different keys, redeem_quota_items and redeem_quota, and are set
     * separately.
     */
    @SerializedName("redeem_quota_items")
    private ArrayList<RedeemPromoItemTransacation> redeemPromoQuotaItem;

    @SerializedName("items")
    private List<ModelItemTransaction> mItems;

    /**
     * Starts as an empty string, so a request built without a note sends "" rather than leaving
     * the key out; a JSON body that omits note also leaves it "".
     */
    @SerializedName("note")
    private String mNote = "";

    @SerializedName("outlet_id")
    private String mOutletId;

    @SerializedName("payments")
    private List<Payment> mPayments;

    /**
     * Unannotated, like promos, subtotal, installment, done, voucher and coordinate, so its JSON
     * key is the field name itself.
     */
    private PontaPaymentMethod ponta;

    private ArrayList<PromoTransaction> promos;

    @SerializedName("receipt_code")
    private String mReceiptCode;

    @SerializedName("void_receipt_code")
    private String mVoidReceiptCode;

    @SerializedName("round_amount")
    private double mRoundAmount;

    @SerializedName("round_fee")
    private double mRoundFee;

    @SerializedName("round_amount_markup")
    private double mRoundAmountMarkup;

    @SerializedName("percent_markup")
    private double mPercentMarkup;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("taxes_and_services")
    private java.util.List<TaxAndService> mTaxAndServices;

    @SerializedName("total_item_amount")
    private double mTotalItemAmount;

    @SerializedName("total_item_discount")
    private double mTotalItemDiscount;

    @SerializedName("total_payment")
    private double mTotalPayment;

    /**
     * Boxed for the same reason as mTotalChangeMarkup: absent from the JSON until given a value.
     */
    @SerializedName("total_payment_markup")
    private Long mTotalPaymentMarkup;

    /**
     * Held as a String, unlike the other numeric totals, so it goes out as a JSON string.
     */
    @SerializedName("total_service")
    private String mTotalService;

    @SerializedName("total_service_markup")
    private String mTotalServiceMarkup;

    @SerializedName("total_item_cost")
    private double mTotalItemCost;

    @SerializedName("total_tax")
    private double mTotalTax;

    @SerializedName("total_admin_fee")
    private double mTotalAminFee;

    @SerializedName("total_tax_markup")
    private double mTotalTaxMarkup;

    @SerializedName("total_discount")
    private double totalDiscount;

    @SerializedName("total_discount_markup")
    private double mTotalDiscountMarkup;

    @SerializedName("discount_unit")
    private String discountUnit;

    @SerializedName("receipt_total_discount")
    private double totalDiscountReceipt;

    private double subtotal;

    @SerializedName("subtotal_markup")
    private double mSubtotalMarkup;

    @SerializedName("total_markup")
    private double mTotalMarkup;

    private int installment;

    @SerializedName("installment_period")
    private int installmentPeriod;

    @SerializedName("installment_type")
    private String installmentType;

    private int done;

    @SerializedName("void_reason")
    private String voidReason;

    @SerializedName("voucher_transaction_id")
    private String voucherTransactionId;

    private VoucherRequest voucher;

    @SerializedName("point_transaction_id")
    private String pointTransactionId;

    private Coordinate coordinate;

    @SerializedName("device_details")
    private DeviceDetails deviceDetails;

    @SerializedName("sales_type_id")
    private String salesTypeId;

    @SerializedName("sales_type_name")
    private String salesTypeName;

    /**
     * Primitive booleans default to false, so update and markup are always sent.
     */
    @SerializedName("update")
    private boolean update;

    @SerializedName("markup")
    private boolean markup;

    @SerializedName("redeem_quota")
    private ArrayList<RedeemPromoItemTransacation> redeemPromoQuotaTransacation;

    @SerializedName("employee_id")
    private String employeeId;

    /**
     * Included in the generated equals and hashCode like every other field, so two requests
     * compare equal only if their nested objects and lists are equal too.
     */
    @SerializedName("detail")
    private Detail detail;

}
