/*
 * Request body for asking for an OTP, which Gson writes as phone_country_code and phone.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.otp;

import lombok.Data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
public class RequestOTP {
    @SerializedName("phone_country_code")
    @Expose
    private String phoneCountryCode;

    @SerializedName("phone")
    @Expose
    private String phone;

    public RequestOTP(String phoneCountryCode, String phone) {
        this.phoneCountryCode = phoneCountryCode;
        this.phone = phone;
    }
}
