package com.quarerio.pos.newpos.model;

import lombok.Data;

import x5.a_2;
import x5.c_2;

@Data
public class IntegrationPayment {
    /**
     * The annotation keys match the field names, so renaming a field leaves its key as written.
     */
    @a_2
    @c_2(value = "method")
    private String method;

    @a_2
    @c_2(value = "amount")
    private double amount;
}
