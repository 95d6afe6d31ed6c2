package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

public class ResponseCheckoutBillingMidtrans{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
