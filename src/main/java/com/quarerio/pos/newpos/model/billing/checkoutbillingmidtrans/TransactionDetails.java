package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import x5.c_2;

/**
 * grossAmount is an int, so it cannot hold amounts above 2,147,483,647. orderId stays null until
 * set.
 */
public class TransactionDetails{

	@c_2("gross_amount")
	private int grossAmount;

	@c_2("order_id")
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
