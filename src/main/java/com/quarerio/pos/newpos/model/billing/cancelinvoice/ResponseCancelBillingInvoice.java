package com.quarerio.pos.newpos.model.billing.cancelinvoice;

import com.google.gson.annotations.SerializedName;
import com.quarerio.pos.newpos.model.billing.invoice.Data;

/**
 * Answer to cancelling a billing invoice: the cancelled invoice.
 */
public class ResponseCancelBillingInvoice{

	@SerializedName("data")
	private Data data;

	public Data getData(){
		return data;
	}
}
