/*
 * Maps the snap payload object, grouping card options, customer details, expiry, item lines and
 * transaction totals as nested objects that Gson builds from the keys below; any absent key leaves
 * its field null.
 */
package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SnapPayload{

	@SerializedName("credit_card")
	private CreditCard creditCard;

	@SerializedName("customer_details")
	private CustomerDetails customerDetails;

	@SerializedName("expiry")
	private Expiry expiry;

	@SerializedName("item_details")
	private List<ItemDetailsItem> itemDetails;

	@SerializedName("transaction_details")
	private TransactionDetails transactionDetails;

	public CreditCard getCreditCard(){
		return creditCard;
	}

	public CustomerDetails getCustomerDetails(){
		return customerDetails;
	}

	public Expiry getExpiry(){
		return expiry;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this payload; it is null
	 * when "item_details" is absent and empty for an empty JSON array.
	 */
	public List<ItemDetailsItem> getItemDetails(){
		return itemDetails;
	}

	public TransactionDetails getTransactionDetails(){
		return transactionDetails;
	}

	public void setCreditCard(CreditCard creditCard){
		this.creditCard = creditCard;
	}

	public void setCustomerDetails(CustomerDetails customerDetails){
		this.customerDetails = customerDetails;
	}

	public void setExpiry(Expiry expiry){
		this.expiry = expiry;
	}

	public void setItemDetails(List<ItemDetailsItem> itemDetails){
		this.itemDetails = itemDetails;
	}

	public void setTransactionDetails(TransactionDetails transactionDetails){
		this.transactionDetails = transactionDetails;
	}
}
