/*
 * Carries a product's availability flag as JSON fields product_uuid and available. The @Expose
 * marks let a Gson instance built with excludeFieldsWithoutExposeAnnotation still include both
 * fields.
 */
package com.quarerio.pos.newpos.data.model;

import lombok.Data;
import lombok.NoArgsConstructor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Data
@NoArgsConstructor
public class ModelUpdatedStatusProduct {

    @Expose
    @SerializedName("product_uuid")
    private String productUuid;

    @Expose
    @SerializedName("available")
    private boolean available;

    public ModelUpdatedStatusProduct(String productUuid, boolean available) {
        this.productUuid = productUuid;
        this.available = available;
    }

}
