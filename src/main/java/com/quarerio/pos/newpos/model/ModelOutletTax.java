/*
 * A serializable outlet tax read from JSON, with name, percentage, type, mode, sales-type id and
 * amount. Lombok @Data generates accessors, equals and hashCode, and canEqual limits equality to
 * ModelOutletTax instances.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelOutletTax implements Serializable {
    @SerializedName("id")
    private String id;
    private String name;
    private float percentage;
    private String type;
    private String mode;
    /**
     * Mapped from the JSON key "sales_type_id".
     */
    @SerializedName("sales_type_id")
    private String salesTypeId;
    private long amount;

    protected boolean canEqual(Object o) {
        return o instanceof ModelOutletTax;
    }
}
