/*
 * One payment record mapped by Gson, generic over the type of its detail_payment body. Lombok
 * @Data generates accessors and equality, and clone returns a shallow copy.
 */
package com.quarerio.pos.newpos.model;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.model.installments.Installments;
import com.quarerio.pos.newpos.model.transactionV2.Details;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Payment<DP> implements Cloneable {
	private long id;
	@SerializedName("amount")
	private long mAmount;
	/**
	 * A boxed Long, so the markup values stay null when the JSON omits them. The primitive amount
	 * would default to 0.
	 */
	@SerializedName("amount_markup")
	private Long mAmountMarkup;
	@SerializedName("change")
	private double mChange;
	@SerializedName("change_markup")
	private Long mChangeMarkup;
	@SerializedName("details")
	private Details mDetails;
	@SerializedName("method")
	private String mMethod;
	@SerializedName("company_payment_method_id")
	private String mPaymentMethodId;
	@SerializedName("timestamp")
	private String mTimestamp;
	@SerializedName("title")
	private String mTitle;
	@SerializedName("installments")
	private ArrayList<Installments> installments;
	@SerializedName("detail_payment")
	private DP mDetailPayment;

	/**
	 * The copy shares details, installments and the detail payment with the original. Implementing
	 * Cloneable lets Object.clone succeed.
	 */
	@NonNull
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
