package com.quarerio.pos.newpos.model.billing;

import x5.c_2;

/**
 * Wraps one DataCheckBillingPrice. The getter returns null until the setter is called.
 */
public class ResponseCheckBillingPrice{

	@c_2("data")
	private DataCheckBillingPrice dataCheckBillingPrice;

	public DataCheckBillingPrice getDataCheckBillingPrice(){
		return dataCheckBillingPrice;
	}

	public void setDataCheckBillingPrice(DataCheckBillingPrice dataCheckBillingPrice){
		this.dataCheckBillingPrice = dataCheckBillingPrice;
	}
}
