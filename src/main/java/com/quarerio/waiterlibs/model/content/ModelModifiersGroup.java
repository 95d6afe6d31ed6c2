package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

@Data
public class ModelModifiersGroup {
    private String name;
    /**
     * Lombok generates setOneOption() as the setter, while the getter stays isOneOption().
     */
    @c_2("is_one_option") private boolean isOneOption;
    @c_2("id") private String uuid;
    private ArrayList<ModelModifier> listModifier;
    private BaseModelResponse<ArrayList<ModelProductModifiers>> modifiers;
    private ArrayList<ModelModifier> result;
}
