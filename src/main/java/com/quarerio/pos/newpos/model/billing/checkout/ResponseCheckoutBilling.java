package com.quarerio.pos.newpos.model.billing.checkout;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a billing checkout: the invoice, the user and the payment data.
 */
public class ResponseCheckoutBilling{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
