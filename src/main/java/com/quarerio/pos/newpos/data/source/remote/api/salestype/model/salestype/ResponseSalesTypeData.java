/*
 * Gson-mapped record for one sales type in the reply, with Lombok's @Data generating accessors,
 * equals, hashCode and toString. Fields take JSON keys from @SerializedName and are marked
 * @Expose.
 */
package com.quarerio.pos.newpos.data.source.remote.api.salestype.model.salestype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ResponseSalesTypeData {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("company_id")
    private String companyId;

    @Expose
    @SerializedName("mode")
    private String mode;

    /**
     * Holds the nested markup object, which stays null when the JSON has no "markup" key.
     */
    @Expose
    @SerializedName("markup")
    private ResponseSalesTypeDataMarkup markup;

    /**
     * This is a primitive, so a reply without "deleted" leaves it false.
     */
    @Expose
    @SerializedName("deleted")
    private boolean deleted;

}
