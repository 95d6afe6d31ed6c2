/*
 * Holds the "data" object of a checkout reply, grouping the created invoice, the user, the
 * "midtrans" block and a quantity; each nested object is null when its key is missing.
 */
package com.quarerio.pos.newpos.model.billing.checkout;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("invoice")
	private Invoice invoice;

	@SerializedName("user")
	private User user;

	@SerializedName("midtrans")
	private Midtrans midtrans;

	/**
	 * Reads as 0 when the key is absent.
	 */
	@SerializedName("quantity")
	private int quantity;

	public Invoice getInvoice(){
		return invoice;
	}

	public Midtrans getMidtrans(){
		return midtrans;
	}

	public int getQuantity(){
		return quantity;
	}

	public User getUser(){
		return user;
	}

	public void setInvoice(Invoice invoice){
		this.invoice = invoice;
	}

	public void setMidtrans(Midtrans midtrans){
		this.midtrans = midtrans;
	}

	public void setQuantity(int quantity){
		this.quantity = quantity;
	}

	public void setUser(User user){
		this.user = user;
	}
}
