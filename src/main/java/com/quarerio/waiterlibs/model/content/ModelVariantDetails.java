package com.quarerio.waiterlibs.model.content;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

@Data
public class ModelVariantDetails {

    @c_2("id")
    private String uuid;
    private String name;

    @c_2("variant_uuid")
    private String variantUUID;
    private boolean select;
    private String productId;
    /**
     * Starts non-null, but resultDetails stays null until set, so check it.
     */
    private String resultVariantDetails = "";
    private ArrayList<String> resultDetails = null;
}
