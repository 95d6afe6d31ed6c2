/*
 * Links a product to a modifier group, with Gson reading the snake_case JSON keys into these
 * fields.
 */
package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelProductModifierGroups {
    @SerializedName("modifier_group_uuid")
    private String modifierGroupUUID;

    @SerializedName("product_uuid")
    private String productUUID;

    private int id;

}
