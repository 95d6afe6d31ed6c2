/*
 * A payload object that Gson turns into JSON for a transaction. It holds cashier, customer, device
 * and outlet ids, item and payment lists, taxes and promos, and the amount totals. Lombok's @Data
 * generates the accessors, equals, hashCode and toString, and each @SerializedName maps a field to
 * its snake_case JSON key.
 */
package com.quarerio.waiterlibs.model.transactionV2;

import com.google.gson.annotations.SerializedName;
import com.quarerio.waiterlibs.model.transactionV2.promo.PromoTransaction;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TransactionRequest {

	@SerializedName("cashier_id")
	private String mCashierId;

	@SerializedName("total_change")
	private double mChange;

	@SerializedName("customer_email")
	private String mCustomerEmail;

	@SerializedName("customer_v1_id")
	private String mCustomerId;

	@SerializedName("customer_name")
	private String mCustomerName;

	@SerializedName("customer_phone")
	private String mCustomerPhone;

	@SerializedName("device_id")
	private String mDeviceId;

	@SerializedName("device_timestamp")
	private String mDeviceTimestamp;

	@SerializedName("discount_amount")
	private double mDiscountAmount;

	@SerializedName("discount_percentage")
	private double mDiscountPercentage;

	@SerializedName("discount_title")
	private String mDiscountTitle;

	@SerializedName("final_amount")
	private double mFinalAmount;

	@SerializedName("items")
	private List<ModelItemTransaction> mItems;

	/**
	 * Starts as an empty string, so a note key is still written when none is set, since Gson
	 * leaves out null fields by default.
	 */
	@SerializedName("note")
	private String mNote = "";

	@SerializedName("outlet_id")
	private String mOutletId;

	@SerializedName("payments")
	private List<Payment> mPayments;

	private ArrayList<PromoTransaction> promos;

	@SerializedName("receipt_code")
	private String mReceiptCode;

	@SerializedName("void_receipt_code")
	private String mVoidReceiptCode;

	@SerializedName("round_amount")
	private double mRoundAmount;

	@SerializedName("status")
	private String mStatus;

	@SerializedName("taxes_and_services")
	private List<TaxAndService> mTaxAndServices;

	@SerializedName("total_item_amount")
	private double mTotalItemAmount;

	@SerializedName("total_item_discount")
	private double mTotalItemDiscount;

	@SerializedName("total_payment")
	private double mTotalPayment;

	@SerializedName("total_service")
	private String mTotalService;

	@SerializedName("total_item_cost")
	private double mTotalItemCost;

	@SerializedName("total_tax")
	private double mTotalTax;

	@SerializedName("total_discount")
	private double totalDiscount;

	/**
	 * Sent under its own key, separate from total_discount, so the two discount totals can carry
	 * different values.
	 */
	@SerializedName("receipt_total_discount")
	private double totalDiscountReceipt;

	/**
	 * Has no annotation, so under Gson's default naming it is written as "subtotal".
	 */
	private double subtotal;

	// Public rather than Lombok's protected default; used by the generated equals
	public boolean canEqual(Object o) {
		// Any subclass instance also passes this check, unless that subclass overrides canEqual.
		return o instanceof TransactionRequest;
	}
}
