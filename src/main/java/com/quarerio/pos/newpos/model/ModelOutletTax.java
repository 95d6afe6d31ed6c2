package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;

import x5.c_2;

@Data
public class ModelOutletTax implements Serializable {
    @c_2("id")
    private String id;
    private String name;
    private float percentage;
    private String type;
    private String mode;
    @c_2("sales_type_id")
    private String salesTypeId;
    private long amount;

    public boolean canEqual(Object o) {
        return o instanceof ModelOutletTax;
    }
}
