/*
 * Modifier group record read by Gson, holding modifiers as a plain list, inside a wrapped
 * response, and as a result list.
 */
package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelModifiersGroup {
    private String name;
    @SerializedName("is_one_option") private boolean isOneOption;
    /**
     * Held as a String here, unlike the int id of ModelModifier.
     */
    @SerializedName("id") private String uuid;
    private ArrayList<ModelModifier> listModifier;
    private BaseModelResponse<ArrayList<ModelProductModifiers>> modifiers;
    private ArrayList<ModelModifier> result;
}
