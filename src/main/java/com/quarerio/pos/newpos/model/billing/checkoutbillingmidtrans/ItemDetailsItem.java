package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

public class ItemDetailsItem{

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("price")
	private int price;

	@SerializedName("quantity")
	private int quantity;

	public String getId(){
		return id;
	}

	public String getName(){
		return name;
	}

	public int getPrice(){
		return price;
	}

	public int getQuantity(){
		return quantity;
	}
}
