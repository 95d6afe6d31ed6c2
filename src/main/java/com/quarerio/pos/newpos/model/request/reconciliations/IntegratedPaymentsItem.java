package com.quarerio.pos.newpos.model.request.reconciliations;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentsItem {

	@SerializedName("amount")
	private double amount;

	@SerializedName("company_payment_method_id")
	private String companyPaymentMethodId;

	@SerializedName("method")
	private String method;

	@SerializedName("title")
	private String title;
}
