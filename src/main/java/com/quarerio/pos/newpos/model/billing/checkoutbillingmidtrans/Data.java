/*
 * Holds the "data" object of this checkout reply, an invoice and a "midtrans" block, both of them
 * types from this package rather than the same-named ones under checkout.
 */
package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

public class Data{

	@SerializedName("invoice")
	private Invoice invoice;

	@SerializedName("midtrans")
	private Midtrans midtrans;

	public Invoice getInvoice(){
		return invoice;
	}

	public Midtrans getMidtrans(){
		return midtrans;
	}

	public void setInvoice(Invoice invoice){
		this.invoice = invoice;
	}

	public void setMidtrans(Midtrans midtrans){
		this.midtrans = midtrans;
	}
}
