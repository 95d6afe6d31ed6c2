package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;

import x5.c_2;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; renaming a field renames its
 * accessors.
 */
@Data
public class ModelItemTaxServiceTransaction implements Serializable {

    @c_2("service_id")
    private String serviceId;

    @c_2("tax_id")
    private String taxId;

    /**
     * Primitive doubles default to 0.0, so unset amounts read as zero.
     */
    @c_2("service_percentage")
    private double servicePercentage;

    @c_2("tax_percentage")
    private double taxPercentage;

    @c_2("service_amount")
    private double serviceAmount;

    @c_2("service_tax_amount")
    private double serviceTaxAmount;

    @c_2("item_tax_amount")
    private double itemTaxAmount;

    @c_2("tax_amount")
    private double taxAmount;

}
