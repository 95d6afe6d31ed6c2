package com.quarerio.pos.newpos.model.billing.paymentmethod;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ResponseBillingPaymentMethod{

	@SerializedName("data")
	private List<DataItem> data;

	public List<DataItem> getData(){
		return data;
	}
}
