package com.quarerio.waiterlibs.model.content;

import lombok.Data;

import x5.c_2;

@Data
public class Meta {

    /**
     * Primitive longs stay 0 when never set, so 0 and unset look the same.
     */
    private long page;
    private long total;

    @c_2("per_page")
    private long maxItem;

}
