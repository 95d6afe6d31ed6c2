package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import x5.c_2;

@Data
public class ModelProductModifierGroups {
    @c_2("modifier_group_uuid")
    private String modifierGroupUUID;

    @c_2("product_uuid")
    private String productUUID;

    private int id;

}
