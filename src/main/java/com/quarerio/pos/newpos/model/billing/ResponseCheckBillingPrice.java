/*
 * Top-level wrapper for the billing price check reply; Gson reads only the "data" key into
 * DataCheckBillingPrice and skips any other keys in the JSON.
 */
package com.quarerio.pos.newpos.model.billing;

import com.google.gson.annotations.SerializedName;

public class ResponseCheckBillingPrice{

	@SerializedName("data")
	private DataCheckBillingPrice dataCheckBillingPrice;

	public DataCheckBillingPrice getDataCheckBillingPrice(){
		return dataCheckBillingPrice;
	}

	public void setDataCheckBillingPrice(DataCheckBillingPrice dataCheckBillingPrice){
		this.dataCheckBillingPrice = dataCheckBillingPrice;
	}
}
