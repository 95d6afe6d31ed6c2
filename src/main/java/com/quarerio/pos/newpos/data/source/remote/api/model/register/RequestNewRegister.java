/*
 * Holds the fields of a new-account registration request, which Gson writes to JSON under the
 * snake_case keys given in each @SerializedName. Lombok @Data adds getters, setters, equals,
 * hashCode and toString. The single explicit constructor fills every field, so instances are built
 * in one call.
 */
package com.quarerio.pos.newpos.data.source.remote.api.model.register;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class RequestNewRegister {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone_country_code")
    private String phoneCountryCode;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("otp")
    private String otp;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("business_name")
    private String businessName;

    @Expose
    @SerializedName("business_type_id")
    private String businessTypeId;

    @Expose
    @SerializedName("business_type")
    private String businessType;

    /**
     * A primitive int, so it always appears in the JSON and can never be left null.
     */
    @Expose
    @SerializedName("city_id")
    private int cityId;

    /**
     * The Java name differs from the JSON key: this value is sent as "from".
     */
    @Expose
    @SerializedName("from")
    private String registerBy;

    /**
     * Not a constructor argument: the constructor sets it to "Android", though the Lombok setter
     * can still change it afterwards.
     */
    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("client_id")
    private String clientId;

    /**
     * Most parameters are Strings, so swapped arguments still compile and silently land under the
     * wrong JSON keys; keep call sites in this exact order.
     */
    public RequestNewRegister(String name, String email, String phoneCountryCode, String phone, String otp, String password, String businessName, String businessTypeId, String businessType, int cityId, String registerBy, String clientId) {
        this.name = name;
        this.email = email;
        this.phoneCountryCode = phoneCountryCode;
        this.phone = phone;
        this.otp = otp;
        this.password = password;
        this.businessName = businessName;
        this.businessTypeId = businessTypeId;
        this.businessType = businessType;
        this.cityId = cityId;
        this.registerBy = registerBy;
        this.source = "Android";
        this.clientId = clientId;
    }


}
