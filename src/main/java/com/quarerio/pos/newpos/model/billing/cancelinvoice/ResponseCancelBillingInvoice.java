package com.quarerio.pos.newpos.model.billing.cancelinvoice;

import com.quarerio.pos.newpos.model.billing.invoice.Data;

import com.google.gson.annotations.SerializedName;

public class ResponseCancelBillingInvoice{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
