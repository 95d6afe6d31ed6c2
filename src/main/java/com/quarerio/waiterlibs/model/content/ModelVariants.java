package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

@Data
public class ModelVariants {
    @c_2("id")
    private String uuid;
    private String name;
    @c_2("matrix_details")
    private BaseModelResponse<ArrayList<ModelVariantDetails>> detailMatrix;
    /**
     * result starts as an empty string, but resultVariant stays null until assigned, so readers
     * must null-check the list.
     */
    private String result = "";
    private ArrayList<String> resultVariant = null;
    @c_2("product_Id")
    private String productId;
    @c_2("product_uuid")
    private String productUUID;
}
