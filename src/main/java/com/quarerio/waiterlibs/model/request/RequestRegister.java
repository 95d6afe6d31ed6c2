/*
 * Registration request body with Lombok-generated accessors; from defaults to Android, and the
 * snake_case keys come from SerializedName.
 */
package com.quarerio.waiterlibs.model.request;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestRegister {
    @SerializedName("business_name")
    private String businessName;
    private String phone;
    private String email;
    private String password;
    private String name;
    private String from = "Android";
    /**
     * Being a primitive long, an unset city is sent as 0 rather than left out.
     */
    @SerializedName("city_id")
    private long cityId;
    @SerializedName("business_type")
    private String businessType;
}
