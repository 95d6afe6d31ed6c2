package com.quarerio.pos.newpos.model.billing.checkout;

import x5.c_2;

/**
 * Groups an invoice, a user and midtrans data with a quantity. Object fields stay null and
 * quantity stays 0 until set.
 */
public class Data{

	@c_2("invoice")
	private Invoice invoice;

	@c_2("user")
	private User user;

	@c_2("midtrans")
	private Midtrans midtrans;

	@c_2("quantity")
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
