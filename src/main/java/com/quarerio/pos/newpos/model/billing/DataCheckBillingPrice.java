/*
 * Holds the "data" object of a billing price check, with a subscription length, a total price and
 * an optional voucher, each filled by Gson from the JSON key named on its field.
 */
package com.quarerio.pos.newpos.model.billing;

import com.google.gson.annotations.SerializedName;

public class DataCheckBillingPrice{

	@SerializedName("long_subscribe")
	private int longSubscribe;

	@SerializedName("total_price")
	private int totalPrice;

	/**
	 * Stays null when the reply has no "voucher" key or sends null, so callers must check it
	 * before reading any voucher field.
	 */
	@SerializedName("voucher")
	private VoucherCheckBillingPrice voucherCheckBillingPrice;

	public int getLongSubscribe(){
		return longSubscribe;
	}

	public int getTotalPrice(){
		return totalPrice;
	}

	public VoucherCheckBillingPrice getVoucherCheckBillingPrice(){
		return voucherCheckBillingPrice;
	}

	public void setLongSubscribe(int longSubscribe){
		this.longSubscribe = longSubscribe;
	}

	public void setTotalPrice(int totalPrice){
		this.totalPrice = totalPrice;
	}

	public void setVoucherCheckBillingPrice(VoucherCheckBillingPrice voucherCheckBillingPrice){
		this.voucherCheckBillingPrice = voucherCheckBillingPrice;
	}
}
