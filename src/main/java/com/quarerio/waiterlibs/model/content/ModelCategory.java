/*
 * Describes a category by name and product UUID, with the JSON id key stored as the String uuid.
 * It extends BaseModelResponse typed by itself, and its equality and hashing include superclass
 * state.
 */
package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class ModelCategory extends BaseModelResponse<ModelCategory> {

    @SerializedName("id")
    private String uuid;
    private String name;
    private String productUUID;

}
