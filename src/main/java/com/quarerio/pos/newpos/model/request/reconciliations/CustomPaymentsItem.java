package com.quarerio.pos.newpos.model.request.reconciliations;

import x5.c_2;

public class CustomPaymentsItem {

	@c_2("amount")
	private double amount;

	@c_2("company_payment_method_id")
	private String companyPaymentMethodId;

	@c_2("method")
	private String method;

	/**
	 * title has no c_2 key, unlike amount, companyPaymentMethodId and method beside it.
	 */
	private String title;

	public double getAmount() {
		return amount;
	}

	public String getCompanyPaymentMethodId() {
		return companyPaymentMethodId;
	}

	public String getMethod() {
		return method;
	}

	public String getTitle() {
		return title;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCompanyPaymentMethodId(String companyPaymentMethodId) {
		this.companyPaymentMethodId = companyPaymentMethodId;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
