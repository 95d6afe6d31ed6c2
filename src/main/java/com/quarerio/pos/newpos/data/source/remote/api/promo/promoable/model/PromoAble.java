/*
 * Gson-mapped promo record from the server. Lombok @Data generates accessors, equals, hashCode and
 * toString over every field, including the two that carry no key.
 */
package com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class PromoAble {

    /**
     * mId and mPrinted carry no SerializedName key, unlike every other field here.
     */
    private long mId;
    /**
     * The server's "id" is a string and is kept here, apart from the numeric mId.
     */
    @SerializedName("id")
    private String promoUuid;
    @SerializedName("code")
    private String code;
    @SerializedName("prefix_code")
    private String prefixCode;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("deactivated")
    private boolean deactivated;
    @SerializedName("active")
    private boolean active;
    @SerializedName("printable")
    private boolean printable;
    private boolean mPrinted;

}
