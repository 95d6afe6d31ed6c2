/*
 * Describes one variant of a product, with its name and ids and the matrix of option details that
 * Gson reads from the JSON key matrix_details. That matrix arrives wrapped in a BaseModelResponse.
 * The matrix accessors hide the wrapper, so callers deal only in an ArrayList of
 * ModelVariantDetails. The result and resultVariant fields carry values that callers compute,
 * through Lombok accessors.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

public class ModelVariants implements Serializable {

    /**
     * Filled from the JSON key id. It is read through getuuid and written through set_uuid.
     */
    @SerializedName("id")
    private String uuid;
    @SerializedName("name")
    private String name;

    @SerializedName("productVariantId")
    private Integer productVariantId;

    @SerializedName("productVariantVariantUuid")
    private String productVariantVariantUuid;

    @SerializedName("productVariantProductUuid")
    private String productVariantProductUuid;

    /**
     * Keeps the wrapper type so it matches the JSON shape. It stays null until Gson finds the key
     * or setDetailMatrix runs.
     */
    @SerializedName("matrix_details")
    private BaseModelResponse<ArrayList<ModelVariantDetails>> detailMatrix;

    @Getter @Setter private String result = "";
    @Getter @Setter private ArrayList<String> resultVariant = null;
    /**
     * These two fields have no annotation, so Gson uses the field names product_Id and
     * product_uuid as the keys.
     */
    private String product_Id;
    private String product_uuid;

    /**
     * Builds a new wrapper around the given list rather than updating the existing one.
     */
    public void setDetailMatrix(ArrayList<ModelVariantDetails> detailMatrix) {
        this.detailMatrix = new BaseModelResponse<>();
        this.detailMatrix.setData(detailMatrix);
    }

    /**
     * Unwraps through getData. If detailMatrix is still null, this call throws
     * NullPointerException.
     */
    public ArrayList<ModelVariantDetails> getDetailMatrix() {
        return detailMatrix.getData();
    }

    public String getuuid() {
        return uuid;
    }

    public void set_uuid(String _uuid) {
        this.uuid = _uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getProductVariantId() {
        return productVariantId;
    }

    public void setProductVariantId(Integer productVariantId) {
        this.productVariantId = productVariantId;
    }

    public String getProductVariantVariantUuid() {
        return productVariantVariantUuid;
    }

    public void setProductVariantVariantUuid(String productVariantVariantUuid) {
        this.productVariantVariantUuid = productVariantVariantUuid;
    }


    public String getProductVariantProductUuid() {
        return productVariantProductUuid;
    }

    public void setProductVariantProductUuid(String productVariantProductUuid) {
        this.productVariantProductUuid = productVariantProductUuid;
    }


    public String getProduct_uuid() {
        return product_uuid;
    }

    public void setProduct_uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    public String getProduct_Id() {
        return product_Id;
    }

    public void setProduct_Id(String product_Id) {
        this.product_Id = product_Id;
    }

    /**
     * Prints the wrapper itself for detailMatrix, so that part of the text comes from
     * BaseModelResponse's toString.
     */
    @Override
    public String toString() {
        return "ModelVariants{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", productVariantId=" + productVariantId +
                ", productVariantVariantUuid='" + productVariantVariantUuid + '\'' +
                ", productVariantProductUuid='" + productVariantProductUuid + '\'' +
                ", detailMatrix=" + detailMatrix +
                ", result='" + result + '\'' +
                ", resultVariant=" + resultVariant +
                ", product_Id='" + product_Id + '\'' +
                ", product_uuid='" + product_uuid + '\'' +
                '}';
    }
}
