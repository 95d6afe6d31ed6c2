package com.quarerio.pos.newpos.model.billing.paymentmethod;

import com.google.gson.annotations.SerializedName;

/**
 * A payment method offered for the subscription: its key and its label.
 */
public class DataItem{

	@SerializedName("method")
	private String method;

	@SerializedName("label")
	private String label;

	public String getMethod(){
		return method;
	}

	public String getLabel(){
		return label;
	}
}
