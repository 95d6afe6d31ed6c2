package com.quarerio.pos.newpos.data.source.remote.api.model.otp;

import lombok.Data;

import x5.a_2;
import x5.c_2;

@Data
public class RequestOTP {
    @c_2("phone_country_code")
    @a_2
    private String phoneCountryCode;

    @c_2("phone")
    @a_2
    private String phone;

    public RequestOTP(String phoneCountryCode, String phone) {
        this.phoneCountryCode = phoneCountryCode;
        this.phone = phone;
    }
}
