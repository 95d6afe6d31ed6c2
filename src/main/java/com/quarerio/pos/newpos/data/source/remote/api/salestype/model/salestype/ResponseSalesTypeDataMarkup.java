/*
 * Gson-mapped markup settings nested inside a sales type, with Lombok's @Data generating its
 * accessors.
 */
package com.quarerio.pos.newpos.data.source.remote.api.salestype.model.salestype;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ResponseSalesTypeDataMarkup {

    @Expose
    @SerializedName("product_markup")
    private double productMarkup;

    @Expose
    @SerializedName("product_markup_type")
    private String productMarkupType;

}
