package com.quarerio.pos.newpos.data.model;

import lombok.Data;
import lombok.NoArgsConstructor;

import x5.a_2;
import x5.c_2;

@Data
@NoArgsConstructor
public class ModelUpdatedStatusProduct {

    @a_2
    @c_2("product_uuid")
    private String productUuid;

    @a_2
    @c_2("available")
    private boolean available;

    /**
     * Sets both fields. The Lombok no-arg constructor leaves productUuid null and available false.
     */
    public ModelUpdatedStatusProduct(String productUuid, boolean available) {
        this.productUuid = productUuid;
        this.available = available;
    }

}
