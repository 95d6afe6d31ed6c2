package com.quarerio.waiterlibs.model.request;

import lombok.Data;

import x5.c_2;

@Data
public class RequestRegister {
    @c_2("business_name")
    private String businessName;
    private String phone;
    private String email;
    private String password;
    private String name;
    private String from = "Android";
    @c_2("city_id")
    private long cityId;
    @c_2("business_type")
    private String businessType;
}
