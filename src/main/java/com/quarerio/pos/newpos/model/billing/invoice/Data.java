/*
 * Holds one invoice entry that Gson fills from JSON through the SerializedName keys. Its getters
 * and setters only read and write fields, with no validation and no values derived from one
 * another.
 */
package com.quarerio.pos.newpos.model.billing.invoice;

import com.google.gson.annotations.SerializedName;

public class Data {

	/**
	 * Declared int, so a fractional JSON amount such as 12.5 makes Gson's parse fail instead of
	 * rounding it.
	 */
	@SerializedName("amount")
	private int amount;

	@SerializedName("due_at")
	private String dueAt;

	@SerializedName("id")
	private int id;

	@SerializedName("number")
	private String number;

	/**
	 * Typed as Object, so Gson keeps whatever JSON value arrives here: null stays null, a string
	 * becomes a String and a number becomes a Double.
	 */
	@SerializedName("paid_at")
	private Object paidAt;

	@SerializedName("payment_method")
	private String paymentMethod;

	@SerializedName("status")
	private String status;

	@SerializedName("virtual_account")
	private String virtualAccount;

	public int getAmount(){
		return amount;
	}

	public String getDueAt(){
		return dueAt;
	}

	public int getId(){
		return id;
	}

	public String getNumber(){
		return number;
	}

	public Object getPaidAt(){
		return paidAt;
	}

	public String getPaymentMethod(){
		return paymentMethod;
	}

	public String getStatus(){
		return status;
	}

	public String getVirtualAccount(){
		return virtualAccount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDueAt(String dueAt) {
		this.dueAt = dueAt;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPaidAt(Object paidAt) {
		this.paidAt = paidAt;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVirtualAccount(String virtualAccount) {
		this.virtualAccount = virtualAccount;
	}
}
