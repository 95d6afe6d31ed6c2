package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a billing checkout paid through Midtrans: the invoice and the Snap payload.
 */
public class ResponseCheckoutBillingMidtrans{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
