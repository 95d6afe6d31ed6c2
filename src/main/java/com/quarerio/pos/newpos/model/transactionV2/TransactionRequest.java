package com.quarerio.pos.newpos.model.transactionV2;

import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Detail;
import com.quarerio.pos.newpos.model.ModelItemTransaction;
import com.quarerio.pos.newpos.model.Payment;
import com.quarerio.pos.newpos.model.transactionV2.promo.PromoTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import x5.c_2;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * mutable lists. The hash therefore changes whenever items, payments or promos are edited, so
 * don't keep an instance in a hash-based set or as a map key while it is still being changed.
 */
@Data
public class TransactionRequest {

    private String id;

    @c_2("quarerio_order_id")
    private String quarerioOrderId;

    @c_2("local_id")
    private long localId;

    @c_2("cashier_id")
    private String mCashierId;

    @c_2("total_change")
    private double mChange;

    /**
     * Boxed, unlike most amounts here, so this stays null until it is set instead of defaulting to
     * 0. Unboxing it without a null check throws NullPointerException.
     */
    @c_2("total_change_markup")
    private Long mTotalChangeMarkup;

    @c_2("customer_email")
    private String mCustomerEmail;

    @c_2("customer_v1_id")
    private String mCustomerIdV1;

    @c_2("customer_id")
    private String mCustomerIdV2;

    @c_2("customer_name")
    private String mCustomerName;

    @c_2("customer_phone")
    private String mCustomerPhone;

    @c_2("customer_type_id")
    private String customerTypeId;

    @c_2("customer_type_name")
    private String customerTypeName;

    @c_2("device_id")
    private String mDeviceId;

    @c_2("device_timestamp")
    private String mDeviceTimestamp;

    @c_2("discount_amount")
    private double mDiscountAmount;

    @c_2("discount_amount_markup")
    private double mDiscountAmountMarkup;

    @c_2("discount_percentage")
    private double mDiscountPercentage;

    @c_2("discount_title")
    private String mDiscountTitle;

    @c_2("discount_title_markup")
    private String mDiscountTitleMarkup;

    @c_2("final_amount")
    private double mFinalAmount;

    @c_2("final_amount_markup")
    private double mFinalAmountMarkup;

    @c_2("redeem_quota_items")
    private ArrayList<RedeemPromoItemTransacation> redeemPromoQuotaItem;

    @c_2("items")
    private List<ModelItemTransaction> mItems;

    /**
     * Starts empty rather than null, though a setter call can still store null.
     */
    @c_2("note")
    private String mNote = "";

    @c_2("outlet_id")
    private String mOutletId;

    @c_2("payments")
    private List<Payment> mPayments;

    private PontaPaymentMethod ponta;

    private ArrayList<PromoTransaction> promos;

    @c_2("receipt_code")
    private String mReceiptCode;

    @c_2("void_receipt_code")
    private String mVoidReceiptCode;

    @c_2("round_amount")
    private double mRoundAmount;

    @c_2("round_fee")
    private double mRoundFee;

    @c_2("round_amount_markup")
    private double mRoundAmountMarkup;

    @c_2("percent_markup")
    private double mPercentMarkup;

    @c_2("status")
    private String mStatus;

    @c_2("taxes_and_services")
    private java.util.List<TaxAndService> mTaxAndServices;

    @c_2("total_item_amount")
    private double mTotalItemAmount;

    @c_2("total_item_discount")
    private double mTotalItemDiscount;

    @c_2("total_payment")
    private double mTotalPayment;

    /**
     * Boxed like total change markup: null when unset, not 0.
     */
    @c_2("total_payment_markup")
    private Long mTotalPaymentMarkup;

    @c_2("total_service")
    private String mTotalService;

    @c_2("total_service_markup")
    private String mTotalServiceMarkup;

    @c_2("total_item_cost")
    private double mTotalItemCost;

    @c_2("total_tax")
    private double mTotalTax;

    @c_2("total_admin_fee")
    private double mTotalAminFee;

    @c_2("total_tax_markup")
    private double mTotalTaxMarkup;

    @c_2("total_discount")
    private double totalDiscount;

    @c_2("total_discount_markup")
    private double mTotalDiscountMarkup;

    @c_2("discount_unit")
    private String discountUnit;

    @c_2("receipt_total_discount")
    private double totalDiscountReceipt;

    private double subtotal;

    @c_2("subtotal_markup")
    private double mSubtotalMarkup;

    @c_2("total_markup")
    private double mTotalMarkup;

    private int installment;

    @c_2("installment_period")
    private int installmentPeriod;

    @c_2("installment_type")
    private String installmentType;

    private int done;

    @c_2("void_reason")
    private String voidReason;

    @c_2("voucher_transaction_id")
    private String voucherTransactionId;

    private VoucherRequest voucher;

    @c_2("point_transaction_id")
    private String pointTransactionId;

    private Coordinate coordinate;

    @c_2("device_details")
    private DeviceDetails deviceDetails;

    @c_2("sales_type_id")
    private String salesTypeId;

    @c_2("sales_type_name")
    private String salesTypeName;

    /**
     * Primitive boolean, so Lombok names the accessor isUpdate() rather than getUpdate(). It
     * defaults to false.
     */
    @c_2("update")
    private boolean update;

    /**
     * Likewise accessed through isMarkup(), and false by default.
     */
    @c_2("markup")
    private boolean markup;

    @c_2("redeem_quota")
    private ArrayList<RedeemPromoItemTransacation> redeemPromoQuotaTransacation;

    @c_2("employee_id")
    private String employeeId;

    @c_2("detail")
    private Detail detail;

}
