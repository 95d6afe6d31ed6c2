package com.quarerio.pos.newpos.model.billing.paymentmethod;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * The payment methods offered for paying the subscription.
 */
public class ResponseBillingPaymentMethod{

	@SerializedName("data")
	private ArrayList<DataItem> data;

	public ArrayList<DataItem> getData(){
		return data;
	}
}
