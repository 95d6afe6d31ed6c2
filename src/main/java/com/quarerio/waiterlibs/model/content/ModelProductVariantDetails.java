package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import x5.c_2;

/**
 * Lombok equals and hashCode compare all four fields, including both UUID strings.
 */
@Data
public class ModelProductVariantDetails {

    public String uuid;

    public String variantDetailsUUID;

    @c_2("product_uuid")
    public String productUUID;

    @c_2("product_id")
    public String productId;
}
