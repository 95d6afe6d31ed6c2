package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

public class CreditCard{

	@SerializedName("secure")
	private boolean secure;

	public boolean isSecure(){
		return secure;
	}
}
