/*
 * Gson fills one Snap item from its JSON keys; each field is read only through its getter.
 */
package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the Snap payload.
 */
public class ItemDetailsItem{

	@SerializedName("id")
	private String id;

	/**
	 * Price and quantity are int fields, so Gson reads them as whole numbers.
	 */
	@SerializedName("price")
	private int price;

	@SerializedName("quantity")
	private int quantity;

	@SerializedName("name")
	private String name;

	public String getId(){
		return id;
	}

	public int getPrice(){
		return price;
	}

	public int getQuantity(){
		return quantity;
	}

	public String getName(){
		return name;
	}
}
