/*
 * Carries sign-up details as a Gson body. Business name, city and type use snake_case keys, and
 * the rest keep their field names.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import com.google.gson.annotations.SerializedName;

@Data
@ToString
@EqualsAndHashCode
public class RequestRegister {
    @SerializedName("business_name")
    private String businessName;
    /**
     * Only from has an initializer; the other four names here start null.
     */
    private String phone, email, password, name,from = "Android";
    @SerializedName("city_id")
    private long cityId;
    @SerializedName("business_type")
    private String businessType;
}
