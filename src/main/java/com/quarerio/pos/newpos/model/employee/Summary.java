package com.quarerio.pos.newpos.model.employee;

import lombok.Data;

import x5.c_2;

/**
 * Both fields are primitives, so they read 0 and false until set.
 */
@Data
public class Summary {
    @c_2("total_outlet")
    private int totalOutlet;

    @c_2("first_product_android")
    private boolean firstProductAndroid;
}
