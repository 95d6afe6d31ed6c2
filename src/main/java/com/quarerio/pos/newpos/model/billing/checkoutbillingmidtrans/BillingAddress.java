package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

public class BillingAddress{

	@SerializedName("address")
	private String address;

	@SerializedName("city")
	private String city;

	@SerializedName("postal_code")
	private String postalCode;

	@SerializedName("country_code")
	private String countryCode;

	public String getAddress(){
		return address;
	}

	public String getCity(){
		return city;
	}

	public String getPostalCode(){
		return postalCode;
	}

	public String getCountryCode(){
		return countryCode;
	}
}
