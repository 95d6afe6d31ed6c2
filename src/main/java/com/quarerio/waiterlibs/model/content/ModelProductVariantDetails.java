/*
 * Ties a variant detail to a product, with the product keys read by Gson from snake_case JSON.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelProductVariantDetails {

    public String uuid;

    public String variantDetailsUUID;

    @SerializedName("product_uuid")
    public String productUUID;

    @SerializedName("product_id")
    public String productId;
}
