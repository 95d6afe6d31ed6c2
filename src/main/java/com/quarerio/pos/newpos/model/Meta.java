package com.quarerio.pos.newpos.model;

import lombok.Data;

import x5.c_2;

@Data
public class Meta {
    private long page;
    private long total;
    /**
     * The key "per_page" maps to maxItem, not to a field named perPage.
     */
    @c_2("per_page")
    private long maxItem;
}
