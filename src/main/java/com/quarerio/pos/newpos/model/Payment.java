package com.quarerio.pos.newpos.model;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.model.installments.Installments;
import com.quarerio.pos.newpos.model.transactionV2.Details;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

@Data
public class Payment<DP> implements Cloneable {
	private long id;
	@c_2("amount")
	private long mAmount;
	/**
	 * Boxed, so unlike mAmount it can be null.
	 */
	@c_2("amount_markup")
	private Long mAmountMarkup;
	@c_2("change")
	private double mChange;
	@c_2("change_markup")
	private Long mChangeMarkup;
	@c_2("details")
	private Details mDetails;
	@c_2("method")
	private String mMethod;
	@c_2("company_payment_method_id")
	private String mPaymentMethodId;
	@c_2("timestamp")
	private String mTimestamp;
	@c_2("title")
	private String mTitle;
	@c_2("installments")
	private ArrayList<Installments> installments;
	@c_2("detail_payment")
	private DP mDetailPayment;

	/**
	 * Shallow copy: the clone shares mDetails, installments and mDetailPayment with the original,
	 * so changing them affects both.
	 */
	@NonNull
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
