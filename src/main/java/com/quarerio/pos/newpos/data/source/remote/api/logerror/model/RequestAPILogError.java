/*
 * Request body for an error-log report: Lombok @Data provides accessors, equality and toString,
 * and each field is written under its SerializedName key, not its Java name, so renaming a field
 * leaves the JSON unchanged.
 */
package com.quarerio.pos.newpos.data.source.remote.api.logerror.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestAPILogError {

	@SerializedName("appVersion")
	private String mAppVersion;

	@SerializedName("brand")
	private String mBrand;

	@SerializedName("browser")
	private String mBrowser;

	@SerializedName("customerPhone")
	private String mCustomerPhone;

	/**
	 * Dates and durations are plain strings here, so the caller fixes their format before sending.
	 */
	@SerializedName("datetime")
	private String mDatetime;

	@SerializedName("duration")
	private String mDuration;

	@SerializedName("endpoint")
	private String mEndpoint;

	@SerializedName("method")
	private String mMethod;

	@SerializedName("os")
	private String mOs;

	@SerializedName("request")
	private String mRequest;

	@SerializedName("response")
	private String mResponse;

	@SerializedName("source")
	private String mSource;

	@SerializedName("type")
	private String mType;

	@SerializedName("merchantName")
	private String mMerchantName;

	@SerializedName("outletId")
	private String mOutletId;

	@SerializedName("outletName")
	private String mOutletName;

	/**
	 * Has no m prefix, unlike the other fields, yet is still serialized under its annotated key.
	 */
	@SerializedName("deviceId")
	private String deviceId;
}
