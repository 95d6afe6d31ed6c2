/*
 * Product variant record filled from JSON by Gson, with Lombok's @Data generating accessors,
 * equals, hashCode and toString; the variant's detail rows arrive wrapped in a BaseModelResponse.
 */
package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelVariants {
    @SerializedName("id")
    private String uuid;
    private String name;
    @SerializedName("matrix_details")
    private BaseModelResponse<ArrayList<ModelVariantDetails>> detailMatrix;
    /**
     * Holds an empty string rather than null when the JSON omits this key.
     */
    private String result = "";
    private ArrayList<String> resultVariant = null;
    @SerializedName("product_Id")
    private String productId;
    @SerializedName("product_uuid")
    private String productUUID;
}
