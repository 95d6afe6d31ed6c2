package com.quarerio.pos.newpos.data.source.remote.api.logerror.model;

import lombok.Data;

import x5.c_2;

@Data
public class RequestAPILogError {

	@c_2("appVersion")
	private String mAppVersion;

	@c_2("brand")
	private String mBrand;

	@c_2("browser")
	private String mBrowser;

	@c_2("customerPhone")
	private String mCustomerPhone;

	@c_2("datetime")
	private String mDatetime;

	@c_2("duration")
	private String mDuration;

	@c_2("endpoint")
	private String mEndpoint;

	@c_2("method")
	private String mMethod;

	@c_2("os")
	private String mOs;

	@c_2("request")
	private String mRequest;

	@c_2("response")
	private String mResponse;

	@c_2("source")
	private String mSource;

	@c_2("type")
	private String mType;

	@c_2("merchantName")
	private String mMerchantName;

	@c_2("outletId")
	private String mOutletId;

	@c_2("outletName")
	private String mOutletName;

	@c_2("deviceId")
	private String deviceId;
}
