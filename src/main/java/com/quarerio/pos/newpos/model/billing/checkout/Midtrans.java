/*
 * Carries the "midtrans" block of a checkout reply: a client key, a base URL and a snap token,
 * each a plain string that stays null when its key is absent.
 */
package com.quarerio.pos.newpos.model.billing.checkout;

import com.google.gson.annotations.SerializedName;

public class Midtrans{

	@SerializedName("client_key")
	private String clientKey;

	@SerializedName("base_url")
	private String baseUrl;

	@SerializedName("snap_token")
	private String snapToken;

	public String getClientKey(){
		return clientKey;
	}

	public String getBaseUrl(){
		return baseUrl;
	}

	public String getSnapToken(){
		return snapToken;
	}

	public void setClientKey(String clientKey){
		this.clientKey = clientKey;
	}

	public void setBaseUrl(String baseUrl){
		this.baseUrl = baseUrl;
	}

	public void setSnapToken(String snapToken){
		this.snapToken = snapToken;
	}
}
