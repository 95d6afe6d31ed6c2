/*
 * Plain holder tying a variant to a product id, with Lombok-generated accessors.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

@Data
public class ModelProductVariants {
    private String uuid;
    private String variantsUUID;
    private String productId;
}
