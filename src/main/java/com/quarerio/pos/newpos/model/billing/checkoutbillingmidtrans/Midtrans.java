package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import x5.c_2;

/**
 * Unlike the checkout Midtrans, this holds a nested SnapPayload and clientBaseUrl where that one
 * holds a snap token and baseUrl.
 */
public class Midtrans{

	@c_2("snap_payload")
	private SnapPayload snapPayload;

	@c_2("client_base_url")
	private String clientBaseUrl;

	@c_2("client_key")
	private String clientKey;

	public SnapPayload getSnapPayload(){
		return snapPayload;
	}

	public String getClientBaseUrl(){
		return clientBaseUrl;
	}

	public String getClientKey(){
		return clientKey;
	}

	public void setSnapPayload(SnapPayload snapPayload){
		this.snapPayload = snapPayload;
	}

	public void setClientBaseUrl(String clientBaseUrl){
		this.clientBaseUrl = clientBaseUrl;
	}

	public void setClientKey(String clientKey){
		this.clientKey = clientKey;
	}
}
