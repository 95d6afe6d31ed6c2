/*
 * Records service and tax percentages and amounts for one item, linked by itemId; Lombok @Data
 * generates accessors.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelItemTaxService implements Serializable {

    private long id;
    private long itemId;
    /**
     * Service and tax ids are strings, unlike the long ids.
     */
    private String serviceId;
    private String taxId;
    private double servicePercentage;
    private double taxPercentage;
    private double serviceAmount;
    private double serviceTaxAmount;
    private double itemTaxAmount;
    private double taxAmount;
}
