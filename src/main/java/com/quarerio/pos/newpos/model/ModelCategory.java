/*
 * Category entry with an id, a name and a product UUID, whose equals and hashCode also compare the
 * BaseModelResponse fields.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ModelCategory extends BaseModelResponse<ModelCategory> {
    private String id;
    private String name;
    private String productUUID;
}
