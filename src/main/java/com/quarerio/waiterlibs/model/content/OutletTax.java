package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import x5.c_2;

@Data
public class OutletTax {
    @c_2("id")
    private String id;
    private String name;
    /**
     * Primitive float, so a missing percentage reads as 0 rather than null.
     */
    private float percentage;
    private String type;
}
