/*
 * Holds one variant option with Gson key mapping and Lombok accessors.
 */
package com.quarerio.waiterlibs.model.content;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelVariantDetails {

    @SerializedName("id")
    private String uuid;
    private String name;

    @SerializedName("variant_uuid")
    private String variantUUID;
    private boolean select;
    private String productId;
    private String resultVariantDetails = "";
    /**
     * Starts null while resultVariantDetails starts empty, so callers must null-check this list.
     */
    private ArrayList<String> resultDetails = null;
}
