/*
 * Serializable record of service and tax IDs, percentages and amounts, with each field bound by
 * Gson to a snake_case JSON key.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class ModelItemTaxServiceTransaction implements Serializable {

    @SerializedName("service_id")
    private String serviceId;

    @SerializedName("tax_id")
    private String taxId;

    /**
     * When Gson reads JSON that lacks one of these numeric keys, that primitive double stays 0.0.
     */
    @SerializedName("service_percentage")
    private double servicePercentage;

    @SerializedName("tax_percentage")
    private double taxPercentage;

    @SerializedName("service_amount")
    private double serviceAmount;

    @SerializedName("service_tax_amount")
    private double serviceTaxAmount;

    @SerializedName("item_tax_amount")
    private double itemTaxAmount;

    @SerializedName("tax_amount")
    private double taxAmount;

}
