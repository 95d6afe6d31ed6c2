package com.quarerio.pos.newpos.model.billing.checkout;

import com.google.gson.annotations.SerializedName;

public class ResponseCheckoutBilling{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
