package com.quarerio.pos.newpos.model.billing.invoice;

import com.google.gson.annotations.SerializedName;

public class ResponseBillingInvoice{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
