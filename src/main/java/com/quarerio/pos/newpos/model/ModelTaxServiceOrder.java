/*
 * Tax or service charge tied to an order; equals and hashCode also compare the inherited
 * outlet-tax fields.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class ModelTaxServiceOrder extends ModelOutletTax {
    private long orderId;
    @SerializedName("tax_service_uuid")
    private String taxServiceUuid;
    private boolean isCurrency;
}
