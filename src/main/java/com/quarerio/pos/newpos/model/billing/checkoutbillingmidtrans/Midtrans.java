/*
 * Carries this reply's "midtrans" block: a nested SnapPayload plus two strings for the client key
 * and client base URL. Its keys differ from checkout.Midtrans, which has "base_url" and
 * "snap_token" in place of "client_base_url" and "snap_payload".
 */
package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import com.google.gson.annotations.SerializedName;

public class Midtrans{

	@SerializedName("snap_payload")
	private SnapPayload snapPayload;

	@SerializedName("client_base_url")
	private String clientBaseUrl;

	@SerializedName("client_key")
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
