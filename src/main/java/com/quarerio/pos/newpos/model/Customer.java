/*
 * Serializable customer record mapped from snake_case JSON keys by Gson; unannotated fields bind
 * by their own names, and Lombok @Data adds accessors and value equality.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.helper.HelperMisc;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Customer implements Serializable {
    private String address;
    @SerializedName("birth_date")
    private String birthDate;
    private String email;
    @SerializedName("first_order")
    private String firstOrder;
    private HelperMisc.GENDER gender;
    /**
     * The JSON key id fills serverID, not a field named id.
     */
    @SerializedName("id")
    private String serverID;
    @SerializedName("member_id")
    private String memberId;
    private String name;
    private String note;
    @SerializedName("order_amount")
    private String orderAmount;
    @SerializedName("order_count")
    private String orderCount;
    private String phone;
    /**
     * Bound as an int, so a non-numeric JSON string here makes Gson parsing fail.
     */
    @SerializedName("postal_code")
    private int postalCode;
}
