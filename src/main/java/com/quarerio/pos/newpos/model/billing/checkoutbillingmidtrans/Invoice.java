/*
 * Maps the invoice object of this checkout reply with the same JSON keys and field types as
 * checkout.Invoice; the two are separate classes, so one cannot be passed where the other is
 * expected.
 */
package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

public class Invoice{

	/**
	 * A whole-number amount; Gson throws on a fractional JSON number such as 10.5 rather than
	 * truncating it.
	 */
	@SerializedName("amount")
	private int amount;

	@SerializedName("number")
	private String number;

	@SerializedName("id")
	private int id;

	/**
	 * Stays null when the server omits the key, so display code must handle a missing value.
	 */
	@SerializedName("virtual_account")
	private String virtualAccount;

	@SerializedName("status")
	private String status;

	@SerializedName("billing_type_description")
	private String billingTypeDescription;

	@SerializedName("payment_method")
	private String paymentMethod;

	public int getAmount(){
		return amount;
	}

	public String getNumber(){
		return number;
	}

	public int getId(){
		return id;
	}

	public String getVirtualAccount(){
		return virtualAccount;
	}

	public String getStatus(){
		return status;
	}

	public String getBillingTypeDescription(){
		return billingTypeDescription;
	}

	public String getPaymentMethod(){
		return paymentMethod;
	}

	public void setAmount(int amount){
		this.amount = amount;
	}

	public void setNumber(String number){
		this.number = number;
	}

	public void setId(int id){
		this.id = id;
	}

	public void setVirtualAccount(String virtualAccount){
		this.virtualAccount = virtualAccount;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public void setBillingTypeDescription(String billingTypeDescription){
		this.billingTypeDescription = billingTypeDescription;
	}

	public void setPaymentMethod(String paymentMethod){
		this.paymentMethod = paymentMethod;
	}
}
