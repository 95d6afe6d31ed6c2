package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import x5.c_2;

@Data
@ToString
@EqualsAndHashCode
public class RequestRegister {
    @c_2("business_name")
    private String businessName;
    /**
     * Only from gets the "Android" default; phone, email, password and name start as null.
     */
    private String phone, email, password, name,from = "Android";
    @c_2("city_id")
    private long cityId;
    @c_2("business_type")
    private String businessType;
}
