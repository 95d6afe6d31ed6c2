/*
 * A tax or service charge entry with a mode, name, type, uuid and whole-number percentage, mapped
 * by Gson, with accessors generated by Lombok.
 */
package com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class TaxAndService {
    @SerializedName("mode")
    private String mMode;
    @SerializedName("name")
    private String mName;
    @SerializedName("percentage")
    private Long mPercentage;
    @SerializedName("type")
    private String mType;
    @SerializedName("uuid")
    private String mUuid;
}
