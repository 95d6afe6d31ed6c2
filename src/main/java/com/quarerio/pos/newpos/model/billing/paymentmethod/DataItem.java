package com.quarerio.pos.newpos.model.billing.paymentmethod;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("label")
	private String label;

	@SerializedName("method")
	private String method;

	public String getLabel(){
		return label;
	}

	public String getMethod(){
		return method;
	}
}
