package com.quarerio.pos.newpos.model.request.reconciliations;

import com.google.gson.annotations.SerializedName;

/**
 * A payment of an integrated (e-wallet / terminal) method in a reconciliation: method, amount and
 * the company payment method it belongs to.
 */
public class IntegratedPaymentsItem {

	@SerializedName("amount")
	private double amount;

	@SerializedName("company_payment_method_id")
	private String companyPaymentMethodId;

	@SerializedName("method")
	private String method;

	/**
	 * title has no SerializedName key, unlike amount, companyPaymentMethodId and method beside it.
	 */
	private String title;

	public double getAmount() {
		return amount;
	}

	public String getTitle() {
		return title;
	}

	public String getMethod() {
		return method;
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
