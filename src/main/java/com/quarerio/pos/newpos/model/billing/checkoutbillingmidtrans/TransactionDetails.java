/*
 * Maps the transaction details inside SnapPayload, a whole-number gross amount and an order id
 * string, set from JSON by Gson or by the setters.
 */
package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

public class TransactionDetails{

	@SerializedName("gross_amount")
	private int grossAmount;

	@SerializedName("order_id")
	private String orderId;

	public int getGrossAmount(){
		return grossAmount;
	}

	public String getOrderId(){
		return orderId;
	}

	public void setGrossAmount(int grossAmount){
		this.grossAmount = grossAmount;
	}

	public void setOrderId(String orderId){
		this.orderId = orderId;
	}
}
